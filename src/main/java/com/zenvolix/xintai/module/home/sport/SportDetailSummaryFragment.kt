/*
 * Shows one sport record taken from the hosting SportDetailActivity: start time, total calories, a
 * list of metric rows, and either an intensity panel or an info panel. initViews reads the record,
 * fills the header, appends rows to the summaries list through buildSummaries, and then hands that
 * list to a new SummaryAdapter. initData sets up two click handlers that open web pages.
 */
package com.zenvolix.xintai.module.home.sport

import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentSportDetailSummaryBinding
import com.zenvolix.xintai.entity.SingleSportRecordData
import com.zenvolix.xintai.entity.SportSummary
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.tools.formatCalories
import com.zenvolix.xintai.tools.formatHms
import com.zenvolix.xintai.tools.formatPace
import com.zenvolix.xintai.tools.getStringRes
import app.util4.NumberFormatUtils
import toast.formatMillis
import toast.gone
import toast.visible

class SportDetailSummaryFragment : CommonVBFragment<FragmentSportDetailSummaryBinding>() {

    companion object {
        /**
         * A unit of 0 means the row has no unit, so the unit view is hidden rather than given a
         * text.
         */
        class SummaryAdapter(collection: MutableList<SportSummary>?) : BaseQuickAdapter<SportSummary, BaseViewHolder>(R.layout.item_rv_sport_detail, collection){
            override fun convert(holder : BaseViewHolder, item : SportSummary) {
                holder.setImageResource(R.id.sportDetailIcon, item.icon)
                holder.setText(R.id.sportDetailTitle, item.title)
                holder.setText(R.id.sportDetailValue, item.value.ifEmpty { "" })
                if (item.unit != 0) {
                    holder.setText(R.id.sportDetailUnit, item.unit)
                    holder.setGone(R.id.sportDetailUnit, false)
                } else {
                    holder.setGone(R.id.sportDetailUnit, true)
                }
            }
        }
    }


    /**
     * Assigned only in initViews, so reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: SummaryAdapter

    /**
     * buildSummaries only appends to this list and never clears it.
     */
    val summaries :ArrayList<SportSummary> = arrayListOf()

    override fun initBinding(): FragmentSportDetailSummaryBinding {
        return FragmentSportDetailSummaryBinding.inflate(layoutInflater)
    }

    override fun initData() {
        binding.intensityGroup.setOnClickListener {
            ShowWebActivity.openSportStatistic(supportActivity)
        }
        binding.evaluateNow.setOnClickListener {
            ShowWebActivity.openQuestionnaire(supportActivity, 24L)
            // Closes the detail screen once the questionnaire has been launched.
            supportActivity.finish()
        }
    }

    override fun initViews() {
        // Null when the host is not a SportDetailActivity or has no data. In that case the header
        // stays unfilled and the list stays empty.
        getSportRecord()?.let { data->
            binding.sportTime.text = data.startTime.formatMillis("yyyy/MM/dd HH:mm")
            binding.totalCalorieValue.text = formatCalories(data.calorie)
            binding.totalCalorieUnit.setText(R.string.k_cal)
            buildSummaries(data)
        }

        adapter = SummaryAdapter(summaries)
        binding.detailList.adapter = adapter

        // The record is fetched again here. A record without a sportResult shows the info group
        // instead of the intensity panel.
        val result = getSportRecord()?.sportResult
        if (result == null) {
            gone(binding.intensityGroup)
            visible(binding.infoGroup)
        } else {
            visible(binding.intensityGroup)
            gone(binding.infoGroup)

            binding.recommendGrade.text = getStringRes(R.string.recommend_sport_grade)
                .format(result.targetIntensityGradeName ?: "")
            // For example, "MED_GRADE" gives 50 and an unknown or null grade gives 0.
            binding.sportGradeProgress.progress = gradeToProgress(result.factIntensityGrade)
            binding.vo2MaxLevelResult.text = result.sportResultAdvice
        }
    }

    fun buildSummaries(data: SingleSportRecordData) {
        // Activity types 1 through 5 get distance, speed and step rows. For example, type 3
        // produces seven rows, while type 6 produces only duration, heart rate, pause count and
        // pause duration.
        val hasDistance = data.activityType in 1..5

        summaries.add(SportSummary(R.mipmap.ic_sports_duration, R.string.sport_duration, formatHms(data.duration), 0))
        summaries.add(SportSummary(R.mipmap.ic_sports_heart_rate, R.string.avg_hr, "${data.heartRate}", R.string.beats_per_min))
        if (hasDistance) {
            summaries.add(SportSummary(R.mipmap.ic_sports_distance, R.string.distance,
                NumberFormatUtils.formatDecimal(data.distance / 1000.0, 2),
                R.string.kilometer))
        }
        if (hasDistance) {
            summaries.add(SportSummary(R.mipmap.ic_sports_speed, R.string.speed, formatPace(data.speed), R.string.pace_unit))
        }
        if (hasDistance) {
            summaries.add(SportSummary(R.mipmap.ic_sports_steps, R.string.step_count, "${data.step}", R.string.step))
        }
        summaries.add(SportSummary(R.mipmap.ic_sports_pause, R.string.pause_count, "${data.pauseCount}", R.string.times))
        // Pause duration reuses the duration icon and has no unit, so its unit view is hidden.
        summaries.add(SportSummary(R.mipmap.ic_sports_duration, R.string.pause_duration,
            formatHms(data.pauseTime), 0))
    }

    fun getSportRecord() : SingleSportRecordData? {
        // The safe cast returns null instead of throwing when the fragment sits in another
        // activity.
        return (supportActivity as? SportDetailActivity)?.getLoadData()
    }

    /**
     * Maps the fact intensity grade to a 0–100 progress value.
     */
    fun gradeToProgress(gradeEnum: String?): Int = when (gradeEnum) {
        "VERY_LOW_GRADE" -> 10
        "LOW_GRADE" -> 30
        "MED_GRADE" -> 50
        "HIGH_GRADE" -> 70
        "VERY_HIGH_GRADE" -> 90
        else -> 0
    }
}
