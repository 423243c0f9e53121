/*
 * Shows how long the selected family member spent in each heart-rate state over a period. It reads
 * optional begin and end timestamps from the intent and requests a count summary. It then fills
 * two lists, normal and abnormal, through an adapter that groups entries under PPG, ECG or other
 * subheaders. initViews must assign the lateinit load service and adapters before initListeners
 * uses them. The page starts in the loading state and ends in either the empty or the success
 * state.
 */
package com.zenvolix.xintai.module.data.heart

import android.annotation.SuppressLint
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityHeartRagingDetailBinding
import com.zenvolix.xintai.entity.EnumHeartRaging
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
import com.zenlenix.loadinglayout.LoadService
import com.zenlenix.loadinglayout.LoadSir
import app.session2.UserSession
import util.formatMillis
import rxhttp.toAwait
import rxhttp.tryAwait
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf

/**
 * 页面名称：心脏监测的 异常状态时长统计
 * 代码原名：HeartRagingDetailActivity
 *
 */
class HeartRagingDetailActivity : CommonVBActivity<ActivityHeartRagingDetailBinding>() {

    /**
     * A missing extra reads as 0, and a value of 0 or less leaves that bound out of the request
     * parameters.
     */
    private val beginTimeLazy by lazy { intent.getLongExtra("arg1", 0) }
    private val endTimeLazy by lazy { intent.getLongExtra("arg2", 0) }

    /**
     * Set in initViews and first used in initListeners; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loadService: LoadService<Any>
    private lateinit var normalAdapter: HeartRagingDetailAdapter
    private lateinit var abnormalAdapter: HeartRagingDetailAdapter

    val endTimestamp get() = endTimeLazy
    val beginTimestamp get() = beginTimeLazy

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        // Registering the activity lets the loading, empty and success states take the place of
        // its content.
        loadService = LoadSir.getDefault().register(this)
        normalAdapter = HeartRagingDetailAdapter().also { binding.ragingNormalRecyclerView.adapter = it }
        abnormalAdapter = HeartRagingDetailAdapter().also { binding.ragingAbNormalRecyclerView.adapter = it }
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { onBackPressedSupport() }
    }

    @SuppressLint("SetTextI18n")
    override fun initListeners() {
        // Loading shows until the request settles; the result then switches the page to empty or
        // success.
        loadService.showCallback(ListLoadingCallback::class.java)

        lifecycleScope.runTask {
            val param = hashMapOf<String, Any?>()
            param["uid"] = UserSession.getSelectedFamilyId2()
            param["measureItemType"] = "heart_rate"
            if (beginTimestamp > 0) {
                param["beginTimestamp"] = beginTimestamp
            }
            if (endTimestamp > 0) {
                param["endTimestamp"] = endTimestamp
            }

            // tryAwait yields null when the request or parsing fails, so a failure ends in the
            // empty state, not an error.
            val service2 = getRequest("/measure/measureDataCountInfo", param).toAwait(ResultBodyDataParser<RagingSummary>(typeOf<RagingSummary>().javaType)).tryAwait()

            // The page is empty only when both lists are null or empty. If just one has entries,
            // both adapters are still built, and the empty one returns early with nothing set.
            if (service2 == null || (service2.abnormalRiskList.isNullOrEmpty() && service2.normalRiskList.isNullOrEmpty())) {
                loadService.showCallback(ListEmptyCallback::class.java)
            } else {
                // The range shown comes from the server's timestamps, so it appears even when the
                // intent gave no bounds.
                val beginTime = formatMillis(service2.beginTimestamp, "yyyy-MM-dd")
                val endTime = formatMillis(service2.endTimestamp, "yyyy-MM-dd")
                binding.ragingDetailTimeRange.text = "$beginTime ~ $endTime"

                normalAdapter.buildSections(
                    getStringRes(R.string.normal_rhythm),
                    service2.normalRiskList?.toMutableList() ?: mutableListOf()
                )
                abnormalAdapter.buildSections(
                    getStringRes(R.string.abnormal_heart_rate),
                    service2.abnormalRiskList?.toMutableList() ?: mutableListOf()
                )

                loadService.showSuccess()
            }
        }
    }

    override fun initBinding() = ActivityHeartRagingDetailBinding.inflate(layoutInflater)

    companion object {

        /**
         *  该适配器按 PPG、ECG 分组显示心率状态详情
         */
        class HeartRagingDetailAdapter : RagingDetailAdapter<RagingDetail>() {

            override fun RagingDetail.toStyleEntity(): RagingStyleEntity {
                // A gradeCode that matches no enum entry falls back to UNKNOWN for its colour and
                // label.
                val enumHeartRaging = EnumHeartRaging.values().find { it.getGradeCode() == gradeCode }
                    ?: EnumHeartRaging.UNKNOWN
                val label = getStringRes(enumHeartRaging.getLabelRes())
                val titleCount = count
                return RagingStyleEntity(enumHeartRaging.getColorRes(), label, titleCount, source, type)
            }

            /**
             * Builds one flat list: a level-1 title with the total, then a level-2 subheader for
             * each type, followed by its items. For example, type 1 items with counts 3 and 2 and
             * a type 2 item with count 4 give [title 9, PPG, 3, 2, ECG, 4].
             */
            fun buildSections(title: String, data: MutableList<RagingDetail>) {
                // 创建新的 section 数据对象，包含 header 和 item 数据（属于视图实体）
                val newSections = mutableListOf<RagingStyleEntity>()

                // 将源数据进行类型转换并分组
                val grouped = data.map { it.toStyleEntity() }.groupBy { it.type }
                // With empty data the total is 0 and only the title exists, so the size check
                // below returns without calling setNewInstance.
                val count = grouped.flatMap { it.value }.sumOf { it.count }

                // 添加第一个 header（标题与总数）
                newSections.add(RagingStyleEntity(label = title,count = count, titleLevel = 1))

                // 遍历分组后的数据并添加到 newSections
                grouped.forEach { (type, items) ->
                    // 按类型添加子标题
                    when(type){
                        // groupBy keeps the order in which each type first appears, so subsections
                        // follow the data's order rather than the fixed PPG-then-ECG order.
                        1 -> newSections.add(RagingStyleEntity(label = getStringRes(R.string.ppg_measure_result), titleLevel = 2))
                        2 -> newSections.add(RagingStyleEntity(label = getStringRes(R.string.ecg_measure_result), titleLevel = 2))
                        else -> newSections.add(RagingStyleEntity(label = getStringRes(R.string.other), titleLevel = 2))
                    }
                    // Items keep their level and follow right after their own subheader.
                    newSections.addAll(items)
                }
                // 如果没有任何数据，则不展示UI
                if (newSections.size <= 1) return
                // 更新适配器中的数据
                setNewInstance(newSections)
            }
        }
    }
}
