/*
 * Fetches one day of cardiac_load measurements for the selected family member and draws them, and
 * moves the shown day back, forward or to a picked date. Every date change edits the activity's
 * shared calendar and then calls updateDateDisplay. loadDailyChart formats that same calendar into
 * its request, so it fetches whichever day the calendar holds when it runs.
 */
package app.sleep.chart

import app.session2.UserSession
import util.formatCalendar
import util.formatMillis
import util.getDayOfMonth
import util.getMonth
import util.getYear
import util.gone
import util.visible
import com.zenvolix.xintai.common.CalendarDialogFragment
import com.zenvolix.xintai.databinding.ActivitySleepCardiacLoadBinding
import com.zenvolix.xintai.entity.CardiacLoadPack
import com.zenvolix.xintai.module.data.sleep.SleepCardiacLoadActivity
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.SleepChartBinder.bindCardiacLoadChart
import com.zenvolix.xintai.tools.cancelJobIfActive
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

@OptIn(ExperimentalStdlibApi::class)
fun SleepCardiacLoadActivity.loadDailyChart(viewBinding: ActivitySleepCardiacLoadBinding) {
    // Without a selected family id, nothing is requested and the existing job is left untouched.
    val currentUid = UserSession.selectedFamilyId2 ?: return
    // The old job is passed to cancelJobIfActive before loadJob is reassigned, because the
    // reference to it is lost after that.
    loadJob.cancelJobIfActive()
    loadJob = runTask(
        {
            val params = HashMap<String, Any>().apply {
                put("uid", currentUid)
                put("measureItemType", "cardiac_load")
                put("timeScale", 10)
                // The date key is the calendar's day as yyyy-MM-dd, so the request follows the day
                // currently held.
                put("date", calendar.formatCalendar("yyyy-MM-dd"))
            }
            // The network is asked first, with the cache read only when that request fails, and
            // the body is parsed as a CardiacLoadPack.
            val data = getRequest(
                "/measure/getDaily",
                params,
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            )
                .toAwait(ResultBodyDataParser<CardiacLoadPack>(typeOf<CardiacLoadPack>().javaType))
                .await()
            // A null valueList counts as empty, so the chart is still bound and the placeholder
            // shown.
            val valueList = data.valueList ?: arrayListOf()
            bindCardiacLoadChart(calendar, valueList, this@loadDailyChart, viewBinding.chartDaily)
            // The last entry supplies the readout. With three readings, the third one's recordTime
            // shows as HH:mm beside value1 as an integer; with none, --:-- and an empty value.
            val cardiacLoad = valueList.lastOrNull()
            if (cardiacLoad == null) {
                showSelectedValue("--:--", "")
            } else {
                showSelectedValue(
                    cardiacLoad.recordTime.formatMillis("HH:mm"),
                    cardiacLoad.value1.toInt().toString()
                )
            }
        },
        {
            // This block leaves the chart and readout in the same state an empty list gives.
            bindCardiacLoadChart(calendar, arrayListOf(), this@loadDailyChart, viewBinding.chartDaily)
            showSelectedValue("--:--", "")
        },
        {
            // This block shows the loading overlay and the last block hides it.
            viewBinding.chartLoadingLayout.root.visible()
        },
        {
            viewBinding.chartLoadingLayout.root.gone()
        }
    )
}

fun SleepCardiacLoadActivity.nextDay() {
    // Calendar.add rolls over month and year ends, so the 31st of a 31-day month becomes the 1st
    // of the next.
    calendar.add(Calendar.DATE, 1)
    updateDateDisplay()
}

fun SleepCardiacLoadActivity.showDatePicker() {
    val tempCalendar = calendar
    val currentUid = UserSession.selectedFamilyId2 ?: return

    val rawDate = com.haibin.calendarview.Calendar()
    rawDate.year = tempCalendar.getYear()
    // One is added here and subtracted again in the callback, so a picked month 3 is set as
    // java.util.Calendar month 2, which is March.
    rawDate.month = tempCalendar.getMonth() + 1
    rawDate.day = tempCalendar.getDayOfMonth()

    val fragment = CalendarDialogFragment.newInstance("cardiac_load", currentUid, rawDate) {
        // tempCalendar is the same object as calendar, so this changes the activity's date itself
        // before the display refresh.
        tempCalendar.set(it.year, it.month - 1, it.day)
        updateDateDisplay()
    }
    fragment.show(supportFragmentManager, null)
}

fun SleepCardiacLoadActivity.previousDay() {
    calendar.add(Calendar.DATE, -1)
    updateDateDisplay()
}
