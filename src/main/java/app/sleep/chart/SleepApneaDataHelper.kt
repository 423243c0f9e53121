/*
 * Loads one day of sleep apnea readings for the selected family member, draws them on the daily
 * chart and shows the latest reading's time and value. The day-changing functions change
 * currentCalendar in place and then call updateDateDisplay, and loadDailyChart reads that same
 * calendar to build its request.
 */
package app.sleep.chart

import com.zenvolix.xintai.common.CalendarDialogFragment
import com.zenvolix.xintai.databinding.ActivitySleepApneaDataBinding
import com.zenvolix.xintai.entity.SleepApneaPack
import com.zenvolix.xintai.module.data.sleep.SleepApneaDataActivity
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.SleepChartBinder.bindApneaChart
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
fun SleepApneaDataActivity.loadDailyChart(viewBinding: ActivitySleepApneaDataBinding) {
    // With no selected family member nothing is requested and the chart keeps whatever it showed.
    val uid = UserSession.selectedFamilyId2 ?: return
    // Cancelling first keeps a slower earlier request from drawing its day over the one requested
    // now.
    loadJob.cancelJobIfActive()
    // The second lambda handles a failed request, the third shows the loading overlay and the
    // fourth hides it.
    loadJob = runTask({
        val pack = getRequest(
            "/measure/getDaily",
            hashMapOf(
                "uid" to uid,
                "measureItemType" to "sleep_apnea",
                "timeScale" to 10,
                "date" to currentCalendar.formatCalendar("yyyy-MM-dd")
            ),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyDataParser<SleepApneaPack>(typeOf<SleepApneaPack>().javaType))
            .await()
        // A missing list counts as empty, so the chart is still rebound and cleared.
        val valueList = pack.valueList ?: arrayListOf()
        bindApneaChart(currentCalendar, valueList, this@loadDailyChart, viewBinding.chartDaily)

        // The last entry is shown as the latest reading; value1 is truncated, so 3.7 shows as "3".
        val last = valueList.lastOrNull()
        if (last == null) showApneaDetail("--:--", "")
        else showApneaDetail(
            last.recordTime.formatMillis("HH:mm"),
            last.value1.toInt().toString()
        )
    }, {
        // On failure the chart and detail are cleared so the earlier day's data is not shown.
        bindApneaChart(currentCalendar, arrayListOf(), this@loadDailyChart, viewBinding.chartDaily)
        showApneaDetail("--:--", "")
    }, {
        viewBinding.chartLoadingLayout.root.visible()
    }, {
        viewBinding.chartLoadingLayout.root.gone()
    })
}

fun SleepApneaDataActivity.nextDay() {
    // add rolls over month and year, so the day after a month's last day is the next month's
    // first.
    currentCalendar.add(Calendar.DAY_OF_MONTH, 1)
    updateDateDisplay()
}

fun SleepApneaDataActivity.showDatePicker() {
    // This is the same object as currentCalendar, so the picker callback changes the activity's
    // day directly.
    val calendar = currentCalendar
    val uid = UserSession.selectedFamilyId2 ?: return
    CalendarDialogFragment
        .newInstance(
            "sleep_apnea",
            uid,
            com.haibin.calendarview.Calendar().apply {
                year = calendar.getYear()
                // java.util.Calendar counts months from zero while the picker's month is one
                // higher, so 2 becomes 3 here and the callback subtracts it back.
                month = calendar.getMonth() + 1
                day = calendar.getDayOfMonth()
            }
        ) {
            calendar.set(it.year, it.month - 1, it.day)
            updateDateDisplay()
        }
        .show(supportFragmentManager, null)
}

fun SleepApneaDataActivity.previousDay() {
    currentCalendar.add(Calendar.DAY_OF_MONTH, -1)
    updateDateDisplay()
}
