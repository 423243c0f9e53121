/*
 * Shows a paged history of Ua or Uc records for the selected family member, chosen by the "arg1"
 * extra that the two companion starters set. Each resume reloads page 1 behind a progress dialog.
 * Pull-to-refresh and load-more go through loadData, which moves the shared pageNum and then
 * replaces or appends adapter rows. Both page loaders request 30 rows, tell the refresh layout
 * whether more pages remain, and map every record to a Triple of value, record time and grade
 * code. The add button fetches the member's basic info so the input screen gets their sex.
 */
package com.zenvolix.xintai.module.data.bs

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityListBelowViewAppBarBinding
import com.zenvolix.xintai.entity.UaDataRecords
import com.zenvolix.xintai.entity.UcDataRecords
import com.zenvolix.xintai.entity.User
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.module.adapter.HistoryAdapter
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenlenix.loadinglayout.LoadService
import com.zenlenix.loadinglayout.LoadSir
import app.session2.UserSession
import rxhttp.toParser
import rxhttp.tryAwait
import rxhttp.wrapper.cahce.CacheMode
import toast.gone
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Uc 或 Ua 历史
 */
@OptIn(ExperimentalStdlibApi::class)
class UcOrUaHistoryActivity : CommonVBActivity<ActivityListBelowViewAppBarBinding>() {

    companion object {
        fun startUa(context: Context) {
            val intent = Intent(context, UcOrUaHistoryActivity::class.java)
            intent.putExtra("arg1", "ua")
            context.startActivity(intent)
        }
        fun startUc(context: Context) {
            val intent = Intent(context, UcOrUaHistoryActivity::class.java)
            intent.putExtra("arg1", "uc")
            context.startActivity(intent)
        }
    }

    /**
     * Created in initViews; onResume and loadData read it, so initViews must have run before
     * either of them.
     */
    lateinit var adapter: HistoryAdapter

    /**
     * 类型
     */
    private val type: String by lazy {
        // A missing extra falls back to "ua", and any value other than "ua" takes the Uc title and
        // endpoint, so the two starters are the only intended sources.
        intent.getStringExtra("arg1") ?: "ua"
    }

    private lateinit var loadService: LoadService<Any?>
    override fun initBinding() = ActivityListBelowViewAppBarBinding.inflate(layoutInflater)

    private var pageNum = 1

    override fun initData() {
        getViewBindingAppBar()?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        getViewBindingAppBar()?.rightButton?.setOnClickListener {
            openInputActivity()
        }
        viewBinding.refreshLayout.run {
            setOnRefreshListener {
                loadData(true)
            }
            setOnLoadMoreListener {
                loadData(false)
            }
        }
    }

    override fun initViews() {
        setViewBindingAppBar(viewBinding.appBar)
        setAppBarTitle(if (type == "ua") R.string.history_of_ua else R.string.history_of_uc)
        adapter = HistoryAdapter(type)
        viewBinding.valueHistoryRecyclerView.adapter = adapter
        viewBinding.valueHistoryRecyclerView.addDividerWithPadding()
        // Wraps the refresh layout so the list area can switch between the empty callback and the
        // content; the empty view's action button is hidden.
        loadService = LoadSir.getDefault().register(viewBinding.refreshLayout)
        loadService.setCallBack(ListEmptyCallback::class.java) { _, view ->
            view.findViewById<TextView>(R.id.action).gone()
        }
        viewBinding.refreshLayout.setEnableLoadMore(true)
        setAppBarImage(R.drawable.ic_add)
    }

    override fun onResume() {
        super.onResume()
        // Resets pageNum before loading so the shared loaders fetch the first page, then replaces
        // the list; because this runs on every resume, entries added on the input screen show up
        // on return.
        runTask({ pageNum = 1; adapter.setNewInstance(if (type == "ua") loadUaPage() else loadUcPage());
            if (adapter.itemCount <= 0) {
                loadService.showCallback(ListEmptyCallback::class.java)
            } else {
                loadService.showSuccess()
            }
        }, null, { showProgressDialog(R.string.loading) }, { dismissProgressDialog() })
    }

