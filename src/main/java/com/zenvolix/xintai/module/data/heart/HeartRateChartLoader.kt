/*
 * Loads and navigates heart-rate charts for a HeartRateDataActivity, using the activity's four
 * calendars (day, week, month, year), chosen by the selected tab position. Stepping and the date
 * picker change the chosen calendar and then call refreshDateView. Each load function cancels the
 * activity's current dataJob and starts a new one through runTask. That job fetches a
 * HeartRatePack for the calendar's date, fills the statistics adapter and the matching chart, and
 * shows the last entry as hover info. The file-level opt-in covers the typeOf(...).javaType calls
 * used to build the parser's full generic type.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.data.heart

import android.annotation.SuppressLint
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.common.CalendarDialogFragment
import com.zenvolix.xintai.databinding.ActivityHeartRateDataBinding
import com.zenvolix.xintai.entity.HeartRatePack
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.HeartRateChartHelper
import com.zenvolix.xintai.tools.cancelJobIfActive
import com.zenvolix.xintai.tools.getStringRes
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import toast.formatCalendar
import toast.formatMillis
import toast.getDayOfMonth
import toast.getMonth
import toast.getYear
import toast.gone
import toast.invisible
import toast.visible
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

object HeartRateChartLoader {

/**
 * Moves the selected tab's calendar back by one unit. Tab 3, or any index outside 0..2, falls to
 * the year calendar.
 */
internal fun stepBack(activity: HeartRateDataActivity, binding: ActivityHeartRateDataBinding) {
    when (binding.tabLayout.selectedTabPosition) {
        0 -> activity.dayCalendar.add(Calendar.DATE, -1)
        1 -> activity.weekCalendar.add(Calendar.WEEK_OF_YEAR, -1)
        2 -> activity.monthCalendar.add(Calendar.MONTH, -1)
        else -> activity.yearCalendar.add(Calendar.YEAR, -1)
    }
    // Called after the change so the date view reflects the new calendar value.
    activity.refreshDateView()
}

internal fun showCalendarPicker(activity: HeartRateDataActivity, binding: ActivityHeartRateDataBinding) {
    val calendar = when (binding.tabLayout.selectedTabPosition) {
        0 -> activity.dayCalendar
        1 -> activity.weekCalendar
        2 -> activity.monthCalendar
        else -> activity.yearCalendar
    }
    // The year tab has no day picker, so the method returns before building the dialog. The
    // calendar chosen above then goes unused.
    if (binding.tabLayout.selectedTabPosition == 3) return
    // Without a selected family id, no dialog is shown.
    val uid = UserSession.instance.selectedFamilyId2 ?: return
    var currentCalendar = com.haibin.calendarview.Calendar()
    currentCalendar.year = calendar.getYear()
    // java.util.Calendar months are 0-based and this calendar type's months are set 1-based here.
    // For example, Calendar.MARCH (2) becomes 3.
    currentCalendar.month = calendar.getMonth() + 1
    currentCalendar.setDay(calendar.getDayOfMonth())
    val dialog = CalendarDialogFragment.newInstance("heart_rate", uid, currentCalendar) {
        // This is Calendar.set(year, month, day), with the 1-based month converted back, for
        // example 3 becomes 2. The hour and minute fields keep their old values.
        calendar[it.year, it.month - 1] = it.day
        activity.refreshDateView()
    }
    dialog.show(activity.supportFragmentManager, null)
}

/**
 * Mirrors stepBack, moving one unit forward. Indexes outside 0..2 again act on the year calendar.
 */
internal fun stepForward(activity: HeartRateDataActivity, binding: ActivityHeartRateDataBinding) {
    when (binding.tabLayout.selectedTabPosition) {
        0 -> activity.dayCalendar.add(Calendar.DATE, 1)
        1 -> activity.weekCalendar.add(Calendar.WEEK_OF_YEAR, 1)
        2 -> activity.monthCalendar.add(Calendar.MONTH, 1)
        else -> activity.yearCalendar.add(Calendar.YEAR, 1)
    }
    activity.refreshDateView()
}

