/*
 * Extension functions for the blood sugar data screen that load and page through readings by week,
 * month or year. The activity's weekCalendar, monthCalendar and yearCalendar hold the shown
 * period. The move and picker functions shift or set one of them and then call refreshData, and
 * loadChartData reads the matching calendar to build its time range. loadChartData fills a scatter
 * chart from the readings and then, only if there are any, loads the period's statistics. Two
 * fetch helpers start the summary and last glycated record requests in a caller's scope.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package app.bloodsugar

import android.view.View
import android.widget.TextView
import com.welvaria.za.R
import com.zenvolix.xintai.common.CalendarDialogFragment
import com.zenvolix.xintai.databinding.ActivityBloodSugarDataBinding
import com.zenvolix.xintai.entity.BloodSugar
import com.zenvolix.xintai.entity.BloodSugarStatistics
import com.zenvolix.xintai.entity.BloodSugarSummary
import com.zenvolix.xintai.entity.GHbHisItem
import com.zenvolix.xintai.module.data.bs.BloodSugarDataActivity
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.bindScatterDataByPeriod
import com.zenvolix.xintai.tools.bindStatisticsPie
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.monthFirstDayMillis
import com.zenvolix.xintai.tools.monthLastDayMillis
import com.zenvolix.xintai.tools.weekFirstDayMillis
import com.zenvolix.xintai.tools.weekLastDayMillis
import com.zenvolix.xintai.tools.yearFirstDayMillis
import com.zenvolix.xintai.tools.yearLastDayMillis
import com.github.mikephil.charting.charts.ScatterChart
import app.session2.UserSession
import util.formatMillis
import util.getDayOfMonth
import util.getMonth
import util.getYear
import util.gone
import util.isNullOrZero
import util.visible
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import rxhttp.async
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

/**
 * period picks the range, calendar and chart: 7 gives the week, 30 the month, and any other value
 * the year. timePeriod 0 sends no timePeriod filter, so both requests cover the whole day.
 */
