/*
 * Loads SpO2 readings for the selected family member at day, week, month or year scale and lets
 * the user step or pick the date shown. Each load function cancels the task held in job, requests
 * its /measure endpoint with the matching calendar formatted as yyyy-MM-dd, parses the reply as a
 * BrilevioPack, then fills the adapter and chart and sets which views are visible. The selected
 * tab position picks which of the four calendars moveForward, moveBackward and showDatePicker
 * change: 0 day, 1 week, 2 month, any other position year. Those three change that calendar in
 * place and then call refreshAll.
 */
package app.brilevio

import androidx.core.view.isVisible
import app.session2.UserSession
import app.util4.formatCalendar
import app.util4.getDayOfMonth
import app.util4.getMonth
import app.util4.getYear
import app.util4.gone
import app.util4.invisible
import app.util4.visible
import com.zenvolix.xintai.common.CalendarDialogFragment
import com.zenvolix.xintai.databinding.ActivityBrilevioDataSummaryBinding
import com.zenvolix.xintai.entity.BrilevioPack
import com.zenvolix.xintai.module.data.brilevio.BrilevioDataSummaryActivity
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.SpO2ChartHelper
import com.zenvolix.xintai.tools.cancelJobIfActive
import java.util.Calendar
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode

/**
 * If selectedFamilyId2 is null this returns before cancelling job, so an earlier load is left to
 * finish.
 */
