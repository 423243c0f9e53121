/*
 * Shows an explanation screen for one sleep statistic handed over in an Intent, choosing the
 * texts, a rating label with its colour, a percentage and a duration by the statistic's numeric
 * type. The companion's start packs the object under the key "arg1", and the lazy property unpacks
 * it the first time the screen reads it. initViews stores the collapsing app bar binding, which
 * initData needs for the back button, and then fills the views in a single pass over the type.
 */
package com.zenvolix.xintai.module.data.sleep

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivitySleepSubModuleExplainBinding
import com.zenvolix.xintai.entity.SleepStatisticVo
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import toast.gone

class SleepSubModuleExplainActivity : CommonVBActivity<ActivitySleepSubModuleExplainBinding>() {

    companion object {
        /**
         * Callers must pass a non-null entity, because the screen reads this same "arg1" extra
         * back with a non-null assertion and has no other source for its data.
         */
        fun start(context: Context, entity: SleepStatisticVo) {
            val intent = Intent(context, SleepSubModuleExplainActivity::class.java)
            intent.putExtra("arg1", entity)
            context.startActivity(intent)
        }
    }

    /**
     * Read once and cached, so the two getStatistic calls in initViews share one unpacked object.
     * A missing or wrongly keyed extra makes the non-null assertion throw on first access.
     */
    private val statisticLazy = lazy { intent.getParcelableExtra<SleepStatisticVo>("arg1")!! }

    fun getStatistic() = statisticLazy.value

    override fun initBinding(): ActivitySleepSubModuleExplainBinding =
        ActivitySleepSubModuleExplainBinding.inflate(layoutInflater)

    /**
     * Uses viewCollapseAppBarBinding, which only initViews assigns. If that binding is still null
     * here, the safe calls skip it and no back listener is attached.
     */
    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener { onBackPressedSupport() }
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        viewCollapseAppBarBinding = binding.collapseAppBar

        // Every time field below is treated as seconds: dividing by 3600 gives hours and by 60
        // gives minutes.
        val model = getStatistic().data

