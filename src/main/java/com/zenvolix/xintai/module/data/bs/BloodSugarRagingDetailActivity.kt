/*
 * Shows how blood-sugar readings in a time range split into risk grades, with the range passed in
 * as two long extras. initViews sets up the loading layout and two list adapters. initListeners
 * then shows a loading state, requests a summary for the selected family member, and shows either
 * an empty state or the date range and both grouped lists. Because loadService and the adapters
 * are lateinit, initViews must run before initListeners. Each row's grade code is turned into a
 * color and a label through EnumBSRaging.
 */
package com.zenvolix.xintai.module.data.bs

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.session2.UserSession
import app.util4.formatMillis
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityBloodSugarRagingDetailBinding
import com.zenvolix.xintai.entity.EnumBSRaging
import com.zenvolix.xintai.entity.RagingDetail
import com.zenvolix.xintai.entity.RagingStyleEntity
import com.zenvolix.xintai.entity.RagingSummary
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.loadsir.ListLoadingCallback
import com.zenvolix.xintai.module.data.RagingDetailAdapter
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import rxhttp.toAwait
import rxhttp.tryAwait
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

internal class BloodSugarRagingDetailActivity: CommonVBActivity<ActivityBloodSugarRagingDetailBinding>() {

    /**
     * A missing extra reads as 0, which later keeps beginTimestamp out of the request.
     */
    private val startTime by lazy { intent.getLongExtra("arg1", 0) }

    private val endTime by lazy { intent.getLongExtra("arg2", 0) }

    /**
     * Registered in initViews; switches the screen between loading, empty and content states.
     */
    private lateinit var loadService: LoadService<Any>
    private lateinit var normalAdapter: BSRagingDetailAdapter
    private lateinit var abnormalAdapter: BSRagingDetailAdapter

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    @SuppressLint("SetTextI18n")
    override fun initListeners() {
        loadService.showCallback(ListLoadingCallback::class.java)
        lifecycleScope.runTask {
            val params = HashMap<String, Any>()
            params["uid"] = UserSession.selectedFamilyId2
            params["measureItemType"] = "bs"
            // Bounds of zero or below are left out, so that side is unbounded in the request; the
            // range shown on screen comes from the summary's own timestamps, not from these
            // extras.
            if (startTime > 0) params["beginTimestamp"] = startTime
            if (endTime > 0) params["endTimestamp"] = endTime
            // Request the summary for the selected range and wait for the parsed result
            val summary = getRequest("/measure/measureDataCountInfo", params)
                .toAwait(ResultBodyDataParser<RagingSummary>(typeOf<RagingSummary>().javaType))
                .tryAwait()
            // tryAwait gives null when the request fails, so a failure shows the same empty state
            // as a summary with both lists null or empty; one non-empty list is enough to
            // continue.
            if (summary == null || (summary.abnormalRiskList.isNullOrEmpty() && summary.normalRiskList.isNullOrEmpty())) {
                loadService.showCallback(ListEmptyCallback::class.java)
                return@runTask
            }
            val begin = formatMillis(summary.beginTimestamp, "yyyy-MM-dd")
            val end = formatMillis(summary.endTimestamp, "yyyy-MM-dd")
            binding.ragingDetailTimeRange.text = "$begin ~ $end"
            // A null list leaves this adapter with no groups while the other list still loads.
            summary.normalRiskList?.toMutableList()?.let {
                normalAdapter.loadGroupedData(getStringRes(R.string.abnormal_unseen), it)
            }
            summary.abnormalRiskList?.toMutableList()?.let {
                abnormalAdapter.loadGroupedData(getStringRes(R.string.abnormal), it)
            }
            // Reached only after both lists have been handed to their adapters.
            loadService.showSuccess()
        }
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        // Must come before initListeners, which shows the loading callback right away.
        loadService = LoadSir.getDefault().register(this)
        normalAdapter = BSRagingDetailAdapter()
        binding.ragingNormalRecyclerView.adapter = normalAdapter
        abnormalAdapter = BSRagingDetailAdapter()
        binding.ragingAbNormalRecyclerView.adapter = abnormalAdapter
    }

    override fun initBinding(): ActivityBloodSugarRagingDetailBinding = ActivityBloodSugarRagingDetailBinding.inflate(layoutInflater)

    companion object {

        // The "arg1" and "arg2" keys must match the ones the lazy startTime and endTime read.
        fun start(context: Context, startTime: Long, endTime: Long) {
            context.startActivity(Intent(context, BloodSugarRagingDetailActivity::class.java).apply {
                putExtra("arg1", startTime)
                putExtra("arg2", endTime)
            })
        }

        class BSRagingDetailAdapter: RagingDetailAdapter<RagingDetail>() {

            /**
             * A grade code that matches no EnumBSRaging entry falls back to UNKNOWN, so every row
             * still gets a color and a label.
             */
            override fun RagingDetail.toStyleEntity(): RagingStyleEntity {
                val anEnum = EnumBSRaging.values().firstOrNull { it.gradeCode == gradeCode }
                    ?: EnumBSRaging.UNKNOWN
                return RagingStyleEntity(
                    labelColorRes = anEnum.colorRes,
                    label = getStringRes(anEnum.labelRes),
                    count = count,
                    type = type,
                    source = source
                )
            }

        }

    }

}