fun BrilevioDataSummaryActivity.loadDailyData(viewBinding: ActivityBrilevioDataSummaryBinding){
    val familyId = UserSession.selectedFamilyId2 ?: return
    cancelJobIfActive(job)
    job = runTask(this, {
        // Only the daily request sends timeScale 10. CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        // tries the network first and reads the cache only when that request fails.
        val request = getRequest("/measure/getDaily", hashMapOf(
            "uid" to familyId,
            "measureItemType" to "spo2",
            "timeScale" to 10,
            "date" to dayCalendar.formatCalendar("yyyy-MM-dd")
        ), true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
        // The reflected Java type lets the parser build the generic result body for BrilevioPack.
        val measureData = request.toParser(ResultBodyDataParser<BrilevioPack>(typeOf<BrilevioPack>().javaType))
            .await()
        val summary = measureData.summary
        // A null valueList becomes an empty list, so the chart gets empty input and lastOrNull at
        // the end gives null.
        val valueList = measureData.valueList ?: mutableListOf()

        // The statistic layout and its title are shown only when the reply has a summary.
        viewBinding.statisticLayout.isVisible = summary != null
        viewBinding.monitorTitle.isVisible = viewBinding.statisticLayout.isVisible
        // With no summary, null is passed to the adapter instead of a list.
        adapter.setNewInstance(summary?.toListStructure()?.toMutableList())
        SpO2ChartHelper.updateBarChart(dayCalendar, valueList, this@loadDailyData, viewBinding.chartDaily)
        // The tab is checked here because it may have changed while the request ran, so the
        // fullscreen button shows only for non-empty data while the day tab is still selected.
        viewBinding.toFullscreen.isVisible = valueList.isNotEmpty() && viewBinding.viewModuleChartHeadTabLayout.tabLayout.selectedTabPosition == 0
        if (viewBinding.statisticLayout.isVisible){
            SpO2ChartHelper.updatePieChart(valueList, viewBinding.brilevioPieChart)
        }

        viewBinding.brilevioPieChart.visible()
        viewBinding.tipNormalBrilevioRange.visible()
        viewBinding.tipAbnormalBrilevioRange.visible()
        viewBinding.normalTemperatureRangeHint.visible()

        // This counts the adapter's summary rows, not valueList, so the tip depends on whether the
        // summary had content.
        viewBinding.noDataTip.isVisible = adapter.itemCount == 0

        // The last reading, or null, is passed with a count of 1 for the day scale.
        showValueDetail(valueList.lastOrNull(), 1)
    }, DailyErrorHandler, {
        viewBinding.chartLoadingLayout.root.visible()
    }, {
        viewBinding.chartLoadingLayout.root.gone()
    })
}

fun BrilevioDataSummaryActivity.loadMonthlyData(viewBinding: ActivityBrilevioDataSummaryBinding){
    // The fullscreen button is hidden before the family check, so it is hidden even when no load
    // starts.
    viewBinding.toFullscreen.invisible()
    val familyId = UserSession.selectedFamilyId2 ?: return
    // This task is stored in job, so cancelJobIfActive stops it when another load starts.
    cancelJobIfActive(job)
    job = runTask(this, {
        val request = getRequest("/measure/getMonthly", hashMapOf(
            "uid" to familyId,
            "measureItemType" to "spo2",
            "date" to monthCalendar.formatCalendar("yyyy-MM-dd")
        ), true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
        val measureData = request.toParser(ResultBodyDataParser<BrilevioPack>(typeOf<BrilevioPack>().javaType))
            .await()
        val summary = measureData.summary
        val valueList = measureData.valueList ?: mutableListOf()
        viewBinding.statisticLayout.isVisible = summary != null
        viewBinding.monitorTitle.isVisible = viewBinding.statisticLayout.isVisible

        adapter.setNewInstance(summary?.toListStructure()?.toMutableList())
        // The month chart is drawn with 30 slots.
        SpO2ChartHelper.updateCandleChart(monthCalendar, valueList, 30, this@loadMonthlyData, viewBinding.chartMonthly)
        viewBinding.brilevioPieChart.gone()
        viewBinding.tipNormalBrilevioRange.gone()
        viewBinding.tipAbnormalBrilevioRange.gone()
        // Hides the pie chart, range tips and no-data tip that the daily load shows, so they do
        // not stay visible after a tab switch.
        viewBinding.noDataTip.gone()
        viewBinding.normalTemperatureRangeHint.gone()

        // 30 matches the slot count passed to the month chart.
        showValueDetail(valueList.lastOrNull(), 30)
    }, MonthlyErrorHandler, {
        viewBinding.chartLoadingLayout.root.visible()
    }, {
        viewBinding.chartLoadingLayout.root.gone()
    })
}

fun BrilevioDataSummaryActivity.loadWeeklyData(viewBinding: ActivityBrilevioDataSummaryBinding){
    viewBinding.toFullscreen.invisible()
    val familyId = UserSession.selectedFamilyId2 ?: return
    cancelJobIfActive(job)
    job = runTask(this, {
        val request = getRequest("/measure/getWeekly", hashMapOf(
            "uid" to familyId,
            "measureItemType" to "spo2",
            "date" to weekCalendar.formatCalendar("yyyy-MM-dd")
        ), true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
        val measureData = request.toParser(ResultBodyDataParser<BrilevioPack>(typeOf<BrilevioPack>().javaType))
            .await()
        val summary = measureData.summary
        val valueList = measureData.valueList ?: mutableListOf()
        viewBinding.statisticLayout.isVisible = summary != null
        viewBinding.monitorTitle.isVisible = viewBinding.statisticLayout.isVisible

        adapter.setNewInstance(summary?.toListStructure()?.toMutableList())
        // The week chart is drawn with 7 slots, the same count later passed to showValueDetail.
        SpO2ChartHelper.updateCandleChart(weekCalendar, valueList, 7, this@loadWeeklyData, viewBinding.chartWeekly)
        viewBinding.brilevioPieChart.gone()
        viewBinding.tipNormalBrilevioRange.gone()
        viewBinding.tipAbnormalBrilevioRange.gone()
        viewBinding.noDataTip.gone()
        viewBinding.normalTemperatureRangeHint.gone()
        showValueDetail(valueList.lastOrNull(), 7)
    }, WeeklyErrorHandler, {
        viewBinding.chartLoadingLayout.root.visible()
    }, {
        viewBinding.chartLoadingLayout.root.gone()
    })
}

fun BrilevioDataSummaryActivity.loadYearlyData(viewBinding: ActivityBrilevioDataSummaryBinding){
    viewBinding.toFullscreen.invisible()
    val familyId = UserSession.selectedFamilyId2 ?: return
    // This task is stored in job, so cancelJobIfActive stops it when another load starts.
    cancelJobIfActive(job)
    job = runTask(this, {
        val request = getRequest("/measure/getYearly", hashMapOf(
            "uid" to familyId,
            "measureItemType" to "spo2",
            "date" to yearCalendar.formatCalendar("yyyy-MM-dd"),
        ), true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
        val measureData = request.toParser(ResultBodyDataParser<BrilevioPack>(typeOf<BrilevioPack>().javaType))
            .await()
        val summary = measureData.summary
        val valueList = measureData.valueList ?: mutableListOf()
        viewBinding.statisticLayout.isVisible = summary != null
        viewBinding.monitorTitle.isVisible = viewBinding.statisticLayout.isVisible

        adapter.setNewInstance(summary?.toListStructure()?.toMutableList())
        // The year chart is drawn with 12 slots, the same count later passed to showValueDetail.
        SpO2ChartHelper.updateCandleChart(yearCalendar, valueList, 12, this@loadYearlyData, viewBinding.chartYearly)
        viewBinding.brilevioPieChart.gone()
        viewBinding.tipNormalBrilevioRange.gone()
        viewBinding.tipAbnormalBrilevioRange.gone()
        viewBinding.noDataTip.gone()
        viewBinding.normalTemperatureRangeHint.gone()
        showValueDetail(valueList.lastOrNull(), 12)
    }, YearlyErrorHandler, {
        viewBinding.chartLoadingLayout.root.visible()
    }, {
        viewBinding.chartLoadingLayout.root.gone()
    })
}

/**
 * Calendar.add carries over into larger fields: stepping the day tab forward from the last day of
 * a month gives the first day of the next month, and stepping the week tab forward from the last
 * week of a year gives a week in the next year.
 */
fun BrilevioDataSummaryActivity.moveForward(viewBinding: ActivityBrilevioDataSummaryBinding){
    when(viewBinding.viewModuleChartHeadTabLayout.tabLayout.selectedTabPosition){
        0 -> {
            dayCalendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        1 -> {
            weekCalendar.add(Calendar.WEEK_OF_YEAR, 1)
        }
        2 -> {
            monthCalendar.add(Calendar.MONTH, 1)
        }
        else -> {
            yearCalendar.add(Calendar.YEAR, 1)
        }
    }
    refreshAll()
}

fun BrilevioDataSummaryActivity.showDatePicker(viewBinding: ActivityBrilevioDataSummaryBinding){
    // The calendar is chosen before the year-tab check below, so a tab position of 3 still selects
    // yearCalendar here.
    val initialCalendar = when (viewBinding.viewModuleChartHeadTabLayout.tabLayout.selectedTabPosition) {
        0 -> dayCalendar
        1 -> weekCalendar
        2 -> monthCalendar
        else -> yearCalendar
    }
    // No picker opens for the year tab.
    if (viewBinding.viewModuleChartHeadTabLayout.tabLayout.selectedTabPosition == 3) return
    val familyId = UserSession.selectedFamilyId2?:return
    CalendarDialogFragment.newInstance("spo2",familyId,com.haibin.calendarview.Calendar().also {
        it.year = initialCalendar.getYear()
        it.month = initialCalendar.getMonth() + 1
        it.day = initialCalendar.getDayOfMonth()
    }){
        // initialCalendar refers to the activity's calendar itself, so set changes the date that
        // the next load reads. The hour, minute and second fields are left as they were.
        initialCalendar.set(it.year, it.month - 1, it.day)
        refreshAll()
    }.show(supportFragmentManager, null)
}

/**
 * Mirror of moveForward, stepping one unit back. Tab positions above 2 also change yearCalendar.
 */
fun BrilevioDataSummaryActivity.moveBackward(viewBinding: ActivityBrilevioDataSummaryBinding){
    when(viewBinding.viewModuleChartHeadTabLayout.tabLayout.selectedTabPosition){
        0 -> {
            dayCalendar.add(Calendar.DAY_OF_MONTH, -1)
        }
        1 -> {
            weekCalendar.add(Calendar.WEEK_OF_YEAR, -1)
        }
        2 -> {
            monthCalendar.add(Calendar.MONTH, -1)
        }
        else -> {
            yearCalendar.add(Calendar.YEAR, -1)
        }
    }
    refreshAll()
}
