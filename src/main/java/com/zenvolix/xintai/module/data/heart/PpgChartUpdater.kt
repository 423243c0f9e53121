/*
 * Extension functions on HeartPpgDataXtActivity that load heart PPG results for a day, week, month
 * or year and show them as a pie chart, a per-period bar chart, heart-rate summary text and a
 * result list. Each loader reads the activity's calendar for that period, cancels the running
 * `job` and stores its replacement in `job`, so only the latest load can keep updating the views.
 * The navigation functions only move the calendar of the selected tab and then call
 * `refreshCharts()`, which starts the next load. Tab positions map as 0 day, 1 week, 2 month, and
 * any other position year.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.data.heart

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.data.PieEntry as ChartPieEntry
import com.welvaria.za.R
import com.zenvolix.xintai.common.CalendarDialogFragment
import com.zenvolix.xintai.databinding.ActivityXtHeartPpgDataBinding
import com.zenvolix.xintai.entity.PPGList
import com.zenvolix.xintai.entity.TotalPPGStatistic
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.cancelJobIfActive
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.monthFirstDayMillis
import com.zenvolix.xintai.tools.monthLastDayMillis
import com.zenvolix.xintai.tools.ChartStyler.showPieRatio
import com.zenvolix.xintai.tools.ChartStyler.showPpgCountBars
import com.zenvolix.xintai.tools.weekFirstDayMillis
import com.zenvolix.xintai.tools.weekLastDayMillis
import com.zenvolix.xintai.tools.yearFirstDayMillis
import com.zenvolix.xintai.tools.yearLastDayMillis
import com.github.mikephil.charting.charts.PieChart
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import util.getDayOfMonth
import util.getMonth
import util.getYear
import util.gone
import util.startOfDayMillis
import util.startOfNextDayMillis
import util.visible

/**
 * Builds six slices in a fixed order: normal, irregular, too high, too low, suspected premature
 * beat, suspected atrial fibrillation. A null statistic gives six zero slices. Each label reads
 * "title: count times", with the count truncated to an Int.
 */
private fun buildPieChart(
    ppgStat: TotalPPGStatistic?,
    measureChart: PieChart
) {
    val normal = (ppgStat?.normal ?: 0).toFloat()
    val highRate = (ppgStat?.highRate ?: 0).toFloat()
    val lowRate = (ppgStat?.lowRate ?: 0).toFloat()
    val irregular = (ppgStat?.irregular ?: 0).toFloat()
    // Three premature-beat fields are merged into one slice, e.g. 2 + 1 + 3 = 6.
    val suspectedBeat = (ppgStat?.prematureBeats ?: 0).toFloat() +
            (ppgStat?.highPrematureBeats ?: 0).toFloat() +
            (ppgStat?.middlePrematureBeats ?: 0).toFloat()
    val suspectedAf = (ppgStat?.af ?: 0).toFloat()
    val countEntities = arrayListOf(
        ChartPieEntry(
            normal,
            getStringRes(R.string.normal) + ": " + normal.toInt() + " " + getStringRes(R.string.times)
        ),
        ChartPieEntry(
            irregular,
            getStringRes(R.string.irregular_heart_rate) + ": " + irregular.toInt() + " " + getStringRes(
                R.string.times
            )
        ),
        ChartPieEntry(
            highRate,
            getStringRes(R.string.hr_too_high) + ": " + highRate.toInt() + " " + getStringRes(R.string.times)
        ),
        ChartPieEntry(
            lowRate,
            getStringRes(R.string.hr_too_low) + ": " + lowRate.toInt() + " " + getStringRes(R.string.times)
        ),
        ChartPieEntry(
            suspectedBeat,
            getStringRes(R.string.suspected_premature_beat) + ": " + suspectedBeat.toInt() + " " + getStringRes(
                R.string.times
            )
        ),
        ChartPieEntry(
            suspectedAf,
            getStringRes(R.string.suspected_atrial_fibrillation) + ": " + suspectedAf.toInt() + " " + getStringRes(
                R.string.times
            )
        ),
    )
    // The flag is false when every count is zero, including when the statistic is null, so
    // `showPieRatio` can tell an empty chart from real data.
    showPieRatio(
        countEntities, measureChart, countEntities.any { it.value > 0 })
}

/**
 * Writes a two-line label: the title in `text_4` colour, then the value followed by the
 * beats-per-minute unit.
 */
