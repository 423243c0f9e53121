/*
 * Fills the blood-sugar and HbA1c cards of BloodSugarDataSummaryXtActivity from the results of
 * optional Deferred requests. Each suspend extension awaits its Deferred with tryAwait and treats
 * a null result as "no data". It then switches views between visible and gone, sets their text and
 * feeds the activity's adapters. The blood-sugar path builds four reading rows and shows the goal
 * rows only when both goals exist. It also sets the loadService page state. The HbA1c path picks a
 * coloured risk marker from the record's status through three private TextView helpers. Both paths
 * save the latest record time in an activity field, bsLatestTime or gHbLatestTime.
 */
package com.zenvolix.xintai.module.data.bs

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.zenvolix.xintai.R
import com.zenvolix.xintai.entity.BloodSugarSummary
import com.zenvolix.xintai.entity.GHbHisItem
import com.zenvolix.xintai.loadsir.NoDataAndEvaluationCallback
import com.zenvolix.xintai.mmkv.UserConfigMMKV
import com.zenvolix.xintai.module.data.bs.BloodSugarDataSummaryXtActivity.Companion.BsData
import com.zenvolix.xintai.module.data.bs.BloodSugarDataSummaryXtActivity.Companion.BsGoal
import com.zenvolix.xintai.tools.fillBloodSugarLast30DaysChartData
import com.zenvolix.xintai.tools.forColor
import com.zenvolix.xintai.tools.forString
import com.github.mikephil.charting.charts.ScatterChart
import com.zenlenix.jkit.gone
import com.zenlenix.jkit.round
import com.zenlenix.jkit.toPatternString
import com.zenlenix.jkit.visible

import kotlinx.coroutines.Deferred

import rxhttp.tryAwait

suspend fun BloodSugarDataSummaryXtActivity.setBloodSugarDataMonitoring(deferred: Deferred<BloodSugarSummary>?) {
    // summary is null when no deferred is passed or tryAwait yields null. Every field below then
    // falls back to 0.0, an empty grade code or time 0, so four placeholder rows are always built.
    val summary = deferred?.tryAwait()
    // The rows are added in the order before-meal, postprandial, fasting, random, but their
    // sortLevel values are 3, 2, 1 and 4.
    val data1 = BsData(
        ghb = summary?.frontBs?.ghb ?: 0.0,
        gradeCode = summary?.frontBs?.gradeCode ?: "",
        timeMillis = summary?.frontBs?.recordTime ?: 0,
        tagCode = R.string.before_meal,
        sortLevel = 3
    )
    val data2 = BsData(
        ghb = summary?.afterBs?.ghb ?: 0.0,
        gradeCode = summary?.afterBs?.gradeCode ?: "",
        timeMillis = summary?.afterBs?.recordTime ?: 0,
        tagCode = R.string.postprandial,
        sortLevel = 2
    )
    val data3 = BsData(
        ghb = summary?.fastBs?.ghb ?: 0.0,
        gradeCode = summary?.fastBs?.gradeCode ?: "",
        timeMillis = summary?.fastBs?.recordTime ?: 0,
        tagCode = R.string.fasting,
        sortLevel = 1
    )
    val data4 = BsData(
        ghb = summary?.randomBs?.ghb ?: 0.0,
        gradeCode = summary?.randomBs?.gradeCode ?: "",
        timeMillis = summary?.randomBs?.recordTime ?: 0,
        tagCode = R.string.random,
        sortLevel = 4
    )
    val dataList = arrayListOf<BsData>().also {
        it.add(data1)
        it.add(data2)
        it.add(data3)
        it.add(data4)
    }
    dataSummaryAdapter.setData(dataList)
    // The list is shown only when the four ghb values sum above zero. For example, all four
    // missing gives 0.0 and the list is gone.
    findViewById<RecyclerView>(R.id.bsDataList).visibility =
        if (data1.ghb + data2.ghb + data3.ghb + data4.ghb > 0)
            View.VISIBLE
        else View.GONE
    // Both dividers copy the list's visibility, so they depend on the assignment above running
    // first.
    findViewById<View>(R.id.hDivider).visibility =
        if (findViewById<RecyclerView>(R.id.bsDataList).visibility == View.VISIBLE)
            View.VISIBLE
        else View.GONE
    findViewById<View>(R.id.vDivider).visibility =
        if (findViewById<RecyclerView>(R.id.bsDataList).visibility == View.VISIBLE)
            View.VISIBLE
        else View.GONE
    val bsGoals = arrayListOf<BsGoal>()
    summary?.afterGoal?.let {
        val goalTitle = forString(R.string.postprandial_bs_target)
        bsGoals += BsGoal(title = goalTitle, goal = it)
    }
    summary?.fastGoal?.let {
        val goalTitle = forString(R.string.fasting_goal)
        bsGoals += BsGoal(title = goalTitle, goal = it)
    }
    // Both afterGoal and fastGoal must be non-null. With only one goal, the control layout is
    // hidden and bsGoalAdapter is not given new data.
    if (bsGoals.size == 2) {
        // The rounded-top shape lets the control layout below continue the card. Otherwise the
        // full card background is used.
        findViewById<ConstraintLayout>(R.id.bsSummaryLayout).setBackgroundResource(
            R.drawable.shape_top_corner_round_rect
        )
        findViewById<View>(R.id.controlLayoutXt).visible()
        bsGoalAdapter.setData(bsGoals)
    } else {
        findViewById<ConstraintLayout>(R.id.bsSummaryLayout).setBackgroundResource(
            R.drawable.shape_module_card_bg
        )
        findViewById<View>(R.id.controlLayoutXt).gone()
    }
    val latestBloodSugar = summary
    if (latestBloodSugar == null) {
        // With no summary, the success page is shown only if the evaluation was already shown for
        // the selected family. Otherwise the no-data-and-evaluation callback page is shown.
        if (UserConfigMMKV.hasUserShownBsEvaluate(UserConfigMMKV.selectedFamilyId!!)) {
            loadService.showSuccess()
        } else {
            loadService.showCallback(NoDataAndEvaluationCallback::class.java)
        }
        findViewById<TextView>(R.id.bsSubModuleTime).text = ""
        findViewById<ScatterChart>(R.id.bsChart).gone()
        findViewById<TextView>(R.id.bsDescText).gone()
        findViewById<LinearLayout>(R.id.dotMarkerLayout).gone()
    } else {
        // Keeps the last record time on the activity for use outside this function.
        bsLatestTime = latestBloodSugar.lastTime

        findViewById<TextView>(R.id.bsSubModuleTime).text = forString(R.string.recently_update)
            .plus(" ")
            .plus(
                latestBloodSugar.lastTime.toPatternString(
                    forString(R.string.mm_dd_date_format)
                )
            )

        // The chart is hidden for a null or empty 30-day list. It is still filled, with an empty
        // list in that case.
        findViewById<ScatterChart>(R.id.bsChart).visibility =
            if (latestBloodSugar.last30BloodSugars.isNullOrEmpty()) View.GONE else View.VISIBLE

        fillBloodSugarLast30DaysChartData(
            this@setBloodSugarDataMonitoring,
            latestBloodSugar.last30BloodSugars ?: arrayListOf(),
            findViewById(R.id.bsChart)
        )

        findViewById<TextView>(R.id.bsDescText).visibility =
            if (latestBloodSugar.result.isNullOrEmpty()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.bsDescText).text = latestBloodSugar.result

        findViewById<LinearLayout>(R.id.dotMarkerLayout).visible()

        loadService.showSuccess()
    }
    // This divider is hidden whatever the summary holds.
    findViewById<View>(R.id.hDivider2).gone()
}

