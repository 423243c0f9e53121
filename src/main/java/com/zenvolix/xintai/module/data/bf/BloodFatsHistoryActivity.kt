/*
 * Shows a paged list of blood-fat records for the family member in UserSession.selectedFamilyId2,
 * with pull-to-refresh, load-more and swipe-to-delete. refresh fetches page one on every onResume
 * and on each pull, replaces the adapter contents and switches the LoadSir overlay between
 * loading, empty, error and content. loadMore asks for the page after pageNum and appends it. A
 * delete posts the record's duid and removes the row only when the server answers true. adapter
 * and loadService are lateinit, so initViews must run before initData, onResume or any request
 * uses them.
 */
package com.zenvolix.xintai.module.data.bf

import android.widget.TextView
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityBloodFatsHistoryBinding
import com.zenvolix.xintai.entity.BloodFatsSummary
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.loadsir.ListErrorCallback
import com.zenvolix.xintai.loadsir.ListLoadingCallback
import com.zenvolix.xintai.module.adapter.BloodFatsAdapter
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.showAlertOnActivity
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import app.session2.UserSession
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.util4.Toaster
import toast.gone
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
class BloodFatsHistoryActivity : CommonVBActivity<ActivityBloodFatsHistoryBinding>() {
    /**
     * Created in initViews. refresh replaces its rows and loadMore appends to them, and the
     * swipe-menu positions passed to removeRecord index into it.
     */
    private lateinit var adapter: BloodFatsAdapter

    override fun initBinding(): ActivityBloodFatsHistoryBinding {
        return ActivityBloodFatsHistoryBinding.inflate(layoutInflater)
    }

    /**
     * Last page shown. refresh resets it to 1 and loadMore sets it to the page the server reports
     * as current, so the next load-more asks for pageNum + 1.
     */
    private var pageNum = 1
    /**
     * Wraps refreshLayout so the loading, empty and error callbacks can replace the list, and
     * showSuccess brings the list back.
     */
    private lateinit var loadService: LoadService<Any>

    override fun initViews() {

        viewBindingAppBar = viewBinding.appBar
        setAppBarTitle(R.string.history_record)

        adapter = BloodFatsAdapter()
        viewBinding.bloodFatsRecycler.adapter = adapter
        viewBinding.bloodFatsRecycler.addDividerWithPadding()

        loadService = LoadSir.getDefault().register(viewBinding.refreshLayout)
        // Empty state: show the "no data" text and hide the action button
        loadService.setCallBack(ListEmptyCallback::class.java) { _, view ->
            view.findViewById<TextView>(R.id.emptyText).setText(R.string.no_data_yet)
            view.findViewById<TextView>(R.id.action).gone()
        }
    }


    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { onBackPressedSupport() }

        viewBinding.refreshLayout.setOnRefreshListener {
            refresh()
        }
        viewBinding.refreshLayout.setOnLoadMoreListener {
            loadMore()
        }
        // The menu closes whichever way the alert is answered, and only confirm deletes the row at
        // the swiped position.
        adapter.onSwipeMenuAction = { menuBridge, position ->
            showAlertOnActivity(
                confirm = {
                    menuBridge.close()
                    removeRecord(position)
                },
                cancel = {
                    menuBridge.close()
                },
                messageRes = R.string.confirm_delete_data
            )
        }
    }

    /**
     * Refetches page one whenever the activity comes back to the foreground, so paging restarts
     * from the first page each time.
     */
    override fun onResume() {
        super.onResume()
        refresh()
    }


    /**
     * The path is built from adapter.getItem(position) when the block runs. With onError set to
     * null, the progress dialog from onStart and onFinally is the only feedback this request
     * gives.
     */
    private fun removeRecord(position: Int) {
        runTask(
            block = {
                postRequest(
                    "/bf/removeBFByDuid/${adapter.getItem(position).duid}",
                    hashMapOf<String, Any>(),
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).await()
                    .also {
                        // The row is removed only on a true result. Deleting the last row brings
                        // up the empty view directly, because the list is not reloaded afterwards.
                        if (it) {
                            adapter.removeAt(position)
                            if (adapter.itemCount == 0) loadService.showCallback(ListEmptyCallback::class.java)
                        }
                    }
            },
            onError = null,
            onStart = {
                showProgressDialog(R.string.operating)
            },
            onFinally = {
                dismissProgressDialog()
            }
        )
    }

    /**
     * Uses the same family id and page size of 30 as refresh. If no family is selected, the block
     * returns without sending a request.
     */
    private fun loadMore() {
        runTask(
            block = {
                val param = hashMapOf<String, Any>()
                val uid = UserSession.instance.selectedFamilyId2
                if (uid == null) return@runTask

                param["uid"] = uid
                param["pageNum"] = pageNum + 1
                param["pageSize"] = 30
                getRequest("/bf/selectPage", param, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                    .toAwait(ResultBodyDataParser<BloodFatsSummary>(typeOf<BloodFatsSummary>().javaType)).await()
                    .apply {
                        // Worked example: after a refresh pageNum is 1, so this call asks for page
                        // 2. The server reports current 2, so the next call asks for page 3. When
                        // current equals pages, for example 2 of 2, the footer stops offering more
                        // data.
                        pageNum = current
                        adapter.addData(records)
                        if(current == pages) viewBinding.refreshLayout.setNoMoreData(true)
                    }
            },
            onError = null,
            onStart = {
            },
            onFinally = {
                viewBinding.refreshLayout.finishLoadMore()
            }
        )
    }

    private fun refresh() {
        runTask(
            block = {
                val param = hashMapOf<String, Any>()
                val uid = UserSession.instance.selectedFamilyId2
                if (uid == null) return@runTask

                param["uid"] = uid
                pageNum = 1
                param["pageNum"] = pageNum
                param["pageSize"] = 30
                getRequest("/bf/selectPage", param, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                    .toAwait(ResultBodyDataParser<BloodFatsSummary>(typeOf<BloodFatsSummary>().javaType)).await()
                    .apply {
                        // The list is replaced rather than appended to, so a refresh drops any
                        // pages loaded earlier.
                        adapter.setNewInstance(records.toMutableList())

                        if (adapter.itemCount == 0) {
                            loadService.showCallback(ListEmptyCallback::class.java)
                        } else {
                            loadService.showSuccess()
                        }
                        // A result with only one page sets no-more-data at once, since loadMore
                        // would have nothing further to fetch.
                        if (pages == 1) viewBinding.refreshLayout.setNoMoreData(true)
                    }
            },
            onError = {
                Toaster.show(it.getErrorMsg())
                loadService.showCallback(ListErrorCallback::class.java)
            },
            onStart = {
                if (adapter.data.isEmpty()) {
                    // The loading overlay appears only while the list is empty. A pull-refresh
                    // over existing rows keeps them visible under the refresh header.
                    loadService.showCallback(ListLoadingCallback::class.java)
                }
            },
            onFinally = {
                viewBinding.refreshLayout.finishRefresh()
            }
        )
    }

}
