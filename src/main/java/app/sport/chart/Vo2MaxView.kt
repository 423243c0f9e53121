/*
 * Extension functions on MaxOxygenUptakeActivity load VO2 max data for the day, week, month and
 * year tabs, and let the user step through or pick the date each tab shows. Each refresh reads the
 * user id from UserSession and cancels the task held in the activity's shared job field before
 * storing its own task there. It also shows the loading layout while that task runs. Day data
 * fills a value text and an indicator, while week, month and year lists go to populateVo2MaxChart
 * and showItem. The navigation functions map tab positions onto the four calendars, change that
 * calendar, then call refreshAll.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package app.sport.chart

import android.view.View
import app.session2.UserSession
import app.util4.formatCalendar
import app.util4.formatNumber
import app.util4.getDayOfMonth
import app.util4.getMonth
import app.util4.getYear
import app.util4.gone
import app.util4.visible
import com.welvaria.za.R
import com.zenvolix.xintai.common.CalendarDialogFragment
import com.zenvolix.xintai.databinding.ActivityMaxOxygenUptakeBinding
import com.zenvolix.xintai.entity.VO2MaxDayPack
import com.zenvolix.xintai.entity.VO2MaxPack
import com.zenvolix.xintai.module.data.sport.MaxOxygenUptakeActivity
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.cancelJobIfActive
import com.zenvolix.xintai.tools.parseDateMillis
import com.zenvolix.xintai.tools.Vo2MaxChartHelper.populateVo2MaxChart
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

/**
 * The visibility of the value group, indicator and empty placeholder is set before any request, so
 * when questionFinished is false the function returns with only the placeholder shown and no
 * request sent.
 */
fun MaxOxygenUptakeActivity.refreshDay(viewBinding: ActivityMaxOxygenUptakeBinding) {
    viewBinding.chartValueGroup.visibility = if (questionFinished) View.VISIBLE else View.GONE
    viewBinding.vo2MaxIndicatorLayout.layout.visibility =
        if (questionFinished) View.VISIBLE else View.GONE
    viewBinding.emptyVO2MaxHolderLayout.root.visibility =
        if (questionFinished) View.GONE else View.VISIBLE
    if (!questionFinished) return
    viewBinding.chartTitle.setText(R.string.current_vo2_max)

    // If no family id is selected, nothing is loaded and the views keep their earlier contents.
    val uid = UserSession.instance.selectedFamilyId2 ?: return

    // Any previous task still in job is cancelled before the new task replaces it, so only the
    // latest request is tracked.
    job?.cancelJobIfActive()
    job = runTask({
        // With this cache mode the request goes to the network first and reads the cached response
        // only when the network fails.
        val pack = getRequest(
            "/measure/getDaily",
            hashMapOf<String, Any>(
                "uid" to uid,
                "measureItemType" to "vo2",
                "date" to dayCalendar.formatCalendar("yyyy-MM-dd")
            ),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyDataParser<VO2MaxDayPack>(typeOf<VO2MaxDayPack>().javaType)).await()
        val summary = pack.summary
        // Only a positive average is shown
        viewBinding.chartValue.text = if (summary == null || summary.avgValue <= 0) "" else
            summary.avgValue.formatNumber()
        // The indicator is placed at the summary's minValue, or at 6 when the day has no summary.
        viewBinding.vo2MaxIndicatorLayout.vo2MaxIndicator.setIndexLocationWithAnimation(
            summary?.minValue ?: 6
        )
        // The result text is hidden when copyWriting is null, and the next line then sets the text
        // to null, clearing text from an earlier date.
        viewBinding.vo2MaxIndicatorLayout.vo2MaxResultContent.visibility = if (summary?.copyWriting == null) View.GONE else View.VISIBLE
        viewBinding.vo2MaxIndicatorLayout.vo2MaxResultContent.text = summary?.copyWriting
    }, null, onStart = {
        viewBinding.chartLoadingLayout.root.visible()
    }, onFinally = {
        viewBinding.chartLoadingLayout.root.gone()
    })
}

/**
 * Unlike refreshDay, the month, week and year refreshes show the value group without checking
 * questionFinished.
 */
fun MaxOxygenUptakeActivity.refreshMonth(viewBinding: ActivityMaxOxygenUptakeBinding) {
    viewBinding.chartValueGroup.visible()
    val uid = UserSession.instance.selectedFamilyId2 ?: return
    job?.cancelJobIfActive()
    job = runTask(
        {
            val pack = getRequest(
                "/measure/getMonthly",
                hashMapOf<String, Any>(
                    "uid" to uid,
                    "measureItemType" to "vo2",
                    "date" to monthCalendar.formatCalendar("yyyy-MM-dd"),
                ),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
            ).toAwait(ResultBodyDataParser<VO2MaxPack>(typeOf<VO2MaxPack>().javaType)).await()

            // The last element of the list, or null when it is empty, goes to showItem with the
            // same period length of 30 that the chart uses.
            val vo2MaxItems = pack.valueList.toMutableList()
            populateVo2MaxChart(
                monthCalendar,
                30,
                this@refreshMonth,
                vo2MaxItems,
                viewBinding.chartMonthly
            )
            showItem(vo2MaxItems.lastOrNull(), 30)
        }, null, onStart = {
            viewBinding.chartLoadingLayout.root.visible()
        }, onFinally = {
            viewBinding.chartLoadingLayout.root.gone()
        })
}

