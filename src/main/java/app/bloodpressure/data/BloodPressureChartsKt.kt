/*
 * Fetches blood-pressure measurements for the selected family member, draws them for a day, week,
 * month or year, and moves between periods. Each loader cancels the shared dataJob, then starts a
 * task that formats its period calendar as yyyy-MM-dd, sends an encrypted GET request and parses
 * the response into a BloodPressurePack. It then fills the summary adapter, binds the chart and
 * selects the last point, with a loading overlay shown in onStart and hidden in onFinally. The
 * shift and picker functions change one of four shared calendars, picked by tab index 0 to 3, and
 * then call refresh.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package app.bloodpressure.data

import util.formatCalendar
import util.getDayOfMonth
import util.getMonth
import util.getYear
import util.gone
import util.visible
import app.session2.UserSession
import androidx.core.view.isVisible
import com.zenvolix.xintai.common.CalendarDialogFragment
import com.zenvolix.xintai.databinding.ActivityBloodPressureDataBinding
import com.zenvolix.xintai.entity.BloodPressurePack
import com.zenvolix.xintai.module.data.bp.BloodPressureDataActivity
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.bindCandleChart
import com.zenvolix.xintai.tools.bindLineChart
import com.zenvolix.xintai.tools.cancelJobIfActive
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Daily view: the statistic summary is always hidden here, and a missing valueList is treated as
 * empty, so the chart is cleared and updateSelectedPoint receives null.
 */
internal fun BloodPressureDataActivity.loadDailyChart(
    viewBinding: ActivityBloodPressureDataBinding
) {
    // With no selected family id the function returns before cancelling anything, so whatever
    // chart is already shown stays on screen.
    val familyId = UserSession.selectedFamilyId ?: return
    // All four loaders store their task in the same dataJob, so cancelling it first keeps only the
    // most recent period's request running.
    dataJob.cancelJobIfActive()
    // onError is empty, so a failed request or parse changes nothing on screen apart from what
    // onStart and onFinally do with the loading overlay.
    dataJob = runTask(block = {
        val day = dayCalendar.formatCalendar("yyyy-MM-dd")
        val params = HashMap<String, Any?>().apply {
            this["uid"] = familyId
            this["measureItemType"] = "bp"
            // Only the daily request sends timeScale; the weekly, monthly and yearly requests
            // leave it out.
            this["timeScale"] = 10
            this["date"] = day
        }
        val tasking = getRequest("/measure/getDaily", params, enableEncrypt = true, enableCache = false, cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE).toAwait(ResultBodyDataParser<BloodPressurePack>(typeOf<BloodPressurePack>().javaType))
        val pack = tasking.await()
        val averageData = pack.summary
        val data = pack.valueList ?: ArrayList()
        viewBinding.statisticLayout.gone()
        adapter.setNewInstance(averageData?.toListStructure()?.toMutableList())
        bindLineChart(dayCalendar, data.toMutableList(), this@loadDailyChart, viewBinding.chartDaily)
        updateSelectedPoint(data.lastOrNull(), 1)
    }, onError = {}, onStart = {
        viewBinding.chartLoadingLayout.root.visible()
    }, onFinally = {
        viewBinding.chartLoadingLayout.root.gone()
    })
}

/**
 * Unlike the daily loader, this passes valueList to bindCandleChart as it is, not as a mutable
 * copy.
 */
@Suppress("unused")
internal fun BloodPressureDataActivity.loadMonthlyChart(
    viewBinding: ActivityBloodPressureDataBinding
) {
    val familyId = UserSession.selectedFamilyId ?: return
    // The slot count passed to bindCandleChart and updateSelectedPoint is 30 here, 7 for weekly and
    // 12 for yearly. The statistic layout is shown only when the response has a summary.
    dataJob.cancelJobIfActive()
    dataJob = runTask(block = {
        val day = monthCalendar.formatCalendar("yyyy-MM-dd")
        val params = HashMap<String, Any?>().apply {
            this["uid"] = familyId
            this["measureItemType"] = "bp"
            // The whole date of monthCalendar is sent, not just its month. A calendar set to the
            // 17th sends the 17th, and the server gets that day along with the month.
            this["date"] = day
        }
        val tasking = getRequest("/measure/getMonthly", params, enableEncrypt = true, enableCache = false, cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE).toAwait(ResultBodyDataParser<BloodPressurePack>(typeOf<BloodPressurePack>().javaType))
        val pack = tasking.await()
        val averageData = pack.summary
        val data = pack.valueList ?: ArrayList()

        viewBinding.statisticLayout.isVisible = averageData != null
        adapter.setNewInstance(averageData?.toListStructure()?.toMutableList())
        bindCandleChart(monthCalendar, data, 30, this@loadMonthlyChart, viewBinding.chartMonthly)
        updateSelectedPoint(data.lastOrNull(), 30)
    }, onError = {}, onStart = {
        viewBinding.chartLoadingLayout.root.visible()
    }, onFinally = {
        viewBinding.chartLoadingLayout.root.gone()
    })
}

/**
 * Same flow as the monthly loader, against the weekly endpoint. weekCalendar only moves in whole
 * weeks through the shift functions, so its day of the week stays where the picker put it.
 */
