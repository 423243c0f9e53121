/*
 * Shows the summary of one sport record held by the hosting SportDetailActivity: start time, total
 * calories, a list of metric rows, and either an info panel or a VO2 max panel. initViews reads
 * the record once, fills summaryItems and then attaches an adapter over that list.
 * updateIntensityInfo picks which panel is visible. On each resume after the first, the record is
 * fetched again, but only the VO2 max panel is refreshed, so the metric rows keep their first
 * values.
 */
package com.zenvolix.xintai.module.data.sport

import android.annotation.SuppressLint
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.ExplainDialogFragment
import com.zenvolix.xintai.databinding.FragmentXtSportDetailSummaryBinding
import com.zenvolix.xintai.entity.SingleSportRecordData
import com.zenvolix.xintai.entity.SportSummary
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.module.home.sport.SportDetailActivity
import com.zenvolix.xintai.module.home.sport.SportDetailSummaryFragment.Companion.SummaryAdapter
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.formatCalories
import com.zenvolix.xintai.tools.formatHms
import com.zenvolix.xintai.tools.formatPace
import com.zenvolix.xintai.tools.getStringRes
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import toast.formatDecimal
import toast.formatFixed
import toast.formatMillis
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class SportDetailSummaryXtFragment : CommonVBFragment<FragmentXtSportDetailSummaryBinding>() {
    /**
     * Filled only by buildSummaryItems, and the adapter is built over this same list.
     */
    private val summaryItems = ArrayList<SportSummary>()

    override fun initViews() {
        // When the host is not a SportDetailActivity or it has no loaded record, this block is
        // skipped: the header stays unset and the list stays empty.
        getRecordData()?.apply {
            viewBinding.sportTime.text = startTime.formatMillis("yyyy/MM/dd HH:mm")
            // 总热量
            viewBinding.totalCalorieValue.text = formatCalories(calorie)
            viewBinding.totalCalorieUnit.setText(R.string.k_cal)

            buildSummaryItems(this)
        }

        // Created after the rows are added, so the adapter starts with the full list.
        adapter = SummaryAdapter(summaryItems)
        viewBinding.detailList.adapter = adapter
    }

    override fun initData() {
        viewBinding.trainingSituation.setOnClickListener {
            ExplainDialogFragment.show(
                parentFragmentManager,
                getStringRes(R.string.what_is_max_oxygen_uptake),
                getStringRes(
                    R.string.max_oxygen_uptake_explanation
                )
            )
        }
        viewBinding.evaluateNow.setOnClickListener {
            ShowWebActivity.openQuestionnaire(supportActivity, 24L)
        }
    }

    /**
     * The as? cast yields null when the fragment is hosted by any other activity type.
     */
    private fun getRecordData() = (supportActivity as? SportDetailActivity)?.getLoadData()

    private lateinit var adapter: SummaryAdapter


    private fun buildSummaryItems(it: SingleSportRecordData) {
        // Types 1 to 5 inclusive get seven rows, adding distance, pace and steps. Any other type,
        // for example 6, gets only four rows: duration, heart rate, pause count and pause
        // duration.
        var showDistanceAndSpeed =
            it.activityType in 1..5
        // 用时
        summaryItems += SportSummary(
            R.mipmap.ic_sports_duration,
            R.string.sport_duration,
            formatHms(it.duration),
            0
        )
        summaryItems += SportSummary(
            R.mipmap.ic_sports_heart_rate,
            R.string.avg_hr,
            it.heartRate.toString(),
            R.string.beats_per_min
        )
        // The distance row divides by 1000.0 before formatting, so 12345 becomes 12.345 and is
        // shown with two decimals.
        if (showDistanceAndSpeed) {
            // 距离
            summaryItems += SportSummary(
                R.mipmap.ic_sports_distance,
                R.string.distance,
                (it.distance / 1000.0).formatDecimal(2),
                R.string.kilometer
            )
        }
        if (showDistanceAndSpeed) {
            // 平均配速
            summaryItems += SportSummary(
                R.mipmap.ic_sports_speed,
                R.string.speed,
                formatPace(it.speed),
                R.string.pace_unit
            )
        }
        if (showDistanceAndSpeed) {
            // 步数。
            summaryItems += SportSummary(
                R.mipmap.ic_sports_steps,
                R.string.step_count,
                it.step.toString(),
                R.string.step
            )
        }
        // 暂停次数
        summaryItems += SportSummary(
            R.mipmap.ic_sports_pause,
            R.string.pause_count, it.pauseCount.toString(), R.string.times
        )
        // Passes 0 as the unit, as the duration row does.
        summaryItems += SportSummary(
            R.mipmap.ic_sports_duration,
            R.string.pause_duration,
            formatHms(it.pauseTime),
            0
        )
        // Runs last, after all the rows are built.
        updateIntensityInfo(it)
    }

    private var hasResumed = false

    @SuppressLint("SetTextI18n")
    private fun updateIntensityInfo(it: SingleSportRecordData) {
        // When isWriteQuestion is true, the intensity group is shown and the info group hidden;
        // when false, the reverse.
        viewBinding.infoGroup.visibility = if (it.isWriteQuestion) View.GONE else View.VISIBLE
        viewBinding.intensityGroup.visibility = if (it.isWriteQuestion) View.VISIBLE else View.GONE
        // Returns before touching the VO2 views, so they keep whatever text they had.
        if(!it.isWriteQuestion)return
        viewBinding.vo2MaxValue.text = getStringRes(R.string.max_oxygen_uptake)+": "+it.oxygenUptake.formatFixed()+" ml/kg/min"
        // When oxygenConsumption is null, the indicator falls back to index 6 and the level text
        // is set to null.
        viewBinding.vo2MaxIndicator.setIndexLocation(it.oxygenConsumption?.id ?: 6)
        viewBinding.vo2MaxLevelResult.text = it.oxygenConsumption?.copywriting
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun onResume() {
        super.onResume()
        // The first resume is covered by initViews; later ones reload the record
        if (!hasResumed) {
            // The first resume only sets the flag, because initViews has already drawn the record.
            hasResumed = true
            return
        }
        runTask(
            {
                // The request uses a network-first cache mode: if the network call fails, it reads
                // the cached response. duid is null when the host is not a SportDetailActivity.
                val data = "/sport/data/sport/single/detail".getRequest(
                    hashMapOf(
                        "duid" to (supportActivity as? SportDetailActivity)?.sportRecordId
                    ), true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(
                    ResultBodyDataParser<SingleSportRecordData>(typeOf<SingleSportRecordData>().javaType)
                ).await()
                // Only the intensity panel is refreshed; the header and the summary rows are not
                // rebuilt.
                updateIntensityInfo(data)
            },
            null,
            onStart = {
                showProgressDialog(R.string.loading)
            },
            onFinally = {
                dismissProgressDialog()
            }
        )
    }

    override fun initBinding(): FragmentXtSportDetailSummaryBinding =
        FragmentXtSportDetailSummaryBinding.inflate(layoutInflater)
}