        // 1: sleep duration, 2: deep sleep, 3: low sleep, 4: REM, 5: wake-ups
        when (getStatistic().type) {
            // The ratio branches divide one phase by allSleepTime as a Double. If allSleepTime is
            // 0, the result is NaN (0/0) or Infinity, and toInt turns these into 0 or
            // Int.MAX_VALUE.
            2 -> {
                setAppBarTitle(R.string.deep_sleep_ratio)
                binding.apply {
                    title1.setText(R.string.what_is_deep_sleep)
                    mainContent1.setText(R.string.deep_sleep_explain)
                    title2.setText(R.string.how_to_gain_more_deep_sleep)
                    mainContent2.setText(R.string.method_to_gain_more_deep_sleep)
                    title3.setText(R.string.reference)
                    mainContent3.setText(R.string.deep_sleep_reference)
                }

                // toInt truncates. For example, deepSleepTime 5400 and allSleepTime 27000 give
                // exactly 20.0, so the ratio is 20. That is not below 20, so the label reads
                // regular. A value like 19.9 would be truncated to 19 and rated too low.
                val ratio = ((model.deepSleepTime.toDouble() / model.allSleepTime) * 100).toInt()
                if (ratio > 60) {
                    binding.level.setText(R.string.too_high)
                    binding.level.setTextColor(getColorCompat(R.color.label_warning))
                } else if (ratio < 20) {
                    binding.level.setText(R.string.too_low)
                    binding.level.setTextColor(getColorCompat(R.color.label_error))
                } else {
                    binding.level.setText(R.string.regular)
                    binding.level.setTextColor(getColorCompat(R.color.label_normal))
                }
                // A ratio of 0 shows an empty string instead of "0%", although the level above
                // still reads too low.
                binding.percent.text = if (ratio > 0) "${ratio}%" else ""
                binding.reference.setText(R.string.recommend_deep_sleep)

                // With deepSleepTime 5400, hours is 1 and minutes is (5400 % 3600) / 60 = 30,
                // giving "1" plus the hour text plus "30" plus the minute text. Leftover seconds
                // are dropped. Any part that is zero is left out, so under 60 seconds yields an
                // empty duration.
                val hours = model.deepSleepTime / 3600
                val minutes = model.deepSleepTime % 3600 / 60
                val hoursStr = if (hours > 0) {
                    "$hours${getStringRes(R.string.hour)}"
                } else {
                    ""
                }
                val minutesStr = if (minutes > 0) {
                    "$minutes${getStringRes(R.string.minute)}"
                } else {
                    ""
                }
                binding.duration.text = hoursStr + minutesStr
            }

            3 -> {
                setAppBarTitle(R.string.low_sleep_ratio)
                binding.apply {
                    title1.setText(R.string.what_is_low_sleep)
                    mainContent1.setText(R.string.low_sleep_explain)
                    title2.setText(R.string.how_to_adjust_low_sleep)
                    mainContent2.setText(R.string.help_low_sleep_method)
                    title3.setText(R.string.reference)
                    mainContent3.setText(R.string.low_sleep_reference)
                }
                val ratio = ((model.lowSleepTime.toDouble() / model.allSleepTime) * 100).toInt()
                // The low sleep branch has no too-low case. Everything under 55 is rated regular,
                // and 55 itself already counts as too high.
                if (ratio >= 55) {
                    binding.level.setText(R.string.too_high)
                    binding.level.setTextColor(getColorCompat(R.color.label_warning))
                } else {
                    binding.level.setText(R.string.regular)
                    binding.level.setTextColor(getColorCompat(R.color.label_normal))
                }
                binding.percent.text = if (ratio > 0) "${ratio}%" else ""

                binding.reference.setText(R.string.recommend_low_sleep)
                val hours = model.lowSleepTime / 3600
                val minutes = model.lowSleepTime % 3600 / 60
                val hoursStr = if (hours > 0) {
                    "$hours${getStringRes(R.string.hour)}"
                } else {
                    ""
                }
                val minutesStr = if (minutes > 0) {
                    "$minutes${getStringRes(R.string.minute)}"
                } else {
                    ""
                }
                binding.duration.text = hoursStr + minutesStr
            }

            4 -> {
                setAppBarTitle(R.string.rem_ratio)
                binding.apply {
                    title1.setText(R.string.what_is_rem)
                    mainContent1.setText(R.string.rem_explain)
                    title2.setText(R.string.how_to_gain_normal_rem)
                    mainContent2.setText(R.string.method_to_get_normal_rem)
                    title3.setText(R.string.reference)
                    mainContent3.setText(R.string.rem_reference)
                }
                val ratio = ((model.remSleepTime.toDouble() / model.allSleepTime) * 100).toInt()
                // The bounds are exclusive: 30 and 10 are both rated regular.
                if (ratio > 30) {
                    binding.level.setText(R.string.too_high)
                    binding.level.setTextColor(getColorCompat(R.color.label_warning))
                } else if (ratio < 10){
                    binding.level.setText(R.string.too_low)
                    binding.level.setTextColor(getColorCompat(R.color.label_error))
                } else {
                    binding.level.setText(R.string.regular)
                    binding.level.setTextColor(getColorCompat(R.color.label_normal))
                }
                binding.percent.text = if (ratio > 0) "${ratio}%" else ""

                binding.reference.setText(R.string.recommend_rem)
                val hours = model.remSleepTime / 3600
                val minutes = model.remSleepTime % 3600 / 60
                val hoursStr = if (hours > 0) {
                    "$hours${getStringRes(R.string.hour)}"
                } else {
                    ""
                }
                val minutesStr = if (minutes > 0) {
                    "$minutes${getStringRes(R.string.minute)}"
                } else {
                    ""
                }
                binding.duration.text = hoursStr + minutesStr
            }

            // This branch compares absolute seconds instead of a ratio. The limits are 36000 (10
            // h) and 21600 (6 h), both exclusive, so exactly 6 or 10 hours is regular.
            1 -> {
                setAppBarTitle(R.string.what_is_sleep_duration)
                binding.apply {
                    title1.setText(R.string.standard_sleep_duration)
                    mainContent1.setText(R.string.sleep_duration_explain)
                    title2.setText(R.string.sleep_structure)
                    mainContent2.setText(R.string.sleep_rem_explain)
                    title3.setText(R.string.reference)
                    mainContent3.setText(R.string.sleep_duration_reference)
                }

                if (model.allSleepTime > 10 * 60 * 60) {
                    // 大于10个小时
                    binding.level.setText(R.string.too_high)
                    binding.level.setTextColor(getColorCompat(R.color.label_warning))
                } else if (model.allSleepTime < 6 * 60 * 60) {
                    // 小于6个小时
                    binding.level.setText(R.string.too_low)
                    binding.level.setTextColor(getColorCompat(R.color.label_error))
                } else {
                    binding.level.setText(R.string.regular)
                    binding.level.setTextColor(getColorCompat(R.color.label_normal))
                }
                // There is no percentage for total duration, so that view is hidden rather than
                // left empty.
                binding.percent.gone()
                binding.reference.setText(R.string.recommend_sleep_duration)
                val hours = model.allSleepTime / 3600
                val minutes = model.allSleepTime % 3600 / 60
                val hoursStr = if (hours > 0) {
                    "$hours${getStringRes(R.string.hour)}"
                } else {
                    ""
                }
                val minutesStr = if (minutes > 0) {
                    "$minutes${getStringRes(R.string.minute)}"
                } else {
                    ""
                }
                binding.duration.text = hoursStr + minutesStr
            }

            5 -> {
                setAppBarTitle(R.string.wake_up_time)
                binding.apply {
                    title1.setText(R.string.wake_up_in_night)
                    mainContent1.setText(R.string.wake_up_explain)
                    title2.setText(R.string.how_to_adjust_wake_up)
                    mainContent2.setText(R.string.help_improve_wake_up_method)
                    title3.setText(R.string.reference)
                    mainContent3.setText(R.string.wake_up_reference)
                }
                // wakeCount is a floating value. The display truncates it while the rating uses
                // the raw value, so 2.7 shows "2" but is still rated too high.
                val percent = "${model.wakeCount.toInt()} ${getStringRes(R.string.times)}"

                // Only counts strictly above 2.0 are flagged. Exactly 2 wake-ups rate regular.
                if (model.wakeCount > 2.0) {
                    binding.level.setText(R.string.too_high)
                    binding.level.setTextColor(getColorCompat(R.color.label_warning))
                } else {
                    binding.level.setText(R.string.regular)
                    binding.level.setTextColor(getColorCompat(R.color.label_normal))
                }
                // The percent view holds the wake-up count here, not a percentage.
                binding.percent.text = percent

                // Wake-ups have no time span, so the duration view is hidden. Any type value
                // outside 1 to 5 matches no branch, so none of these views are filled in.
                binding.duration.gone()
                binding.reference.setText(R.string.recommend_wake_up)
            }
        }
    }
}
