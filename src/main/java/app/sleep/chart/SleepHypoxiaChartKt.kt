/*
 * Fetches the daily sleep_hypoxia readings for the selected family member and binds them to the
 * chart, and moves the viewed date by one day or to a date picked in a dialog. The date lives in
 * the activity's calendar, which the navigation functions edit before calling refreshDate.
 * loadDailyChart reads that calendar when building its request, so a load after a date change
 * fetches the new day.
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
import com.zenvolix.xintai.databinding.ActivitySleepHypoxiaDataBinding
import com.zenvolix.xintai.entity.SleepHypoxiaPack
import com.zenvolix.xintai.module.data.sleep.SleepHypoxiaDataActivity
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.SleepChartBinder.bindHypoxiaChart
import com.zenvolix.xintai.tools.cancelJobIfActive
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

@OptIn(ExperimentalStdlibApi::class)
fun SleepHypoxiaDataActivity.loadDailyChart(viewBinding: ActivitySleepHypoxiaDataBinding) {
    // No selected family id means an early return, with syncJob unchanged.
    val currentUid = UserSession.selectedFamilyId2 ?: return
    // The previous syncJob goes to cancelJobIfActive before the new job replaces the reference.
    syncJob.cancelJobIfActive()
    syncJob = runTask(
        {
            val params = HashMap<String, Any>().apply {
                put("uid", currentUid)
                put("measureItemType", "sleep_hypoxia")
                put("timeScale", 10)
                put("date", calendar.formatCalendar("yyyy-MM-dd"))
            }
            // CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE falls back to cached data only after a
            // failed network request; the result is parsed as a SleepHypoxiaPack.
            val data = getRequest(
                "/measure/getDaily",
                params,
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            )
                .toAwait(ResultBodyDataParser<SleepHypoxiaPack>(typeOf<SleepHypoxiaPack>().javaType))
                .await()
            // A missing list becomes empty, so binding and the placeholder readout still happen.
            val valueList = data.valueList ?: arrayListOf()
            bindHypoxiaChart(calendar, valueList, this@loadDailyChart, viewBinding.chartDaily)
            // Only the final entry is shown: its recordTime as HH:mm and value1 through toInt. An
            // empty list gives --:-- with no value.
            val hypoxia = valueList.lastOrNull()
            if (hypoxia == null) {
                showRecord("--:--", "")
            } else {
                showRecord(
                    hypoxia.recordTime.formatMillis("HH:mm"),
                    hypoxia.value1.toInt().toString()
                )
            }
        },
        {
            // This block resets chart and record to the empty-list state.
            bindHypoxiaChart(calendar, arrayListOf(), this@loadDailyChart, viewBinding.chartDaily)
            showRecord("--:--", "")
        },
        {
            // The first and last of these two blocks show and hide the loading overlay.
            viewBinding.chartLoadingLayout.root.visible()
        },
        {
            viewBinding.chartLoadingLayout.root.gone()
        }
    )
}

fun SleepHypoxiaDataActivity.nextDay() {
    // Adding one day moves past month and year ends too, so the last day of a year becomes the 1st
    // of January.
    calendar.add(Calendar.DATE, 1)
    refreshDate()
}

fun SleepHypoxiaDataActivity.showDatePicker() {
    val tempCalendar = calendar
    val currentUid = UserSession.selectedFamilyId2 ?: return
    val rawDate = com.haibin.calendarview.Calendar()
    rawDate.year = tempCalendar.getYear()
    // The picker's month is one higher than the value read here; the callback subtracts one again,
    // so picking month 12 sets java.util.Calendar month 11, December.
    rawDate.month = tempCalendar.getMonth() + 1
    rawDate.day = tempCalendar.getDayOfMonth()
    val fragment = CalendarDialogFragment.newInstance("sleep_hypoxia", currentUid, rawDate) {
        // tempCalendar and calendar are one object, so the activity's date changes here.
        tempCalendar.set(it.year, it.month - 1, it.day)
        refreshDate()
    }
    fragment.show(supportFragmentManager, null)
}

fun SleepHypoxiaDataActivity.previousDay() {
    // Going back a day from the 1st lands on the last day of the previous month.
    calendar.add(Calendar.DATE, -1)
    refreshDate()
}