fun BloodSugarDataActivity.loadChartData(
    period: Int,
    timePeriod: Int,
    binding: ActivityBloodSugarDataBinding
) {
    // With no selected family, nothing is drawn and the loading layout is never touched.
    val uid = UserSession.selectedFamilyId ?: return
    // These values are declared without a value and set once in each when branch, so every branch
    // must assign all four before the chart is returned.
    val pair: Pair<String, String>
    val calendar: Calendar
    val lastDayMillis: Long
    val firstDayMillis: Long

    // 图表上要显示的数据（7 为周，30 为月，其余为年）
    val chartView: ScatterChart = when (period) {
        7 -> {
            pair = Pair("yyyy-MM-dd", "/bs/countBsGradebyWeek")
            calendar = weekCalendar
            lastDayMillis = calendar.weekLastDayMillis()
            firstDayMillis = calendar.weekFirstDayMillis()
            binding.chartWeekly
        }
        30 -> {
            pair = Pair("yyyy-MM", "/bs/countBsGradebyMonth")
            calendar = monthCalendar
            lastDayMillis = calendar.monthLastDayMillis()
            firstDayMillis = calendar.monthFirstDayMillis()
            binding.chartMonthly
        }
        else -> {
            pair = Pair("yyyy", "/bs/countBsGradebyYear")
            calendar = yearCalendar
            lastDayMillis = calendar.yearLastDayMillis()
            firstDayMillis = calendar.yearFirstDayMillis()
            binding.chartYearly
        }
    }
    // The third argument to runTask shows the chart loading layout and the trailing lambda hides
    // it.
    runTask({
        val queryParam = HashMap<String, Any>()
        queryParam["uid"] = uid
        // The range comes from the chosen calendar, so moving or picking a period first changes
        // what is fetched here.
        queryParam["minTime"] = firstDayMillis
        queryParam["maxTime"] = lastDayMillis
        if (timePeriod != 0) {
            queryParam["timePeriod"] = timePeriod
        }
        // This request uses REQUEST_NETWORK_FAILED_READ_CACHE: it asks the network first and falls
        // back to the cache only if that fails.
        val bsList = getRequest(
            "/bs/getTimeRange", queryParam,
            enableEncrypt = true, enableCache = false, cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyArrayParser<BloodSugar>(typeOf<BloodSugar>().javaType)).await()
        // A mutable copy is passed to the chart binder, so bsList itself is not changed and is
        // still used below.
        bindScatterDataByPeriod(this@loadChartData, calendar, period, bsList.toMutableList(), chartView)
        // This runs before the empty check, so with no readings showPoint is called with null.
        showPoint(bsList.lastOrNull(), period)
        if (bsList.isEmpty()) {
            binding.statisticLayout.visibility = View.GONE
            return@runTask
        }
        // The range keys are dropped so the statistics request sends uid, date and timePeriod (if
        // set). The period itself is described by the formatted date.
        queryParam.remove("minTime")
        queryParam.remove("maxTime")
        // The format drops finer fields: with "yyyy-MM" any day in a month gives the same month
        // string, so the server sees only the month.
        queryParam["date"] = formatMillis(calendar.timeInMillis, pair.first)
        val statisticsResult = getRequest(
            pair.second, queryParam,
            enableEncrypt = true, enableCache = false, cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyDataParser<BloodSugarStatistics>(typeOf<BloodSugarStatistics>().javaType)).await()
        // The statistics block is hidden whenever either extreme is null or zero, even though
        // readings exist.
        binding.statisticLayout.visibility =
            if (isNullOrZero(statisticsResult.maxGhb) || isNullOrZero(statisticsResult.minGhb)) View.GONE else View.VISIBLE
        // This return skips the pie chart and labels for a hidden block, so old values can stay in
        // those views.
        if (binding.statisticLayout.visibility == View.GONE) return@runTask
        // 设置统计数据
        bindStatisticsPie(statisticsResult, binding.bloodSugarDataPieChart)
        binding.minBloodSugar.text = statisticsResult.minGhb.toString()
        binding.maxBloodSugar.text = statisticsResult.maxGhb.toString()
        binding.resultContent.text = statisticsResult.result
        // 设置标签
        if (isNullOrZero(statisticsResult.lowNum) && isNullOrZero(statisticsResult.highNum)) {
            binding.minMarker.showNormalMarker()
            binding.maxMarker.showNormalMarker()
        } else if (isNullOrZero(statisticsResult.lowNum) && isNullOrZero(statisticsResult.normalNum)) {
            binding.minMarker.showHighMarker()
            binding.maxMarker.showHighMarker()
        } else if (isNullOrZero(statisticsResult.highNum) && isNullOrZero(statisticsResult.normalNum)) {
            binding.minMarker.showLowMarker()
            binding.maxMarker.showLowMarker()
        } else if (statisticsResult.lowNum > 0 && statisticsResult.highNum > 0) {
            binding.minMarker.showLowMarker()
            binding.maxMarker.showHighMarker()
        } else if (statisticsResult.lowNum > 0 && isNullOrZero(statisticsResult.highNum)) {
            binding.minMarker.showLowMarker()
            binding.maxMarker.showNormalMarker()
        } else if (statisticsResult.highNum > 0 && isNullOrZero(statisticsResult.lowNum)) {
            binding.minMarker.showNormalMarker()
            binding.maxMarker.showHighMarker()
        }
    }, null, {
        visible(binding.chartLoadingLayout.root)
    }) {
        gone(binding.chartLoadingLayout.root)
    }
}

// 获取血糖汇总数据
suspend fun fetchBloodSugarSummary(scope: CoroutineScope): Deferred<BloodSugarSummary>? {
    val uid = UserSession.selectedFamilyId ?: return null
    val queryParam = HashMap<String, Any>()
    queryParam["uid"] = uid
    // Unlike the chart requests, this one has caching enabled.
    return getRequest(
        "/bs/monitor", queryParam, enableEncrypt = true,
        enableCache = true, cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
    ).toAwait(ResultBodyDataParser<BloodSugarSummary>(typeOf<BloodSugarSummary>().javaType)).async(scope)
}

