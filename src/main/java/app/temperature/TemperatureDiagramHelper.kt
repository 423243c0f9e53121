/*
 * Draws one day's temperature readings as a line chart and drives the daily diagram screen.
 * loadDailyChart fetches the readings for selectedCalendar, hands them to drawTemperatureChart,
 * then shows the last reading. The day-step and date-picker functions change selectedCalendar in
 * place and then call updateDateSelector. Any failure in the fetch is swallowed by
 * IgnoreErrorHandler.
 */
package app.temperature

import android.content.Context
import app.session2.UserSession
import util.formatCalendar
import util.formatMillis
import util.getDayOfMonth
import util.getMonth
import util.getYear
import util.startOfDayMillis
import com.zenvolix.xintai.common.CalendarDialogFragment
import com.zenvolix.xintai.databinding.ActivityTemperatureDataDiagramBinding
import com.zenvolix.xintai.entity.Temperature
import com.zenvolix.xintai.entity.TemperaturePack
import com.zenvolix.xintai.module.data.temperature.TemperatureDataDiagramActivity
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.DayAxisFormatter
import com.zenvolix.xintai.tools.TemperatureCharts
import com.zenvolix.xintai.tools.cancelJobIfActive
import com.zenvolix.xintai.tools.minutesBetween
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.data.Entry as ChartEntry
import com.github.mikephil.charting.data.LineData as LineChartData
import java.util.Calendar
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

object TemperatureDiagramHelper {

    /**
     * Error callback for runTask that discards every throwable; the constructor is private, so
     * callers use the one shared instance.
     */
    class IgnoreErrorHandler private constructor() : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            // ignore
        }

        companion object {
            val instance : IgnoreErrorHandler = IgnoreErrorHandler()
        }
    }

    @JvmStatic
    fun drawTemperatureChart(
        date: Calendar,
        dataArray: List<Temperature>,
        context: Context,
        lineChart: LineChart
    ) {
        // An empty list clears the previous chart rather than leaving stale data, and returning
        // early keeps first() below from throwing.
        if (dataArray.isEmpty()) {
            lineChart.setData(null)
            lineChart.notifyDataSetChanged();
            // refresh
            lineChart.invalidate();
            return
        }
        lineChart.fitScreen();
        lineChart.resetTracking();
// X-Axis Style
        lineChart.xAxis.setAxisMinimum(0f)
        // The X axis runs from 0 to 1440, the number of minutes in a day (24 × 60).
        lineChart.xAxis.setAxisMaximum(1440f)
        val dataSets = ArrayList<ILineDataSet>()
        val values = ArrayList<ChartEntry>()
        // Both bounds are seeded from the first reading, and only positive readings move them,
        // although every reading is still plotted. For example, 36.2, 0 and 37.1 give a minimum of
        // 36.2 and a maximum of 37.1.
        var minValue = dataArray.first().avgValue.toFloat()
        var maxValue = minValue

        dataArray.forEachIndexed { _, temperature ->
            val y = temperature.avgValue.toFloat()
            // The X value is the reading's offset from the start of the selected day, and the
            // Temperature is attached as the entry's data.
            val x = minutesBetween(temperature.recordTime, date.startOfDayMillis(), 1)
            values.add(ChartEntry(x.toFloat(), y, temperature))
            if (y > 0f) {
                maxValue = max(y, maxValue)
            }
            if (y > 0f) {
                minValue = min(y, minValue)
            }
        }
        // Truncated bounds are padded by one unit, so readings from 36.2 to 37.1 give a right axis
        // of 35 to 38.
        lineChart.axisRight.setAxisMinimum(minValue.toInt() - 1f)
        lineChart.axisRight.setAxisMaximum(maxValue.toInt() + 1f)
        // dataSets is still empty here, so the label is "0".
        val set1 = LineDataSet(values, dataSets.size.toString())
        TemperatureCharts.styleThemeLineDataSet(context, set1)
        if (set1.getValues().isNotEmpty()) {
            dataSets.add(set1)
        }
        lineChart.xAxis.setValueFormatter(DayAxisFormatter(1))
        lineChart.setData(LineChartData(dataSets))
        lineChart.notifyDataSetChanged()
        // refresh
        lineChart.invalidate()
    }

    @JvmStatic
    @OptIn(ExperimentalStdlibApi::class)
    fun TemperatureDataDiagramActivity.loadDailyChart(viewBinding: ActivityTemperatureDataDiagramBinding) {
        // Without a selected family the method returns without sending any request.
        val familyId = UserSession.selectedFamilyId2 ?: return
        // Any earlier load is cancelled so that a slower response for a previous date cannot draw
        // over this one.
        loadJob.cancelJobIfActive()
        loadJob = runTask({
            // A null valueList becomes an empty list, which clears the chart and shows the
            // placeholder record.
            val dataArray = getRequest("/measure/getDaily", HashMap<String, Any>().apply {
                this["uid"] = familyId
                this["measureItemType"] = "tw"
                this["timeScale"] = 1
                this["date"] = selectedCalendar.formatCalendar("yyyy-MM-dd")
            }, enableEncrypt = true, enableCache = false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE).toAwait(ResultBodyDataParser<TemperaturePack>(
                typeOf<TemperaturePack>().javaType
            )
            ).await().valueList ?: arrayListOf<Temperature>()
            drawTemperatureChart(selectedCalendar, dataArray, this@loadDailyChart, viewBinding.chartDaily)
            val lastTemperature = dataArray.lastOrNull()
            if (lastTemperature == null) {
                showRecord("--:--", "")
            } else {
                // The value is truncated, not rounded, so 36.8 is shown as "36".
                showRecord(lastTemperature.recordTime.formatMillis("HH:mm"), lastTemperature.avgValue.toInt().toString())
            }

        }, IgnoreErrorHandler.instance)
    }




    @JvmStatic
    fun TemperatureDataDiagramActivity.showPreviousDay() {
        // Moves selectedCalendar itself back one day, then lets updateDateSelector react to the
        // change.
        selectedCalendar.add(Calendar.DAY_OF_MONTH, -1)
        updateDateSelector()
    }

    @JvmStatic
    fun TemperatureDataDiagramActivity.showNextDay() {
        selectedCalendar.add(Calendar.DAY_OF_MONTH, 1)
        updateDateSelector()
    }

    @JvmStatic
    fun TemperatureDataDiagramActivity.showDatePicker() {
        // calendar is the same object as selectedCalendar, so the picker callback changes the
        // selected date directly.
        val calendar = selectedCalendar
        val familyId = UserSession.selectedFamilyId2 ?: return
        val calendarView = com.haibin.calendarview.Calendar()
        calendarView.year = calendar.getYear()
        // Calendar months are zero-based while the picker's are one-based, so March is 2 here and
        // becomes 3; the callback subtracts 1 again.
        calendarView.month = 1 + calendar.getMonth()
        calendarView.day = calendar.getDayOfMonth()
        CalendarDialogFragment.newInstance("tw", familyId, calendarView
        ) { selected ->
            calendar.set(selected.year, selected.month - 1, selected.day)
            updateDateSelector()
        }.show(supportFragmentManager, null)
    }
}