@SuppressLint("SetTextI18n")
internal fun loadWeekly(activity: HeartRateDataActivity, binding: ActivityHeartRateDataBinding) {
    // invisible rather than gone keeps the button's layout space. Only the daily load can show it
    // again.
    invisible(binding.toFullscreen)
    val uid = UserSession.instance.selectedFamilyId2 ?: return
    // Cancels any in-flight load before starting a new one, so a request for the previous period
    // is not left running alongside.
    activity.dataJob.cancelJobIfActive()
    // The last two lambdas show and hide the chart loading overlay. The second lambda is empty.
    activity.dataJob = activity.runTask({
        val params = java.util.HashMap<String, Any>()
        params["uid"] = uid
        params["measureItemType"] = "heart_rate"
        // Sends whichever day the week calendar currently holds, not a normalized week start.
        params["date"] = formatCalendar(activity.weekCalendar, "yyyy-MM-dd")

        // Tries the network first and reads the cached response if the request fails.
        val heartRatePack = getRequest("/measure/getWeekly", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE).toAwait(ResultBodyDataParser<HeartRatePack>(typeOf<HeartRatePack>().javaType)).await()

        val data = heartRatePack
        val heartRateSummary = data.summary
        // A null valueList becomes an empty list, so the chart call and the lastOrNull lookups
        // below handle no data the same way.
        val heartRateList = data.valueList ?: ArrayList()
        binding.statisticLayout.visibility = if (heartRateSummary == null) View.GONE else View.VISIBLE
        // Drop the third and fourth statistic items
        activity.adapter.setNewInstance(heartRateSummary?.toListStructure()?.toMutableList()?.apply {
            // After the first removeAt(2) the list shifts left, so the second call removes the
            // original fourth item. For example, [a,b,c,d,e] becomes [a,b,e]. The summary list
            // needs at least four items, or this throws. A null summary passes null to
            // setNewInstance.
            removeAt(2)
            removeAt(2)
        })
        // The value 7 is the slot count given to the weekly candle chart.
        HeartRateChartHelper.setCandleChartData(activity.weekCalendar, heartRateList, 7, activity, binding.chartWeekly)
        // Hover shows the last entry's date as MM/dd and its range as truncated integers, for
        // example 58.7 and 91.2 give "58 ~ 91". With no entries it shows "--:--" and an empty
        // value.
        activity.showHoverInfo(heartRateList.lastOrNull()?.run { formatMillis(recordTime, "MM/dd") } ?: "--:--", heartRateList.lastOrNull()?.run { "${minValue.toInt()} ~ ${maxValue.toInt()}" } ?: "")
    }, { }, {
        visible(binding.chartLoadingLayout.root)
    }, {
        gone(binding.chartLoadingLayout.root)
    })
}

@SuppressLint("SetTextI18n")
internal fun loadYearly(activity: HeartRateDataActivity, binding: ActivityHeartRateDataBinding) {
    invisible(binding.toFullscreen)
    val uid = UserSession.instance.selectedFamilyId2 ?: return
    activity.dataJob.cancelJobIfActive()
    activity.dataJob = activity.runTask({
        val params = java.util.HashMap<String, Any>()
        params["uid"] = uid
        params["measureItemType"] = "heart_rate"
        // The yearly request is built the same way as the weekly one, but it formats the year
        // calendar's full date.
        params["date"] = formatCalendar(activity.yearCalendar, "yyyy-MM-dd")
        val heartRatePack = getRequest("/measure/getYearly", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE).toAwait(ResultBodyDataParser<HeartRatePack>(typeOf<HeartRatePack>().javaType)).await()

        val data = heartRatePack
        val heartRateSummary = data.summary
        val heartRateList = data.valueList ?: ArrayList()
        binding.statisticLayout.visibility = if (heartRateSummary == null) View.GONE else View.VISIBLE
        // Drop the third and fourth statistic items
        activity.adapter.setNewInstance(heartRateSummary?.toListStructure()?.toMutableList()?.apply {
            // The same shifting removal as in the weekly load, with the same four-item minimum.
            removeAt(2)
            removeAt(2)
        })
        // The yearly candle chart uses 12 slots.
        HeartRateChartHelper.setCandleChartData(activity.yearCalendar, heartRateList, 12, activity, binding.chartYearly)
        // The date format comes from a string resource instead of the fixed MM/dd used by the
        // weekly and monthly loads.
        activity.showHoverInfo(heartRateList.lastOrNull()?.run { formatMillis(recordTime, R.string.mm_date_format.getStringRes()) } ?: "--:--", heartRateList.lastOrNull()?.run { "${minValue.toInt()} ~ ${maxValue.toInt()}" } ?: "")
    }, { }, {
        visible(binding.chartLoadingLayout.root)
    }, {
        gone(binding.chartLoadingLayout.root)
    })
}

