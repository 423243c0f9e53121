/*
 * Shows a blood-pressure health-risk distribution for the selected family member, split into a
 * normal list and an abnormal list. initViews registers the loading-state service and creates one
 * adapter per list. initListeners depends on those lateinit fields already being set: it shows the
 * loading state, requests the count summary in a lifecycle-bound task, and then switches to an
 * empty or success state. The optional time window comes from intent extras. The opt-in allows
 * typeOf().javaType to supply the parser's generic type.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.data.bp

import android.annotation.SuppressLint
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import app.session2.UserSession
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityBloodPressureRagingDetailBinding
import com.zenvolix.xintai.entity.EnumBPRaging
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
import toast.formatMillis
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * 血压 - 健康风险分布详情
 */
class BloodPressureRagingDetailActivity :
    CommonVBActivity<ActivityBloodPressureRagingDetailBinding>() {

    companion object {
        /**
         * Maps each RagingDetail row to the colour, label, count, source and type that the shared
         * RagingDetailAdapter renders.
         */
        class BPRagingDetailAdapter : RagingDetailAdapter<RagingDetail>() {
            override fun RagingDetail.toStyleEntity(): RagingStyleEntity {
                // Looks up the style by gradeCode. A code with no matching entry falls back to
                // UNKNOWN, so an unrecognised grade still shows a row instead of failing.
                val ragingStyle = EnumBPRaging.values()
                    .find { it.gradeCode == gradeCode } ?: EnumBPRaging.UNKNOWN
                return RagingStyleEntity(
                    ragingStyle.colorRes,
                    getStringRes(ragingStyle.labelRes),
                    count,
                    source,
                    type
                )
            }
        }
    }

    /**
     * Set in initViews. Any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var loadService: LoadService<Any>

    private lateinit var normalAdapter: BPRagingDetailAdapter
    private lateinit var abnormalAdapter: BPRagingDetailAdapter

    /**
     * The extra is read on first access. A missing extra yields 0, which the request treats as
     * having no lower bound.
     */
    private val beginTimestamp: Long by lazy {
        intent.getLongExtra("arg1", 0L)
    }

    private val endTimestamp: Long by lazy {
        intent.getLongExtra("arg2", 0L)
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar

        loadService = LoadSir.getDefault().register(this)

        normalAdapter = BPRagingDetailAdapter()
        binding.ragingNormalRecyclerView.adapter = normalAdapter

        abnormalAdapter = BPRagingDetailAdapter()
        binding.ragingAbNormalRecyclerView.adapter = abnormalAdapter
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { onBackPressedSupport() }
    }

    @SuppressLint("SetTextI18n")
    override fun initListeners() {
        loadService.showCallback(ListLoadingCallback::class.java)

        lifecycleScope.runTask {
            val response = getRequest(
                "/measure/measureDataCountInfo",
                hashMapOf<String, Any?>(
                    "uid" to UserSession.instance.selectedFamilyId2,
                    "measureItemType" to "bp",
                ).apply {
                    // Only positive bounds are sent. For example, when arg1 is absent,
                    // beginTimestamp is 0 and the key is omitted, leaving the range to the server.
                    if (beginTimestamp > 0) {
                        put("beginTimestamp", beginTimestamp)
                    }
                    if (endTimestamp > 0) {
                        put("endTimestamp", endTimestamp)
                    }
                }
            ).toAwait(ResultBodyDataParser<RagingSummary>(typeOf<RagingSummary>().javaType))
                .tryAwait()
            // tryAwait yields null when the request fails. The page goes empty only on failure or
            // when both lists are null or empty, so one non-empty list is enough to show content.
            if (response == null || (response.abnormalRiskList.isNullOrEmpty() && response.normalRiskList.isNullOrEmpty())) {
                loadService.showCallback(ListEmptyCallback::class.java)
                return@runTask
            }

            // update date section
            val beginDateString = formatMillis(response.beginTimestamp, "yyyy-MM-dd")
            // The displayed range uses the timestamps returned in the response, not the ones taken
            // from the intent.
            val endDateString = formatMillis(response.endTimestamp, "yyyy-MM-dd")
            binding.ragingDetailTimeRange.text = "$beginDateString ~ $endDateString"

            // update data
            response.normalRiskList?.let {
                // A null list is skipped, so that adapter stays empty while the other still loads.
                normalAdapter.loadGroupedData(getStringRes(R.string.raging_bp_normal), it.toMutableList())
            }
            response.abnormalRiskList?.let {
                abnormalAdapter.loadGroupedData(getStringRes(R.string.raging_bp_abnormal), it.toMutableList())
            }

            // Success is shown only after both adapters have been filled.
            loadService.showSuccess()
        }
    }

    override fun initBinding(): ActivityBloodPressureRagingDetailBinding {
        return ActivityBloodPressureRagingDetailBinding.inflate(layoutInflater)
    }
}