    private fun openInputActivity() {
        runTask({
            //Get family info
            val params = HashMap<String, Any?>()
            params["familyUserId"] = UserSession.selectedFamilyId2
            params["mainUserId"] = UserSession.user?.uid
            // tryAwait gives null instead of throwing when the request fails, which lets the
            // fallback below apply.
            val familyInfo = getRequest("/family/getFmBasic", params)
                .toParser(ResultBodyDataParser<User>(typeOf<User>().javaType))
                .tryAwait()
            // Falls back to the logged-in user when the family info can't be loaded
            val user = familyInfo ?: UserSession.user
            // Sex is null when neither the family info nor the session has a user.
            InputUcOrUaActivity.start(this@UcOrUaHistoryActivity, type, user?.sex)
        }, null, { showProgressDialog(R.string.loading) }, { dismissProgressDialog() })
    }

    private suspend fun loadUaPage(): MutableList<Triple<Double, Long, Int>> {
        val params = HashMap<String, Any?>()
        params["uid"] = UserSession.selectedFamilyId2
        params["pageNum"] = pageNum
        params["pageSize"] = 30
        // With this cache mode, a failed network request falls back to cached data for the same
        // request.
        return getRequest("/bloodLithicAcid/selectPage", params, true, false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toParser(ResultBodyDataParser<UaDataRecords>(typeOf<UaDataRecords>().javaType))
            .await()
            .also {
                // Ends load-more once the current page reaches the reported page count; for
                // example, pageNum 3 with pages 3 sets no more data, and pages 0 for an empty
                // result does too.
                viewBinding.refreshLayout.setNoMoreData(pageNum>=it.pages)
            }.toUaTriples()
    }

    private suspend fun loadUcPage(): MutableList<Triple<Double, Long, Int>> {
        val params = HashMap<String, Any?>()
        params["uid"] = UserSession.selectedFamilyId2
        params["pageNum"] = pageNum
        params["pageSize"] = 30
        return getRequest("/bloodKetone/selectPage", params, true, false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toParser(ResultBodyDataParser<UcDataRecords>(typeOf<UcDataRecords>().javaType))
            .await()
            .also {
                // Same paging check as the Ua loader, so both types stop loading more in the same
                // way.
                viewBinding.refreshLayout.setNoMoreData(pageNum>=it.pages)
            }.toUcTriples()
    }


    /**
     * True restarts at page 1 and replaces the rows; false requests the next page and appends.
     */
    private fun loadData(refreshFlag: Boolean) {
        runTask({
            if (refreshFlag) {
                pageNum = 1
            } else {
                pageNum++
            }
            val rows = try {
                if (type == "ua") loadUaPage() else loadUcPage()
            } catch (e: Throwable) {
                // Rolls back a failed load-more so the next try asks for the same page again, for
                // example 2 going to 3, failing, and returning to 2. The rethrow passes the error
                // on to runTask.
                if (!refreshFlag) pageNum--
                throw e
            }
            if (refreshFlag) {
                adapter.setNewInstance(rows)
            } else {
                adapter.addData(rows)
            }
            // Only a refresh updates the empty or content state, since appending rows cannot empty
            // the list.
            if (refreshFlag) {
                if (adapter.itemCount <= 0) {
                    loadService.showCallback(ListEmptyCallback::class.java)
                } else {
                    loadService.showSuccess()
                }
            }
        }, null, {}, {
            // Stops only the indicator that matches the action that started, either refresh or
            // load-more.
            if (refreshFlag) {
                viewBinding.refreshLayout.finishRefresh()
            } else {
                viewBinding.refreshLayout.finishLoadMore()
            }
        })
    }

}

private fun UaDataRecords.toUaTriples() =
    records.map {
        // The order is value, record time, grade code for both types, which is the row shape
        // HistoryAdapter receives.
        Triple(it.ua, it.recordTime, it.gradeCode)
    }.toMutableList()

private fun UcDataRecords.toUcTriples() =
    records.map {
        Triple(it.uc, it.recordTime, it.gradeCode)
    }.toMutableList()