@Suppress("unused")
internal fun BloodPressureDataActivity.loadWeeklyChart(
    viewBinding: ActivityBloodPressureDataBinding
) {
    val familyId = UserSession.selectedFamilyId ?: return
    dataJob.cancelJobIfActive()
    dataJob = runTask(block = {
        val day = weekCalendar.formatCalendar("yyyy-MM-dd")
        val params = HashMap<String, Any?>().apply {
            this["uid"] = familyId
            this["measureItemType"] = "bp"
            this["date"] = day
        }
        val tasking = getRequest("/measure/getWeekly", params, enableEncrypt = true, enableCache = false, cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE).toAwait(ResultBodyDataParser<BloodPressurePack>(typeOf<BloodPressurePack>().javaType))
        val pack = tasking.await()
        val averageData = pack.summary
        val data = pack.valueList ?: ArrayList()

        viewBinding.statisticLayout.isVisible = averageData != null
        adapter.setNewInstance(averageData?.toListStructure()?.toMutableList())
        bindCandleChart(weekCalendar, data, 7, this@loadWeeklyChart, viewBinding.chartWeekly)
        updateSelectedPoint(data.lastOrNull(), 7)
    }, onError = {}, onStart = {
        viewBinding.chartLoadingLayout.root.visible()
    }, onFinally = {
        viewBinding.chartLoadingLayout.root.gone()
    })
}

/**
 * yearCalendar is changed only by the shift functions, one year at a time, because
 * openCalendarPicker returns early on tab 3.
 */
@Suppress("unused")
internal fun BloodPressureDataActivity.loadYearlyChart(
    viewBinding: ActivityBloodPressureDataBinding
) {
    // Same flow as the monthly loader, against the yearly endpoint, with 12 slots.
    val familyId = UserSession.selectedFamilyId ?: return
    dataJob.cancelJobIfActive()
    dataJob = runTask(block = {
        val day = yearCalendar.formatCalendar("yyyy-MM-dd")
        val params = HashMap<String, Any?>().apply {
            this["uid"] = familyId
            this["measureItemType"] = "bp"
            this["date"] = day
        }
        val tasking = getRequest("/measure/getYearly", params, enableEncrypt = true, enableCache = false, cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE).toAwait(ResultBodyDataParser<BloodPressurePack>(typeOf<BloodPressurePack>().javaType))
        val pack = tasking.await()
        val averageData = pack.summary
        val data = pack.valueList ?: ArrayList()

        viewBinding.statisticLayout.isVisible = averageData != null
        adapter.setNewInstance(averageData?.toListStructure()?.toMutableList())
        bindCandleChart(yearCalendar, data, 12, this@loadYearlyChart, viewBinding.chartYearly)
        updateSelectedPoint(data.lastOrNull(), 12)
    }, onError = {}, onStart = {
        viewBinding.chartLoadingLayout.root.visible()
    }, onFinally = {
        viewBinding.chartLoadingLayout.root.gone()
    })
}

internal fun BloodPressureDataActivity.shiftDateForward(
    viewBinding: ActivityBloodPressureDataBinding
) {
    // Index 0 moves the day, 1 the week and 2 the month. Any other index moves yearCalendar,
    // including 3 and the -1 that TabLayout returns when no tab is selected.
    when (viewBinding.tabLayout.selectedTabPosition) {
        0 -> dayCalendar.add(Calendar.DAY_OF_MONTH, 1)
        1 -> weekCalendar.add(Calendar.WEEK_OF_YEAR, 1)
        // Calendar.add clamps the day of month. Adding one month to the 31st of January gives the
        // 28th or 29th of February.
        2 -> monthCalendar.add(Calendar.MONTH, 1)
        else -> yearCalendar.add(Calendar.YEAR, 1)
    }
    // refresh is called only after the calendar has changed, so it reads the new date.
    refresh()
}

internal fun BloodPressureDataActivity.openCalendarPicker(
    viewBinding: ActivityBloodPressureDataBinding
) {
    // This is the tab's own shared calendar object, not a copy, so the picker callback below
    // changes it directly.
    val calendar = when (viewBinding.tabLayout.selectedTabPosition) {
        0 -> dayCalendar
        1 -> weekCalendar
        2 -> monthCalendar
        3 -> yearCalendar
        else -> yearCalendar
    }
    // The yearly tab has no date picker
    if (viewBinding.tabLayout.selectedTabPosition == 3) return
    // If no family is selected, the function returns without showing the dialog.
    CalendarDialogFragment.newInstance("bp", UserSession.selectedFamilyId ?: return,
        com.haibin.calendarview.Calendar().apply {
            this.year = calendar.getYear()
            this.month = calendar.getMonth() + 1
            this.day = calendar.getDayOfMonth()
        }) {
        // set keeps the calendar's time-of-day fields and replaces only year, month and day.
        // refresh follows so the chart reloads for the picked date.
        calendar.set(it.year, it.month - 1, it.day)
        refresh()
    }.show(supportFragmentManager, null)
}

internal fun BloodPressureDataActivity.shiftDateBackward(
    viewBinding: ActivityBloodPressureDataBinding
) {
    // Same tab mapping as shiftDateForward, with each step going back by one unit.
    when (viewBinding.tabLayout.selectedTabPosition) {
        0 -> dayCalendar.add(Calendar.DAY_OF_MONTH, -1)
        1 -> weekCalendar.add(Calendar.WEEK_OF_YEAR, -1)
        // Clamping also applies going back. One month before the 31st of March lands on the last
        // day of February.
        2 -> monthCalendar.add(Calendar.MONTH, -1)
        else -> yearCalendar.add(Calendar.YEAR, -1)
    }
    refresh()
}
