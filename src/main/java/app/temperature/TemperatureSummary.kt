/*
 * Fetches temperature readings for the day, week, month or year held in the activity's selected
 * calendars, draws them into the matching chart, and moves or picks those calendars. Each loader
 * reads the uid from UserSession, cancels the activity's shared job, and starts a runTask whose
 * block builds query parameters, awaits a parsed TemperaturePack and updates the charts and
 * tooltip. The loading overlay is shown in onStart and hidden in onFinally, so it clears on
 * success and on error. The selected tab position picks the period: 0 day, 1 week, 2 month, any
 * other value year. nextPeriod, previousPeriod and showDatePicker change the chosen calendar in
 * place and then call refreshDateUi.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package app.temperature

import android.annotation.SuppressLint
import android.view.View
import app.session2.UserSession
import app.util4.format
import app.util4.formatCalendar
import app.util4.formatMillis
import app.util4.getDayOfMonth
import app.util4.getMonth
import app.util4.getYear
import app.util4.gone
import app.util4.invisible
import app.util4.visible
import com.welvaria.za.R
import com.zenvolix.xintai.common.CalendarDialogFragment
import com.zenvolix.xintai.databinding.ActivityTemperatureDataSummaryXtBinding
import com.zenvolix.xintai.entity.TemperaturePack
import com.zenvolix.xintai.module.data.temperature.TemperatureDataSummaryXtActivity
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.cancelJobIfActive
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.TemperatureCharts.setCandleData
import com.zenvolix.xintai.tools.TemperatureCharts.setLineData
import com.zenvolix.xintai.tools.TemperatureCharts.setPieData
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Loads the readings of the selected day into the line chart and the distribution pie chart.
 */