/**
 * 血红蛋白
 */
suspend fun BloodSugarDataSummaryXtActivity.setHbA1cDataMonitoring(deferred: Deferred<GHbHisItem>?) {
    val summary = deferred?.tryAwait()
    // With no HbA1c record, the value, risk marker, feedback and target views are hidden, and the
    // time and value texts are cleared.
    if (summary == null) {
        findViewById<TextView>(R.id.hb1AcSubModuleData1).gone()
        findViewById<TextView>(R.id.hb1AcSubModuleData2).gone()
        findViewById<TextView>(R.id.hb1AcSubModuleTime).text = ""

        findViewById<TextView>(R.id.hb1AcSubModuleData1).text = ""
        findViewById<TextView>(R.id.hb1AcSubModuleRiskContent).gone()

        findViewById<TextView>(R.id.hb1AcDescText).gone()

        findViewById<View>(R.id.hb1AcDivider).gone()
        findViewById<TextView>(R.id.hb1AcControlTarget).gone()
    } else {
        findViewById<TextView>(R.id.hb1AcSubModuleData1).visible()
        findViewById<TextView>(R.id.hb1AcSubModuleData2).visible()

        gHbLatestTime = summary.recordTimeInMillis

        findViewById<TextView>(R.id.hb1AcSubModuleTime).text =
            summary.recordTimeInMillis.toPatternString(forString(R.string.mm_dd_date_format))

        // A ghb of zero or less shows an empty value. For example, 0.0 gives "".
        findViewById<TextView>(R.id.hb1AcSubModuleData1).text =
            if (summary.ghb > 0) summary.ghb.round() else ""

        findViewById<TextView>(R.id.hb1AcSubModuleRiskContent).visible()
        // Status 0, 1 and 2 map to too-low, normal and too-high. Any other status leaves the
        // marker visible with whatever text and style it already had.
        when (summary.status) {
            0 -> findViewById<TextView>(R.id.hb1AcSubModuleRiskContent).setTooLowMarker()
            1 -> findViewById<TextView>(R.id.hb1AcSubModuleRiskContent).setNormalMarker()
            2 -> findViewById<TextView>(R.id.hb1AcSubModuleRiskContent).setTooHighMarker()
        }

        findViewById<TextView>(R.id.hb1AcDescText).visibility =
            if (summary.feedBack.isNullOrEmpty()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.hb1AcDescText).text = summary.feedBack

        // A goal counts only when target is non-null and above zero.
        val hasGoal = (summary.target ?: 0.0) > 0

        findViewById<View>(R.id.hb1AcDivider).visibility =
            if (hasGoal) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.hb1AcControlTarget).visibility =
            if (hasGoal) View.VISIBLE else View.GONE
        // The text is set even when hidden. A target of 7.0 gives the control-goal label, a
        // full-width colon, then "7.0%".
        findViewById<TextView>(R.id.hb1AcControlTarget).text =
            forString(R.string.control_goal) + ("：") + (summary.target ?: 0).toString() + '%'
    }
}

/**
 * Styles the marker as too low with the warning colour and label shape.
 */
private fun TextView.setTooLowMarker() {
    setText(R.string.too_low)
    setTextColor(forColor(R.color.label_warning))
    setBackgroundResource(R.drawable.shape_warning_label)
}

/**
 * Styles the marker as too high with the error colour and label shape.
 */
private fun TextView.setTooHighMarker() {
    setText(R.string.too_high)
    setTextColor(forColor(R.color.label_error))
    setBackgroundResource(R.drawable.shape_error_label)
}

/**
 * Styles the marker as normal with the normal colour and label shape.
 */
private fun TextView.setNormalMarker() {
    setText(R.string.normal)
    setTextColor(forColor(R.color.label_normal))
    setBackgroundResource(R.drawable.shape_normal_label)
}
