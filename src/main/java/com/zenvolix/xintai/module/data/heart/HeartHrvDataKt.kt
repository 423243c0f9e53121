/*
 * Extension functions on HeartHrvDataActivity that load HRV readings for the selected family
 * member and draw them into the screen's charts. The selected tab picks one of four calendars:
 * day, week, month or year. previousDate, nextDate and the date dialog change that calendar in
 * place and then call refreshSelector. Day loads call the list endpoint and fill both the adapter
 * and the daily chart. Week, month and year loads call the count endpoint and draw into the
 * matching chart. Each load shows the loading layout while its task runs.
 */
package com.zenvolix.xintai.module.data.heart

import android.view.View
import com.zenvolix.xintai.common.CalendarDialogFragment
import com.zenvolix.xintai.databinding.ActivityHeartHrvDataBinding
import com.zenvolix.xintai.entity.HRVMultiDaysItem
import com.zenvolix.xintai.entity.HRVResult
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.monthFirstDayMillis
import com.zenvolix.xintai.tools.monthLastDayMillis
import com.zenvolix.xintai.tools.HrvChartHelper.setHrvLineData
import com.zenvolix.xintai.tools.weekFirstDayMillis
import com.zenvolix.xintai.tools.weekLastDayMillis
import com.zenvolix.xintai.tools.yearFirstDayMillis
import com.zenvolix.xintai.tools.yearLastDayMillis
import app.session2.UserSession
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import toast.getDayOfMonth
import toast.getMonth
import toast.getYear
import toast.gone
import toast.isInvalidNumber
import toast.startOfDayMillis
import toast.startOfNextDayMillis
import toast.visible

/**
 * 加载当天的HRV数据
 */
@OptIn(ExperimentalStdlibApi::class)
fun HeartHrvDataActivity.loadDailyData(viewBinding: ActivityHeartHrvDataBinding) {
    // With no selected family id nothing is requested, so the chart keeps what it showed before.
    val uid = UserSession.getSelectedFamilyId2() ?: return
    runTask(
        this,
        {
            val params = hashMapOf<String, Any>()
            params["uid"] = uid
            // The window is one local day, from the start of dayCalendar's day up to the start of
            // the next day.
            params["endtTimestamp"] = startOfNextDayMillis(dayCalendar)
            params["startTimestamp"] = startOfDayMillis(dayCalendar)
            // The request goes to the network first and reads the cache only if that fails.
            // Entries whose avgHrv is an invalid number are dropped before they reach the adapter
            // or the chart.
            val list =
                "/ppg/ppg/hrv/list".getRequest(
                    params,
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                )
                    .toAwait(ResultBodyArrayParser<HRVResult>(typeOf<HRVResult>().javaType))
                    .await()
                    .filter { !it.avgHrv.isInvalidNumber() }.toMutableList()
            adapter.setNewInstance(list)
            //把list转换为一个新的MutableList，不是list的引用
            val mutableList =
                list.map { HRVMultiDaysItem(it.avgHrv, it.assessTime) }.toMutableList()
            setHrvLineData(dayCalendar, mutableList, "DAY", this@loadDailyData, viewBinding.chartDaily)
            // The latest reading is shown as selected. When the day has no readings, null is
            // passed.
            showSelectedItem(mutableList.lastOrNull(), "DAY")
            viewBinding.aboutTitle.visibility = if (mutableList.isEmpty()) View.GONE else View.VISIBLE
        },
        null,
        { viewBinding.chartLoadingLayout.root.visible() },
        { viewBinding.chartLoadingLayout.root.gone() }
    )
}

/**
 * 按周/月/年加载HRV统计数据
 */