// 获取最后一条糖化血记录
suspend fun fetchLastGhbItem(scope: CoroutineScope): Deferred<GHbHisItem>? {
    // Same contract as fetchBloodSugarSummary: null without a family, otherwise a Deferred started
    // in scope.
    val uid = UserSession.selectedFamilyId ?: return null
    val queryParam = HashMap<String, Any>()
    queryParam["uid"] = uid
    return getRequest(
        "/hemog/selectLast", queryParam, enableEncrypt = true,
        enableCache = true, cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
    ).toAwait(ResultBodyDataParser<GHbHisItem>(typeOf<GHbHisItem>().javaType)).async(scope)
}

fun BloodSugarDataActivity.moveNextPeriod(binding: ActivityBloodSugarDataBinding) {
    // Tab 0 is the week, tab 1 the month, and any other tab the year. Calendar.add carries over:
    // one month after December is January of the next year.
    when (binding.tabLayout.selectedTabPosition) {
        0 -> {
            weekCalendar.add(Calendar.WEEK_OF_YEAR, 1)
        }
        1 -> {
            monthCalendar.add(Calendar.MONTH, 1)
        }
        else -> {
            yearCalendar.add(Calendar.YEAR, 1)
        }
    }
    refreshData()
}

fun BloodSugarDataActivity.showCalendarPicker(binding: ActivityBloodSugarDataBinding) {
    // The calendar is chosen before the year-tab check below, so for tab 2 it is picked and then
    // unused.
    val calendar = when (binding.tabLayout.selectedTabPosition) {
        0 -> {
            weekCalendar
        }
        1 -> {
            monthCalendar
        }
        else -> {
            yearCalendar
        }
    }
    // 年视图不弹出日历选择
    if (binding.tabLayout.selectedTabPosition == 2) {
        return
    }
    val uid = UserSession.selectedFamilyId ?: return
    val now = com.haibin.calendarview.Calendar()
    now.year = calendar.getYear()
    // java.util.Calendar months start at 0 and the picker's months start at 1, so one is added
    // here and subtracted in the callback.
    now.month = calendar.getMonth() + 1
    now.day = calendar.getDayOfMonth()
    val dialogFragment = CalendarDialogFragment.newInstance(
        "bs", uid, now
    ) {
        // Only year, month and day are replaced, so the calendar keeps its time of day.
        calendar.set(it.year, it.month - 1, it.day)
        refreshData()
    }
    dialogFragment.show(supportFragmentManager, null)
}

/**
 * This mirrors moveNextPeriod, stepping the same calendar back one week, month or year before
 * refreshing.
 */
fun BloodSugarDataActivity.movePreviousPeriod(binding: ActivityBloodSugarDataBinding) {
    when (binding.tabLayout.selectedTabPosition) {
        0 -> {
            weekCalendar.add(Calendar.WEEK_OF_YEAR, -1)
        }
        1 -> {
            monthCalendar.add(Calendar.MONTH, -1)
        }
        else -> {
            yearCalendar.add(Calendar.YEAR, -1)
        }
    }
    refreshData()
}
// 显示普通标签
private fun TextView.setNormalLabel() {
    // This is private and reached only through showNormalMarker, while the high and low label
    // setters are public.
    setText(R.string.normal)
    setTextColor(getColorCompat(R.color.label_normal))
    setBackgroundResource(R.drawable.shape_normal_label)
}
// 显示高血糖标签
fun TextView.setHighLabel() {
    setText(R.string.too_high)
    setTextColor(getColorCompat(R.color.label_error))
    setBackgroundResource(R.drawable.shape_error_label)
}
// 显示低血糖标签
fun TextView.setLowLabel() {
    setText(R.string.too_low)
    setTextColor(getColorCompat(R.color.label_warning))
    setBackgroundResource(R.drawable.shape_warning_label)
}
// 显示正常标记
fun TextView.showNormalMarker() {
    setNormalLabel()
}
// 显示高标记
fun TextView.showHighMarker() {
    setHighLabel()
}
// 显示低标记
fun TextView.showLowMarker() {
    setLowLabel()
}