/**
 * Follows the same flow as refreshMonth, but uses getWeekly, weekCalendar, a period of 7 and
 * chartWeekly.
 */
fun MaxOxygenUptakeActivity.refreshWeek(viewBinding: ActivityMaxOxygenUptakeBinding) {
    viewBinding.chartValueGroup.visible()

    val uid = UserSession.instance.selectedFamilyId2 ?: return
    job?.cancelJobIfActive()
    job = runTask(
        block = {
            val pack = getRequest(
                "/measure/getWeekly",
                hashMapOf<String, Any>(
                    "uid" to uid,
                    "measureItemType" to "vo2",
                    "date" to weekCalendar.formatCalendar("yyyy-MM-dd")
                ),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<VO2MaxPack>(typeOf<VO2MaxPack>().javaType)).await()

            val vo2MaxItems = pack.valueList.toMutableList()
            populateVo2MaxChart(
                weekCalendar,
                7,
                this@refreshWeek,
                vo2MaxItems,
                viewBinding.chartWeekly
            )
            showItem(vo2MaxItems.lastOrNull(), 7)
        }, null, onStart = {
            viewBinding.chartLoadingLayout.root.visible()
        }, onFinally = {
            viewBinding.chartLoadingLayout.root.gone()
        })
}

/**
 * Follows the same flow as refreshMonth, but uses getYearly, yearCalendar, a period of 12 and
 * chartYearly.
 */
fun MaxOxygenUptakeActivity.refreshYear(viewBinding: ActivityMaxOxygenUptakeBinding) {
    viewBinding.chartValueGroup.visible()
    val uid = UserSession.instance.selectedFamilyId2 ?: return
    job?.cancelJobIfActive()
    job = runTask(
        block = {
            val pack = getRequest(
                "/measure/getYearly",
                hashMapOf<String, Any>(
                    "uid" to uid,
                    "measureItemType" to "vo2",
                    "date" to yearCalendar.formatCalendar("yyyy-MM-dd")
                ),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<VO2MaxPack>(typeOf<VO2MaxPack>().javaType)).await()
            val vo2MaxItems = pack.valueList.toMutableList().apply {
                // Yearly entries have a recordDate with year and month only, so recordTime is
                // parsed from it with the yyyy-MM pattern before charting. Week and month entries
                // are charted with recordTime as received.
                forEach { vo2MaxItem ->
                    vo2MaxItem.recordTime =
                        parseDateMillis(vo2MaxItem.recordDate, "yyyy-MM")
                }
            }
            populateVo2MaxChart(
                yearCalendar,
                12,
                this@refreshYear,
                vo2MaxItems,
                viewBinding.chartYearly
            )
            showItem(vo2MaxItems.lastOrNull(), 12)
        }, null, onStart = {
            viewBinding.chartLoadingLayout.root.visible()
        }, onFinally = {
            viewBinding.chartLoadingLayout.root.gone()
        })
}

fun MaxOxygenUptakeActivity.goNext(viewBinding: ActivityMaxOxygenUptakeBinding) {
    // Position 0 moves the day, 1 the week and 2 the month, and any other position moves the year.
    // Only the calendar of the current tab changes.
    when (viewBinding.tabLayout.selectedTabPosition) {
        0 -> dayCalendar.add(Calendar.DATE, 1)
        1 -> weekCalendar.add(Calendar.WEEK_OF_YEAR, 1)
        2 -> monthCalendar.add(Calendar.MONTH, 1)
        else -> yearCalendar.add(Calendar.YEAR, 1)
    }
    refreshAll()
}

fun MaxOxygenUptakeActivity.pickDate(viewBinding: ActivityMaxOxygenUptakeBinding) {
    // The calendar object itself is captured, so the dialog's selection writes directly into that
    // tab's calendar.
    val dialogCalendar = when (viewBinding.tabLayout.selectedTabPosition) {
        0 -> dayCalendar
        1 -> weekCalendar
        2 -> monthCalendar
        else -> yearCalendar
    }

    // The year tab at position 3 opens no dialog.
    if (viewBinding.tabLayout.selectedTabPosition == 3) {
        return
    }
    val uid = UserSession.instance.selectedFamilyId2 ?: return
    val calendar = com.haibin.calendarview.Calendar()
    calendar.year = dialogCalendar.getYear()
    // The dialog's month is one above getMonth, so 2 becomes 3. The selection block subtracts 1
    // again because java.util.Calendar.set takes a zero-based month.
    calendar.month = dialogCalendar.getMonth() + 1
    calendar.day = dialogCalendar.getDayOfMonth()
    CalendarDialogFragment.newInstance(
        measureItemType = "vo2",
        uId = uid,
        defaultDate = calendar,
        onSelectedBlock = {
            dialogCalendar.set(it.year, it.month - 1, it.day)
            refreshAll()
        }
    ).show(supportFragmentManager, null)
}

/**
 * Steps the current tab's calendar back by one unit, the mirror of goNext.
 */
fun MaxOxygenUptakeActivity.goPrevious(viewBinding: ActivityMaxOxygenUptakeBinding) {
    when (viewBinding.tabLayout.selectedTabPosition) {
        0 -> dayCalendar.add(Calendar.DATE, -1)
        1 -> weekCalendar.add(Calendar.WEEK_OF_YEAR, -1)
        2 -> monthCalendar.add(Calendar.MONTH, -1)
        else -> yearCalendar.add(Calendar.YEAR, -1)
    }
    refreshAll()
}
