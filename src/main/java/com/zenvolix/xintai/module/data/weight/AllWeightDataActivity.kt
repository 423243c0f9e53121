/*
 * Shows the selected user's weight history as a paged list with pull-to-refresh, load-more and
 * swipe-to-delete. Each resume and each pull calls reloadData, which fetches page 1 and replaces
 * the rows. Scrolling to the end calls loadMore, which appends the next page. A swiped row's click
 * opens a confirmation; confirming calls deleteWeight. A LoadSir service wrapped around the
 * refresh layout switches between loading, empty, error and content views, and pageNum is the
 * paging state shared by the two fetch methods.
 */
package com.zenvolix.xintai.module.data.weight

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityAllWeightDataBinding
import com.zenvolix.xintai.entity.WeightHistorySummary
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.loadsir.ListErrorCallback
import com.zenvolix.xintai.loadsir.ListLoadingCallback
import com.zenvolix.xintai.module.adapter.WeightAdapter
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.showAlertOnActivity
import com.zenvolix.xintai.view.SwipeMenuLayout
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.util4.Toaster
import app.session2.UserSession
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
class AllWeightDataActivity : CommonVBActivity<ActivityAllWeightDataBinding>() {

    /**
     * Created in initViews; initData sets its click listener, so initViews has to run first or the
     * lateinit access throws.
     */
    private lateinit var adapter: WeightAdapter
    /**
     * Last page shown: reloadData resets it to 1 and loadMore sets it to the server's current
     * page.
     */
    private var pageNum = 1
    private lateinit var loadService: LoadService<Any?>

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        binding.refreshLayout.setOnRefreshListener { reloadData() }
        binding.refreshLayout.setOnLoadMoreListener { loadMore() }
        adapter.clickListener = { v: SwipeMenuLayout, pos: Int ->
            showAlertOnActivity(
                R.string.confirm_delete_data,
                DeleteConfirmAction(v, this, pos),
                CancelDeleteAction(v)
            )
        }
    }

    override fun initViews() {
        viewCollapseAppBarBinding = binding.collapseAppBar
        setAppBarTitle(R.string.all_data)
        adapter = WeightAdapter()
        binding.weightRecycler.adapter = adapter
        binding.weightRecycler.addDividerWithPadding()

        // Wrapping the refresh layout lets showCallback swap the whole list area for a state view;
        // EmptyViewBinder sets up the empty view.
        loadService = LoadSir.getDefault().register(binding.refreshLayout)
        loadService.setCallBack(
            ListEmptyCallback::class.java,
            EmptyViewBinder
        )
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means the list starts again from page 1 whenever the screen
        // comes back.
        reloadData()
    }

    override fun initBinding(): ActivityAllWeightDataBinding = ActivityAllWeightDataBinding.inflate(layoutInflater)

    /**
     * The duid is read from the adapter at the given position when the request is built. The row
     * is removed only if the server answers true. Deleting the last row shows the empty view
     * without a refetch.
     */
    fun deleteWeight(position: Int) {
        runTask({
            val result = postRequest(
                "/weight/removeWeight/${adapter.getItem(position).duid}", HashMap<String, Any>(), true, false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).await()
            if (result) {
                adapter.removeAt(position)
                if (adapter.itemCount == 0) loadService.showCallback(ListEmptyCallback::class.java)
            }
        }, onError = null, onStart = {
            showProgressDialog(R.string.operating)
        }, onFinally = {
            dismissProgressDialog()
        })
    }

    /**
     * Asks for the page after pageNum, 30 rows at a time. With no selected user the block returns
     * early, but finishLoadMore in onFinally still runs.
     */
    fun loadMore() {
        runTask({
            val params = HashMap<String, Any>()
            val uid = UserSession.selectedUserIdWs ?: return@runTask
            params["uid"] = uid
            params["pageNum"] = pageNum + 1
            params["pageSize"] = 30
            val summary =
                getRequest(
                    "/weight/queryWeightData", params, true, false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyDataParser<WeightHistorySummary>(typeOf<WeightHistorySummary>().javaType)).await()
            // Uses the server's current page rather than incrementing, so a repeated or skipped
            // page keeps pageNum in step.
            pageNum = summary.current
            adapter.addData(summary.records)
            // For example, pageNum 2 requests page 3; if the reply has current 3 and pages 3,
            // load-more is switched off.
            if (summary.current == summary.pages) {
                binding.refreshLayout.setNoMoreData(true)
            }
        }, onError = null, onStart = {}, onFinally = {
            binding.refreshLayout.finishLoadMore()
        })
    }

    /**
     * Replaces the whole list with page 1, so pageNum must be reset before loadMore can ask for
     * page 2.
     */
    fun reloadData() {
        runTask({
            val params = HashMap<String, Any>()
            val uid = UserSession.selectedUserIdWs ?: return@runTask
            params["uid"] = uid
            pageNum = 1
            params["pageNum"] = pageNum
            params["pageSize"] = 30
            val summary =
                getRequest(
                    "/weight/queryWeightData", params, true, false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyDataParser<WeightHistorySummary>(typeOf<WeightHistorySummary>().javaType)).await()
            adapter.setNewInstance(summary.records.toMutableList())
            // 无数据时显示空布局
            if (adapter.itemCount == 0) {
                loadService.showCallback(ListEmptyCallback::class.java)
            } else {
                loadService.showSuccess()
            }
            // Only a single-page result turns off load-more here; longer histories rely on the
            // check in loadMore.
            if (summary.pages == 1) {
                binding.refreshLayout.setNoMoreData(true)
            }
        }, onError = {
            val msg = it.getErrorMsg()
            Toaster.showMessage(msg)
            loadService.showCallback(ListErrorCallback::class.java)
        }, onStart = {
            if (adapter.data.isEmpty()) {
                // The loading view covers the list only when it is empty, so a pull-to-refresh
                // over existing rows keeps them visible.
                loadService.showCallback(ListLoadingCallback::class.java)
            }
        }, onFinally = {
            binding.refreshLayout.finishRefresh()
        })
    }
}