@OptIn(ExperimentalStdlibApi::class)
fun HeartHrvDataActivity.loadChartData(hrvDateType: String, viewBinding: ActivityHeartHrvDataBinding) {
    val uid = UserSession.getSelectedFamilyId2() ?: return
    // Pairs the target chart with a Triple of the period's calendar, its end millis and its start
    // millis. Any type other than WEEK or MONTH falls to the year chart.
    val eDateType = when {
        hrvDateType == "WEEK" -> viewBinding.chartWeekly to
                Triple(weekCalendar, weekCalendar.weekLastDayMillis(), weekCalendar.weekFirstDayMillis())
        hrvDateType == "MONTH" -> viewBinding.chartMonthly to
                Triple(monthCalendar, monthCalendar.monthLastDayMillis(), monthCalendar.monthFirstDayMillis())
        else -> viewBinding.chartYearly to
                Triple(yearCalendar, yearCalendar.yearLastDayMillis(), yearCalendar.yearFirstDayMillis())
    }
    runTask(
        this,
        {
            val params = hashMapOf<String, Any>()
            params["dateType"] = hrvDateType
            // second is the end and third is the start, matching the Triple order above.
            params["endtTimestamp"] = eDateType.second.second
            params["startTimestamp"] = eDateType.second.third
            params["uid"] = uid
            val list =
                "/ppg/ppg/hrv/count".getRequest(
                    params,
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                )
                    .toAwait(ResultBodyArrayParser<HRVMultiDaysItem>(typeOf<HRVMultiDaysItem>().javaType))
                    .await()

            // Unlike the day view, these results get no invalid-number filter and no adapter
            // update.
            setHrvLineData(eDateType.second.first, list, hrvDateType, this@loadChartData, eDateType.first)
            showSelectedItem(list.lastOrNull(), hrvDateType)
        },
        null,
        { viewBinding.chartLoadingLayout.root.visible() },
        { viewBinding.chartLoadingLayout.root.gone() }
    )
}

/**
 * Moves the active tab's calendar back by one unit; any position above 2 counts as the year tab.
 * Each tab has its own calendar, so moving one tab's period leaves the others unchanged.
 */
fun HeartHrvDataActivity.previousDate(viewBinding: ActivityHeartHrvDataBinding) {
    when (viewBinding.tabLayout.selectedTabPosition) {
        0 -> dayCalendar.add(Calendar.DAY_OF_MONTH, -1)
        1 -> weekCalendar.add(Calendar.WEEK_OF_YEAR, -1)
        2 -> monthCalendar.add(Calendar.MONTH, -1)
        else -> yearCalendar.add(Calendar.YEAR, -1)
    }
    refreshSelector()
}

/** 下一天/周/月/年 */
fun HeartHrvDataActivity.nextDate(viewBinding: ActivityHeartHrvDataBinding) {
    when (viewBinding.tabLayout.selectedTabPosition) {
        0 -> dayCalendar.add(Calendar.DAY_OF_MONTH, 1)
        1 -> weekCalendar.add(Calendar.WEEK_OF_YEAR, 1)
        2 -> monthCalendar.add(Calendar.MONTH, 1)
        else -> yearCalendar.add(Calendar.YEAR, 1)
    }
    refreshSelector()
}

/** 弹出日期选择 */
fun HeartHrvDataActivity.showCalendarDialog(viewBinding: ActivityHeartHrvDataBinding) {
    val date = when (viewBinding.tabLayout.selectedTabPosition) {
        0 -> dayCalendar
        1 -> weekCalendar
        2 -> monthCalendar
        else -> yearCalendar
    }
    // The year tab at position 3 opens no dialog.
    if (viewBinding.tabLayout.selectedTabPosition == 3) {
        return
    }
    val uid = UserSession.getSelectedFamilyId2() ?: return
    val calendar = com.haibin.calendarview.Calendar()
    calendar.year = date.getYear()
    // The picker's months start at 1, while java.util.Calendar's start at 0. So March, stored as
    // 2, is passed as 3 and reduced by one when written back.
    calendar.month = date.getMonth() + 1
    calendar.day = date.getDayOfMonth()

    CalendarDialogFragment.newInstance("heart_hrv", uid, calendar) {
        // The indexed assignment calls Calendar.set(year, month, day) on the active calendar
        // itself. It keeps the time of day.
        date[it.year, it.month - 1] = it.day
        refreshSelector()
    }.show(supportFragmentManager, null)
}