private fun showStatistic(view: TextView, titleResId: Int, value: Double?) {
    val spanText = SpannableStringBuilder()
    val spanForegroundColor = ForegroundColorSpan(getColorCompat(R.color.text_4))
    var start = spanText.length
    spanText.append(getStringRes(titleResId)).append('\n')
    // The span covers the title and its newline only, so the value on the second line keeps the
    // view's default colour.
    spanText.setSpan(
        spanForegroundColor,
        start,
        spanText.length,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )
    // The value is truncated, not rounded: 72.9 shows as "72", and null shows as "0".
    spanText.append((value?.toInt() ?: 0).toString())
        .append(getStringRes(R.string.beats_per_min))
    // Sets an immutable copy, so later changes to the builder do not reach the view.
    view.text = SpannedString(spanText)
}

/**
 * The daily view has no summary card, so it is hidden first. This comes before the family check,
 * so the card stays hidden even when no load starts.
 */
fun HeartPpgDataXtActivity.loadDailyData(viewBinding: ActivityXtHeartPpgDataBinding) {
    viewBinding.ppgCountSummaryCard.cardLayout.gone()
    // With no selected family, the function returns before cancelling, so any earlier job keeps
    // running.
    val familyId = UserSession.selectedFamilyId2 ?: return
    job.cancelJobIfActive()
    job = runTask(
        {
            val params: MutableMap<String, Any> = HashMap()
            params["dateType"] = "DAY"
            // The range runs from the start of this day to the start of the next day.
            params["maxTime"] = dayCalendar.startOfNextDayMillis()
            params["minTime"] = dayCalendar.startOfDayMillis()
            params["uid"] = familyId
            // `tryAwait` turns a failed statistic request into null instead of ending the task.
            val ppgStat = getRequest(
                "/heart/ppg/result/countV2",
                params
            ).toAwait(ResultBodyDataParser<TotalPPGStatistic>(typeOf<TotalPPGStatistic>().javaType))
                .tryAwait()
            // A failed or empty statistic hides the statistic section but still draws an all-zero
            // pie below.
            viewBinding.statisticLayout.visibility = if (ppgStat != null) View.VISIBLE else View.GONE
            buildPieChart(ppgStat, viewBinding.chartDaily)

            // The list request reuses the same map, so it sends the period, range and uid plus a
            // page size of 30.
            params["pageSize"] = 30
            // `await` throws on failure, so a failed list request that also has no cached copy
            // skips `setNewInstance` and leaves the old rows.
            val ppgLists = getRequest(
                "/heart/ppg/result/list",
                params,
                true,
                true,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyArrayParser<PPGList>(typeOf<PPGList>().javaType)).await()
            adapter.setNewInstance(ppgLists)
        },
        null,
        { viewBinding.chartLoadingLayout.root.visible() },
        { viewBinding.chartLoadingLayout.root.gone() }
    )

}

/**
 * Same request pair as the daily load, over the month range, and it also fills the summary card
 * and the monthly bar chart.
 */
fun HeartPpgDataXtActivity.loadMonthlyData(viewBinding: ActivityXtHeartPpgDataBinding) {

    val familyId = UserSession.selectedFamilyId2 ?: return
    job.cancelJobIfActive()
    job = runTask(
        {
            val params: MutableMap<String, Any> = HashMap()
            params["dateType"] = "MONTH"
            // Both bounds come from `monthCalendar`, so any day inside the month selects the same
            // month.
            params["maxTime"] = monthCalendar.monthLastDayMillis()
            params["minTime"] = monthCalendar.monthFirstDayMillis()
            params["uid"] = familyId
            val ppgStat = getRequest("/heart/ppg/result/countV2", params)
                .toAwait(ResultBodyDataParser<TotalPPGStatistic>(typeOf<TotalPPGStatistic>().javaType))
                .tryAwait()
            // This only sets visibility. The card and charts are filled after the list arrives.
            viewBinding.statisticLayout.visibility = if (ppgStat != null) View.VISIBLE else View.GONE

            params["pageSize"] = 30
            // The list is awaited before any summary or chart is drawn, so if this throws, the
            // averages, pie and bars from the last load stay on screen.
            val ppgLists = getRequest(
                "/heart/ppg/result/list",
                params,
                true,
                true,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyArrayParser<PPGList>(typeOf<PPGList>().javaType)).await()
            adapter.setNewInstance(ppgLists)
            // Average, minimum and maximum heart rate each show 0 when the statistic is null.
            showStatistic(
                viewBinding.ppgCountSummaryCard.avgHr,
                R.string.avg_hr,
                ppgStat?.avgHeart,
            )
            showStatistic(
                viewBinding.ppgCountSummaryCard.minHr,
                R.string.min_hr,
                ppgStat?.minHr,
            )
            showStatistic(
                viewBinding.ppgCountSummaryCard.maxHr,
                R.string.max_hr,
                ppgStat?.maxHr,
            )
            // The card is shown even when the statistic is null, with zero values and an empty
            // pie.
            viewBinding.ppgCountSummaryCard.cardLayout.visible()
            buildPieChart(ppgStat, viewBinding.ppgCountSummaryCard.measurePieChart)
            // A copy of the per-period count list is passed, with 30 slots for the month. A null
            // statistic passes a null list.
            showPpgCountBars(
                monthCalendar,
                ppgStat?.ppgCountStaticList?.toMutableList(),
                viewBinding.chartMonthly,
                30
            )

            // Passes null when the statistic or its list is absent. An empty list also passes
            // null.
            showCountSummary(ppgStat?.ppgCountStaticList?.lastOrNull())
        },
        null,
        { viewBinding.chartLoadingLayout.root.visible() },
        { viewBinding.chartLoadingLayout.root.gone() }
    )

}

