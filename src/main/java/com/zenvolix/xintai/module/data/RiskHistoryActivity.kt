/*
 * Shows a paged history of risk grade records for one card type, fetched from the grade-records
 * endpoint. initViews picks the record kind from the type, builds the adapter and empty-state
 * view, and opens a detail screen when an item is tapped; initData wires pull-to-refresh and
 * load-more. Every onResume reloads the first page of 30 records. Load-more appends further pages,
 * using the last record's pid as the cursor, and a page shorter than 30 marks the end of the data.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.data

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityRiskHistoryBinding
import com.zenvolix.xintai.entity.HistoryRisk
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.module.adapter.RiskRecordHistoryAdapter
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.RefreshLayoutUtils
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.loadMoreFinished
import com.zenvolix.xintai.tools.listRefreshError
import com.zenvolix.xintai.tools.listRefreshFinish
import com.zenvolix.xintai.tools.listRefreshStart
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import kotlin.jvm.internal.Ref
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import app.util4.gone
class RiskHistoryActivity : CommonVBActivity<ActivityRiskHistoryBinding>() {

    companion object {
        /**
         * Lives in the companion, so every instance shares it and it holds whatever the most
         * recent initViews call set.
         */
        var isGeneralRisk: Boolean = true
        fun start(context: Context, type: String) {
            val intent = Intent(context, RiskHistoryActivity::class.java)
            intent.putExtra("arg1", type)
            context.startActivity(intent)
        }

    }

    /**
     * Null if the extra is missing; null then counts as a general risk and is sent as the cardType
     * parameter.
     */
    val type by lazy { intent.getStringExtra("arg1") }

    private lateinit var adapter: RiskRecordHistoryAdapter
    private lateinit var loadService: LoadService<Any>

    override fun initData() {
        viewBinding.refreshLayout.setOnRefreshListener { refreshContent() }
        viewBinding.refreshLayout.setOnLoadMoreListener { loadMoreContent() }
    }

    override fun initViews() {
        // Only these three types give false; any other value, null included, gives true, and the
        // adapter is built with the result.
        isGeneralRisk = when (type) {
            "BloodLipids", "BloodSugar", "Weight" -> false
            else -> true
        }

        adapter = RiskRecordHistoryAdapter(isGeneralRisk)
        viewBinding.historyRecordList.addDividerWithPadding()
        viewBinding.historyRecordList.adapter = adapter
        // Registering the refresh layout lets loadService swap it for the empty-state view or show
        // it again after a refresh.
        loadService = LoadSir.getDefault().register(viewBinding.refreshLayout)
        loadService.setCallBack(ListEmptyCallback::class.java) { _, view ->
            view.findViewById<TextView>(R.id.emptyText).setText(R.string.no_history_risk)
            view.findViewById<TextView>(R.id.action).gone()
        }

        // Items whose data is null do nothing on tap. The risk names are joined with single
        // spaces, so ["A", "B"] is passed as "A B", together with the card type and the record
        // data.
        adapter.setOnItemClickListener { _, _, position ->
            (adapter.getItem(position) as HistoryRisk).data?.let {
                val intent = Intent(this, RiskHistoryDetailActivity::class.java)
                intent.putExtra(
                    "arg1",
                    (adapter.getItem(position) as HistoryRisk).riskList?.reduce { a, b -> "$a $b" }
                )
                intent.putExtra("arg2", type)
                intent.putExtra("arg3", it)
                startActivity(intent)
            }

        }
    }

    private fun loadMoreContent() {
        // the pid of the last loaded record is the paging cursor
        val pid = adapter.data.lastOrNull()?.pid ?: return
        val params = HashMap<String, Any?>()
        params["cardType"] = type
        params["familyUserId"] = UserSession.selectedFamilyId2
        // With no logged-in uid the request is skipped entirely.
        UserSession.user?.uid?.let {
            params["mainUserId"] = it
            runTask({
                params["pageSize"] = 30
                params["fieldIndex"] = pid

                val list = getRequest(
                    "/user/module/getGradeRecords",
                    params,
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyArrayParser<HistoryRisk>(typeOf<HistoryRisk>().javaType)).await()

                val pageSize = list.size
                if (pageSize > 0) {
                    // A full page of 30 keeps load-more on. A short page, such as 12 records, is
                    // the last one, so no-more-data is set while the 12 records are still
                    // appended. An empty page only sets no-more-data.
                    if (pageSize != 30) {
                        RefreshLayoutUtils.setNoMoreDataSafely(viewBinding.refreshLayout, true)
                    } else {
                        RefreshLayoutUtils.setLoadMoreEnabledSafely(viewBinding.refreshLayout, true)
                    }
                    adapter.addData(list)
                } else {
                    RefreshLayoutUtils.setNoMoreDataSafely(viewBinding.refreshLayout, true)
                }

            }, null, viewBinding.refreshLayout.loadMoreFinished())
        }
    }

    private fun refreshContent() {
        val params = HashMap<String, Any?>()
        params["cardType"] = type
        params["familyUserId"] = UserSession.selectedFamilyId2
        // Returns without any request or loading state when no uid is available.
        UserSession.user?.uid?.let {
            params["mainUserId"] = it
        } ?: return
        // A ref cell lets the task set the flag that listRefreshFinish reads; it stays false if
        // the request fails.
        var hasLoadSuccess = Ref.BooleanRef()
        runTask({
            params["pageSize"] = 30
            val list = getRequest(
                "/user/module/getGradeRecords",
                params,
                true,
                true,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyArrayParser<HistoryRisk>(typeOf<HistoryRisk>().javaType)).await()

            hasLoadSuccess.element = true
            adapter.setNewInstance(list)
            // An empty first page shows the empty callback with the no-history text and the hidden
            // action button.
            if (list.isEmpty()) loadService.showCallback(ListEmptyCallback::class.java) else loadService.showSuccess()
            // Exactly 30 records enables load-more and clears no-more-data. For 29 records,
            // load-more is turned off and no-more-data is set.
            RefreshLayoutUtils.setLoadMoreEnabledSafely(viewBinding.refreshLayout, list.size == 30)
            RefreshLayoutUtils.setNoMoreDataSafely(viewBinding.refreshLayout, list.size != 30)

        }, listRefreshError(loadService), listRefreshStart(adapter, loadService), listRefreshFinish(
            viewBinding.refreshLayout, hasLoadSuccess
        ))
    }

    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, coming back from the detail screen reloads only the
        // first page. This replaces any pages that load-more had appended.
        refreshContent()
    }

    override fun initBinding(): ActivityRiskHistoryBinding {
        return ActivityRiskHistoryBinding.inflate(layoutInflater)
    }
}