@SuppressLint("SetTextI18n")
internal fun loadMonthly(activity: HeartRateDataActivity, binding: ActivityHeartRateDataBinding) {
    invisible(binding.toFullscreen)
    val uid = UserSession.instance.selectedFamilyId2 ?: return
    activity.dataJob.cancelJobIfActive()
    activity.dataJob = activity.runTask({
        val params = java.util.HashMap<String, Any>()
        params["uid"] = uid
        params["measureItemType"] = "heart_rate"
        params["date"] = formatCalendar(activity.monthCalendar, "yyyy-MM-dd")
        val heartRatePack = getRequest("/measure/getMonthly", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE).toAwait(ResultBodyDataParser<HeartRatePack>(typeOf<HeartRatePack>().javaType)).await()

        val data = heartRatePack
        val heartRateSummary = data.summary
        val heartRateList = data.valueList ?: ArrayList()
        binding.statisticLayout.visibility = if (heartRateSummary == null) View.GONE else View.VISIBLE
        // Drop the third and fourth statistic items
        activity.adapter.setNewInstance(heartRateSummary?.toListStructure()?.toMutableList()?.apply {
            removeAt(2)
            removeAt(2)
        })
        // The monthly candle chart uses 30 slots.
        HeartRateChartHelper.setCandleChartData(activity.monthCalendar, heartRateList, 30, activity, binding.chartMonthly)
        activity.showHoverInfo(heartRateList.lastOrNull()?.run { formatMillis(recordTime, "MM/dd") } ?: "--:--", heartRateList.lastOrNull()?.run { "${minValue.toInt()} ~ ${maxValue.toInt()}" } ?: "")
    }, { }, {
        visible(binding.chartLoadingLayout.root)
    }, {
        gone(binding.chartLoadingLayout.root)
    })
}

/**
 * Unlike the other loads, this one does not hide toFullscreen up front. It sets the button's
 * visibility only after data arrives.
 */
internal fun loadDaily(activity: HeartRateDataActivity, binding: ActivityHeartRateDataBinding) {
    val uid = UserSession.instance.selectedFamilyId2 ?: return
    activity.dataJob.cancelJobIfActive()
    activity.dataJob = activity.runTask({
        val params = java.util.HashMap<String, Any>()
        params["uid"] = uid
        params["measureItemType"] = "heart_rate"
        params["timeScale"] = 10
        params["date"] = formatCalendar(activity.dayCalendar, "yyyy-MM-dd")

        // Same request and cache fallback as the other periods, with timeScale added to the
        // parameters.
        val heartRatePack = getRequest("/measure/getDaily", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE).toAwait(ResultBodyDataParser<HeartRatePack>(typeOf<HeartRatePack>().javaType)).await()

        val data = heartRatePack
        val heartRateSummary = data.summary
        val heartRateList = data.valueList ?: ArrayList()
        binding.statisticLayout.visibility = if (heartRateSummary == null) View.GONE else View.VISIBLE
        // Drop the third and fourth statistic items
        activity.adapter.setNewInstance(heartRateSummary?.toListStructure()?.toMutableList()?.apply {
            removeAt(2)
            removeAt(2)
        })
        // The daily view uses a line chart, and no slot count is passed.
        HeartRateChartHelper.setLineChartData(activity.dayCalendar, heartRateList, activity, binding.chartDaily)
        // The fullscreen button appears only when there is data and the day tab is still selected.
        // The tab may change while the request is awaited.
        binding.toFullscreen.visibility = if (heartRateList.isEmpty() || binding.tabLayout.selectedTabPosition != 0) View.GONE else View.VISIBLE
        // Hover shows the last entry's time as HH:mm and its average as a truncated integer, for
        // example 72.9 shows as "72".
        activity.showHoverInfo(heartRateList.lastOrNull()?.run { formatMillis(recordTime, "HH:mm") } ?: "--:--", heartRateList.lastOrNull()?.run { avgValue.toInt().toString() } ?: "")
    }, { }, {
        visible(binding.chartLoadingLayout.root)
    }, {
        gone(binding.chartLoadingLayout.root)
    })
}
}