/**
 * Same as the monthly load, over the week range taken from `weekCalendar`.
 */
fun HeartPpgDataXtActivity.loadWeeklyData(viewBinding: ActivityXtHeartPpgDataBinding) {

    val familyId = UserSession.selectedFamilyId2 ?: return
    job.cancelJobIfActive()
    job = runTask(
        {
            val params: MutableMap<String, Any> = HashMap()
            params["dateType"] = "WEEK"
            params["maxTime"] = weekCalendar.weekLastDayMillis()
            params["minTime"] = weekCalendar.weekFirstDayMillis()
            params["uid"] = familyId
            val ppgStat = getRequest(
                "/heart/ppg/result/countV2",
                params
            ).toAwait(ResultBodyDataParser<TotalPPGStatistic>(typeOf<TotalPPGStatistic>().javaType))
                .tryAwait()
            viewBinding.statisticLayout.visibility = if (ppgStat != null) View.VISIBLE else View.GONE
            //读取列表
            params["pageSize"] = 30
            // As in the monthly load, a thrown list request skips every update below it.
            val ppgLists = getRequest(
                "/heart/ppg/result/list",
                params,
                true,
                true,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyArrayParser<PPGList>(typeOf<PPGList>().javaType)).await()
            adapter.setNewInstance(ppgLists)
            showStatistic(
                viewBinding.ppgCountSummaryCard.avgHr,
                R.string.avg_hr,
                ppgStat?.avgHeart,
            )
            showStatistic(
                viewBinding.ppgCountSummaryCard.minHr,
                R.string.min_hr,
                ppgStat?.minHr,
            )
            showStatistic(
                viewBinding.ppgCountSummaryCard.maxHr,
                R.string.max_hr,
                ppgStat?.maxHr,
            )
            viewBinding.ppgCountSummaryCard.cardLayout.visible()
            buildPieChart(ppgStat, viewBinding.ppgCountSummaryCard.measurePieChart)
            // The week bar chart uses 7 slots.
            showPpgCountBars(
                weekCalendar,
                ppgStat?.ppgCountStaticList?.toMutableList(),
                viewBinding.chartWeekly,
                7
            )
            // Gets the last entry of the count list, or null when the list is absent or empty.
            showCountSummary(ppgStat?.ppgCountStaticList?.lastOrNull())
        },
        null,
        { viewBinding.chartLoadingLayout.root.visible() },
        { viewBinding.chartLoadingLayout.root.gone() }
    )

}

/**
 * Same as the monthly load, over the year range taken from `yearCalendar`.
 */