fun TemperatureDataSummaryXtActivity.loadDailyData(viewBinding: ActivityTemperatureDataSummaryXtBinding) {
    // Named reference to the activity, passed to runTask and to the chart setter inside the block.
    val activity = this
    // Without a selected family id the function returns before cancelling anything, so the running
    // job and the current charts are left as they are.
    val uid = UserSession.instance.selectedFamilyId2 ?: return
    // All four loaders share this one job field, so starting any load cancels whichever earlier
    // load is still active.
    job.cancelJobIfActive()
    // The new job is stored so the next call to any loader can cancel it; the block runs between
    // onStart and onFinally.
    job = activity.runTask(block = {
        val params = HashMap<String, Any>()
        params["uid"] = uid
        params["measureItemType"] = "tw"
        params["timeScale"] = 10
        params["date"] = selectedDay.formatCalendar("yyyy-MM-dd")
        val pack = getRequest("/measure/getDaily", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toParser(ResultBodyDataParser<TemperaturePack>(typeOf<TemperaturePack>().javaType))
            .await()

        val values = pack.valueList ?: ArrayList()
        setLineData(selectedDay, values, activity, viewBinding.chartDaily)

        viewBinding.toFullscreen.visibility = if (values.isNotEmpty() && viewBinding.moduleChartHeadTabLayout.tabLayout.selectedTabPosition == 0) View.VISIBLE else View.GONE

        if (values.isEmpty()) {
            // With no readings for the day, the distribution pie is hidden instead of being drawn
            // empty.
            viewBinding.tempPieChartLayout.invisible()
        } else {
            viewBinding.tempPieChartLayout.visible()
            // The pie is built from the same list that fed the line chart.
            setPieData(values, viewBinding.tempPieChart)
        }

        val value = values.lastOrNull()
        if (value == null) {
            // Placeholder time and an empty value when the day has no readings.
            setTooltipText("--:--", "")
        } else {
            // The last element of the list fills the tooltip: a reading recorded at 14:05 shows
            // "14:05" next to its formatted avgValue.
            setTooltipText(value.recordTime.formatMillis("HH:mm"), value.avgValue.format())
        }
    }, onStart = {
        viewBinding.chartLoadingLayout.root.visible()
    }, onError = DailyErrorHandler, onFinally = {
        viewBinding.chartLoadingLayout.root.invisible()
    })
}

/**
 * Loads the selected month's readings through setCandleData, hides the pie and the no-data tip,
 * and shows the last entry's min to max range in the tooltip.
 */
@SuppressLint("SetTextI18n")
fun TemperatureDataSummaryXtActivity.loadMonthlyData(viewBinding: ActivityTemperatureDataSummaryXtBinding) {
    val activity = this
    // Hidden before the uid check, so the fullscreen button stays hidden on this tab even when
    // nothing loads; only the daily loader can show it.
    viewBinding.toFullscreen.gone()
    val uid = UserSession.instance.selectedFamilyId2 ?: return
    job.cancelJobIfActive()
    // Unlike the daily request, no timeScale is sent; only uid, item type and selectedMonth's
    // date.
    job = activity.runTask(block = {
        val params = HashMap<String, Any>()
        params["uid"] = uid
        params["measureItemType"] = "tw"
        params["date"] = selectedMonth.formatCalendar("yyyy-MM-dd")
        val pack = getRequest("/measure/getMonthly", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toParser(ResultBodyDataParser<TemperaturePack>(typeOf<TemperaturePack>().javaType))
            .await()

        val values = pack.valueList ?: ArrayList()
        setCandleData(selectedMonth, values, 30, activity, viewBinding.chartMonthly)
        viewBinding.tempPieChartLayout.invisible()
        viewBinding.noDataTip.invisible()

        val value = values.lastOrNull()
        if (value == null) {
            setTooltipText("--:--", "")
        } else {
            // The date shows as MM/dd and the value as the minimum, a tilde, then the maximum.
            setTooltipText(value.recordTime.formatMillis("MM/dd"), "${value.minValue.format()} ~ ${value.maxValue.format()}")
        }
    }, onStart = {
        viewBinding.chartLoadingLayout.root.visible()
    }, onError = MonthlyErrorHandler, onFinally = {
        viewBinding.chartLoadingLayout.root.invisible()
    })
}

/**
 * Same flow as loadMonthlyData, but it uses /measure/getWeekly, selectedWeek, chartWeekly and
 * passes 7 to setCandleData.
 */
@SuppressLint("SetTextI18n")
fun TemperatureDataSummaryXtActivity.loadWeeklyData(viewBinding: ActivityTemperatureDataSummaryXtBinding) {
    val activity = this
    viewBinding.toFullscreen.gone()
    val uid = UserSession.instance.selectedFamilyId2 ?: return
    job.cancelJobIfActive()
    // The date sent is selectedWeek's own day as yyyy-MM-dd, with no alignment to a week start
    // here.
    job = activity.runTask(block = {
        val params = HashMap<String, Any>()
        params["uid"] = uid
        params["measureItemType"] = "tw"
        params["date"] = selectedWeek.formatCalendar("yyyy-MM-dd")
        val pack = getRequest("/measure/getWeekly", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toParser(ResultBodyDataParser<TemperaturePack>(typeOf<TemperaturePack>().javaType))
            .await()

        val values = pack.valueList ?: ArrayList()
        setCandleData(selectedWeek, values, 7, activity, viewBinding.chartWeekly)
        viewBinding.tempPieChartLayout.invisible()
        viewBinding.noDataTip.invisible()

        val value = values.lastOrNull()
        if (value == null) {
            setTooltipText("--:--", "")
        } else {
            setTooltipText(value.recordTime.formatMillis("MM/dd"), "${value.minValue.format()} ~ ${value.maxValue.format()}")
        }
    }, onStart = {
        viewBinding.chartLoadingLayout.root.visible()
    }, onError = WeeklyErrorHandler, onFinally = {
        viewBinding.chartLoadingLayout.root.invisible()
    })
}

/**
 * Same flow as loadMonthlyData, but it uses /measure/getYearly, selectedYear, chartYearly and
 * passes 12 to setCandleData.
 */
@SuppressLint("SetTextI18n")
fun TemperatureDataSummaryXtActivity.loadYearlyData(viewBinding: ActivityTemperatureDataSummaryXtBinding) {
    val activity = this
    viewBinding.toFullscreen.gone()
    val uid = UserSession.instance.selectedFamilyId2 ?: return
    job.cancelJobIfActive()
    job = activity.runTask(block = {
        val params = HashMap<String, Any>()
        params["uid"] = uid
        params["measureItemType"] = "tw"
        params["date"] = selectedYear.formatCalendar("yyyy-MM-dd")
        val pack = getRequest("/measure/getYearly", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toParser(ResultBodyDataParser<TemperaturePack>(typeOf<TemperaturePack>().javaType))
            .await()

        val values = pack.valueList ?: ArrayList()
        setCandleData(selectedYear, values, 12, activity, viewBinding.chartYearly)
        viewBinding.tempPieChartLayout.invisible()
        viewBinding.noDataTip.invisible()

        val value = values.lastOrNull()
        if (value == null) {
            setTooltipText("--:--", "")
        } else {
            // The yearly tooltip date pattern comes from a string resource instead of a fixed
            // pattern.
            setTooltipText(value.recordTime.formatMillis(getStringRes(R.string.mm_date_format)), "${value.minValue.format()} ~ ${value.maxValue.format()}")
        }
    }, onStart = {
        viewBinding.chartLoadingLayout.root.visible()
    }, onError = YearlyErrorHandler, onFinally = {
        viewBinding.chartLoadingLayout.root.invisible()
    })
}

/**
 * Moves the active tab's calendar forward by one unit. Calendar.add carries into larger fields, so
 * Dec 31 plus one day becomes Jan 1 of the next year.
 */
fun TemperatureDataSummaryXtActivity.nextPeriod(viewBinding: ActivityTemperatureDataSummaryXtBinding) {
    when (viewBinding.moduleChartHeadTabLayout.tabLayout.selectedTabPosition) {
        0 -> selectedDay.add(Calendar.DAY_OF_MONTH, 1)
        // Adding one WEEK_OF_YEAR moves the date forward seven days.
        1 -> selectedWeek.add(Calendar.WEEK_OF_YEAR, 1)
        // Calendar.add clamps the day, so Jan 31 plus one month gives Feb 28, or Feb 29 in a leap
        // year.
        2 -> selectedMonth.add(Calendar.MONTH, 1)
        else -> selectedYear.add(Calendar.YEAR, 1)
    }
    // Called after the calendar changes, so the screen works from the updated date.
    refreshDateUi()
}

/**
 * Opens a calendar dialog seeded with the active tab's date and writes the picked date back into
 * that same calendar object.
 */
fun TemperatureDataSummaryXtActivity.showDatePicker(viewBinding: ActivityTemperatureDataSummaryXtBinding) {
    // This is the activity's own field, not a copy, so the dialog callback below changes it
    // directly.
    val calendar = when (viewBinding.moduleChartHeadTabLayout.tabLayout.selectedTabPosition) {
        0 -> selectedDay
        1 -> selectedWeek
        2 -> selectedMonth
        else -> selectedYear
    }
    // The yearly tab has no date picker
    if (viewBinding.moduleChartHeadTabLayout.tabLayout.selectedTabPosition == 3) {
        return
    }
    // Without a selected family id, no dialog is shown.
    val uid = UserSession.instance.selectedFamilyId2 ?: return
    val selected = com.haibin.calendarview.Calendar()
    selected.year = calendar.getYear()
    // The month is shifted up by one here and back down in onSelectedBlock, because Calendar.set
    // takes a zero-based month; a pick with month 3 sets index 2, which is March.
    selected.month = calendar.getMonth() + 1
    selected.day = calendar.getDayOfMonth()
    // Calendar.set(year, month, day) leaves the time-of-day fields unchanged; on the week tab the
    // picked day becomes selectedWeek's date as is.
    val dialog = CalendarDialogFragment.newInstance(measureItemType = "tw", uId = uid, defaultDate = selected,
        onSelectedBlock = {
            calendar.set(it.year, it.month - 1, it.day)
            refreshDateUi()
        })
    dialog.show(supportFragmentManager, null)
}

/**
 * Mirror of nextPeriod: Mar 1 minus one day gives Feb 28, or Feb 29 in a leap year.
 */
fun TemperatureDataSummaryXtActivity.previousPeriod(viewBinding: ActivityTemperatureDataSummaryXtBinding) {
    when (viewBinding.moduleChartHeadTabLayout.tabLayout.selectedTabPosition) {
        0 -> selectedDay.add(Calendar.DAY_OF_MONTH, -1)
        1 -> selectedWeek.add(Calendar.WEEK_OF_YEAR, -1)
        // Mar 31 minus one month is clamped to the last day of February.
        2 -> selectedMonth.add(Calendar.MONTH, -1)
        else -> selectedYear.add(Calendar.YEAR, -1)
    }
    // Called after the calendar changes, the same as in nextPeriod.
    refreshDateUi()
}
