/*
 * Fetches one day of sleep gesture readings for the selected family member, binds them to the
 * daily chart and puts the newest reading's time and value in the marker text. The navigation
 * functions shift or replace selectedCalendar in place and then call refreshDate, and the chart
 * request takes its date from that same calendar.
 */
package app.sleep.chart

import com.zenvolix.xintai.common.CalendarDialogFragment
import com.zenvolix.xintai.databinding.ActivitySleepActivityGestureBinding
import com.zenvolix.xintai.entity.SleepGesturePack
import com.zenvolix.xintai.module.data.sleep.SleepActivityGestureActivity
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.SleepChartBinder.bindGestureChart
import com.zenvolix.xintai.tools.cancelJobIfActive
import util.formatCalendar
import util.formatMillis
import util.getDayOfMonth
import util.getMonth
import util.getYear
import util.gone
import util.visible
import app.session2.UserSession
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

@OptIn(ExperimentalStdlibApi::class)
fun SleepActivityGestureActivity.loadDailyChart(viewBinding: ActivitySleepActivityGestureBinding) {
    // Without a selected family member the function returns before cancelling or starting any
    // request.
    val uid = UserSession.selectedFamilyId2 ?: return
    // Only the newest request may draw, so a slower earlier one cannot fill the chart with a
    // different day.
    job.cancelJobIfActive()
    // The second lambda handles failure, the third shows the loading overlay and the fourth hides
    // it.
    job = runTask({
        val pack = getRequest(
            "/measure/getDaily",
            hashMapOf(
                "uid" to uid,
                "measureItemType" to "sleep_gesture",
                "timeScale" to 10,
                "date" to selectedCalendar.formatCalendar("yyyy-MM-dd")
            ),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyDataParser<SleepGesturePack>(typeOf<SleepGesturePack>().javaType))
            .await()
        // A null list is replaced by an empty one, so the chart is still rebound and emptied.
        val valueList = pack.valueList ?: arrayListOf()
        bindGestureChart(selectedCalendar, valueList, this@loadDailyChart, viewBinding.chartDaily)

        // The newest entry is the last one; value1 is truncated, so 2.9 appears as "2".
        val last = valueList.lastOrNull()
        if (last == null) showMarkerText("--:--", "")
        else showMarkerText(
            last.recordTime.formatMillis("HH:mm"),
            last.value1.toInt().toString()
        )
    }, {
        // On failure the chart and marker are cleared so the previous day's data isn't shown
        // under the new date.
        bindGestureChart(selectedCalendar, arrayListOf(), this@loadDailyChart, viewBinding.chartDaily)
        showMarkerText("--:--", "")
    }, {
        viewBinding.chartLoadingLayout.root.visible()
    }, {
        viewBinding.chartLoadingLayout.root.gone()
    })
}

fun SleepActivityGestureActivity.nextDay() {
    // Adding a day past a month's end rolls into the next month, and into the next year in
    // December.
    selectedCalendar.add(Calendar.DAY_OF_MONTH, 1)
    refreshDate()
}

fun SleepActivityGestureActivity.showDatePicker() {
    // This aliases selectedCalendar, so the picker callback updates the activity's day without a
    // copy.
    val calendar = selectedCalendar
    val uid = UserSession.selectedFamilyId2 ?: return
    CalendarDialogFragment
        .newInstance(
            "sleep_gesture",
            uid,
            com.haibin.calendarview.Calendar().apply {
                year = calendar.getYear()
                month = calendar.getMonth() + 1
                day = calendar.getDayOfMonth()
            }
        ) {
            // Calendar.set takes a zero-based month, so the picker's one-based month is lowered by
            // one, undoing the increment made when the picker was opened.
            calendar.set(it.year, it.month - 1, it.day)
            refreshDate()
        }
        .show(supportFragmentManager, null)
}

fun SleepActivityGestureActivity.previousDay() {
    selectedCalendar.add(Calendar.DAY_OF_MONTH, -1)
    refreshDate()
}