fun HeartPpgDataXtActivity.loadYearlyData(viewBinding: ActivityXtHeartPpgDataBinding) {

    val familyId = UserSession.selectedFamilyId2 ?: return
    job.cancelJobIfActive()
    job = runTask(
        {
            val params: MutableMap<String, Any> = HashMap()
            params["dateType"] = "YEAR"
            params["maxTime"] = yearCalendar.yearLastDayMillis()
            params["minTime"] = yearCalendar.yearFirstDayMillis()
            params["uid"] = familyId
            val ppgStat = getRequest(
                "/heart/ppg/result/countV2",
                params
            ).toAwait(ResultBodyDataParser<TotalPPGStatistic>(typeOf<TotalPPGStatistic>().javaType))
                .tryAwait()
            viewBinding.statisticLayout.visibility = if (ppgStat != null) View.VISIBLE else View.GONE
            //读取列表
            params["pageSize"] = 30
            // As in the other loads, if this throws, the summary and charts below are not updated.
            val ppgLists = getRequest(
                "/heart/ppg/result/list",
                params,
                true,
                true,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyArrayParser<PPGList>(typeOf<PPGList>().javaType)).await()
            adapter.setNewInstance(ppgLists)
            showStatistic(
                viewBinding.ppgCountSummaryCard.avgHr,
                R.string.avg_hr,
                ppgStat?.avgHeart,
            )
            showStatistic(
                viewBinding.ppgCountSummaryCard.minHr,
                R.string.min_hr,
                ppgStat?.minHr,
            )
            showStatistic(
                viewBinding.ppgCountSummaryCard.maxHr,
                R.string.max_hr,
                ppgStat?.maxHr,
            )
            viewBinding.ppgCountSummaryCard.cardLayout.visible()
            buildPieChart(ppgStat, viewBinding.ppgCountSummaryCard.measurePieChart)
            // The year bar chart uses 12 slots.
            showPpgCountBars(
                yearCalendar,
                ppgStat?.ppgCountStaticList?.toMutableList(),
                viewBinding.chartYearly,
                12
            )
            // Gets the last entry of the yearly count list, or null when the list is absent or
            // empty.
            showCountSummary(ppgStat?.ppgCountStaticList?.lastOrNull())
        },
        null,
        { viewBinding.chartLoadingLayout.root.visible() },
        { viewBinding.chartLoadingLayout.root.gone() }
    )

}

/**
 * Moves only the calendar of the selected tab forward, so each tab keeps its own position.
 */
fun HeartPpgDataXtActivity.goToNextPeriod(viewBinding: ActivityXtHeartPpgDataBinding) {
    when (viewBinding.tabLayout.selectedTabPosition) {
        0 -> {
            // `Calendar.add` carries into larger fields: 31 January plus one day gives 1 February.
            dayCalendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        1 -> {
            weekCalendar.add(Calendar.WEEK_OF_YEAR, 1)
        }
        2 -> {
            // Adding a month clamps the day: 31 January plus one month gives the last day of
            // February.
            monthCalendar.add(Calendar.MONTH, 1)
        }
        else -> {
            yearCalendar.add(Calendar.YEAR, 1)
        }
    }
    refreshCharts()
}

/**
 * Opens a date picker seeded with the selected tab's calendar and writes the chosen date back into
 * that same calendar.
 */
fun HeartPpgDataXtActivity.showDatePicker(viewBinding: ActivityXtHeartPpgDataBinding) {
    val calendar = when (viewBinding.tabLayout.selectedTabPosition) {
        0 -> dayCalendar
        1 -> weekCalendar
        2 -> monthCalendar
        else -> yearCalendar
    }
    // The year tab gets no picker, so position 3 returns before any dialog is built.
    if (viewBinding.tabLayout.selectedTabPosition == 3) return
    val familyId = UserSession.selectedFamilyId2 ?: return
    CalendarDialogFragment.newInstance(
        "heart_ppg", familyId, com.haibin.calendarview.Calendar().apply {
            year = calendar.getYear()
            // The picker's months count from 1 and `java.util.Calendar` counts from 0, so January
            // goes from 0 to 1 here.
            month = calendar.getMonth() + 1
            day = calendar.getDayOfMonth()
        }
    ) {
        // The month is shifted back to 0-based. `set` keeps the time-of-day fields, and
        // `refreshCharts` reloads with the new date.
        calendar.set(it.year, it.month - 1, it.day)
        refreshCharts()
    }.show(supportFragmentManager, null)
}

/**
 * Mirrors `goToNextPeriod`, moving the selected tab's calendar back one unit.
 */
fun HeartPpgDataXtActivity.goToPreviousPeriod(viewBinding: ActivityXtHeartPpgDataBinding) {
    when (viewBinding.tabLayout.selectedTabPosition) {
        0 -> {
            dayCalendar.add(Calendar.DAY_OF_MONTH, -1)
        }
        1 -> {
            weekCalendar.add(Calendar.WEEK_OF_YEAR, -1)
        }
        2 -> {
            // Subtracting a month also clamps: 31 March minus one month gives the last day of
            // February.
            monthCalendar.add(Calendar.MONTH, -1)
        }
        else -> {
            yearCalendar.add(Calendar.YEAR, -1)
        }
    }
    // Reloads through `refreshCharts`, which restarts the load for the new period.
    refreshCharts()
}
