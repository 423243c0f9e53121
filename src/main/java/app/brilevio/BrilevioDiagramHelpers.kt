/*
 * Loads one day of "spo2" readings for the selected family and draws them as a bar chart laid out
 * by minute of the day. loadBrilevioDaily builds the request from the shared selectedCalendar,
 * runs it as the activity's single job, then passes the list to drawBarChart and shows the last
 * reading's time and value. drawBarChart sorts the entries into four coloured data sets by
 * avgValue band. nextDay, previousDay and the date picker each change selectedCalendar and then
 * call refresh.
 */
package app.brilevio

import android.content.Context
import com.github.mikephil.charting.data.BarData as BarChartData
import com.github.mikephil.charting.data.BarEntry as BarChartEntry
import com.github.mikephil.charting.data.BarDataSet as CategoryBarDataSet
import app.session2.UserSession
import app.util4.formatCalendar
import app.util4.formatMillis
import app.util4.getDayOfMonth
import app.util4.getMonth
import app.util4.getYear
import app.util4.startOfDayMillis
import com.welvaria.za.R
import com.zenvolix.xintai.common.CalendarDialogFragment
import com.zenvolix.xintai.databinding.ActivityBrilevioDataDiagramBinding
import com.zenvolix.xintai.entity.Brilevio
import com.zenvolix.xintai.entity.BrilevioPack
import com.zenvolix.xintai.module.data.brilevio.BrilevioDataDiagramActivity
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.DayAxisFormatter
import com.zenvolix.xintai.tools.cancelJobIfActive
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.minutesBetween
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import java.util.Calendar
import java.util.HashMap
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
fun BrilevioDataDiagramActivity.loadBrilevioDaily(deviceModelDuid: String?, deviceUuid: String?, viewBinding: ActivityBrilevioDataDiagramBinding) {
    // Without a selected family the function returns before cancelling or starting any request.
    val familyId = UserSession.instance.getSelectedFamilyId2() ?: return
    // Only one load is kept in job, so an earlier one still active is cancelled before the new one
    // is stored.
    job.cancelJobIfActive()
    job = runTask({
        val map = HashMap<String, Any>()
        map["uid"] = familyId
        map["measureItemType"] = "spo2"
        map["timeScale"] = 1
        map["date"] = selectedCalendar.formatCalendar("yyyy-MM-dd")
        map["deviceModelDuid"] = deviceModelDuid.orEmpty()
        map["deviceUuid"] = deviceUuid.orEmpty()
        // With this rxhttp cache mode the network is tried first, and the cached response is read
        // only if that request fails.
        val pack = getRequest("/measure/getDaily", map, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE).toAwait(ResultBodyDataParser<BrilevioPack>(typeOf<BrilevioPack>().javaType)).await()

        // A null valueList is treated as an empty day, which clears the chart.
        val dataArray = pack.valueList ?: arrayListOf()
        drawBarChart(selectedCalendar, dataArray, this@loadBrilevioDaily, viewBinding.chartDaily)
        // The list's last element supplies the time and value shown, and toInt truncates, so an
        // avgValue of 96.8 shows as 96.
        var lastItem = dataArray.lastOrNull()
        if (lastItem == null) {
            showValue("--:--", "")
        } else {
            showValue(lastItem.recordTime.formatMillis("HH:mm"), lastItem.avgValue.toInt().toString())
        }
    }, IgnoreErrorHandler)
}

fun drawBarChart(date: Calendar, dataArray: List<Brilevio>, context: Context, barChart: BarChart) {
    // Clearing the data and redrawing stops bars from a previous day staying visible.
    if (dataArray.isEmpty()) {
        barChart.setData(null)
        barChart.notifyDataSetChanged()
        barChart.invalidate()
        return
    }
    // These calls reset any zoom and touch tracking left over from the previous draw.
    barChart.fitScreen()
    barChart.resetTracking()
    barChart.xAxis.axisMinimum = 0f
    // Each x unit is one minute, so the axis spans 0 to 1440.
    barChart.xAxis.axisMaximum = (24 * 60).toFloat()

    val today = date.startOfDayMillis()

    // Each entry keeps its Brilevio as data so the band filters below can read avgValue.
    val entries = dataArray.map {
        val x = minutesBetween(it.recordTime, today, 1)
        BarChartEntry(x.toFloat(), it.avgValue.toFloat(), it)
    }

    val normalData = CategoryBarDataSet(entries.filter { (it.data as Brilevio).avgValue >= 95 }, "normal") // >= 95 正常
    // Example: an avgValue of 92 goes only to abnormal1, 85 to abnormal2, and 70 to abnormal3.
    val abnormalData1 = CategoryBarDataSet(entries.filter { 90 <= (it.data as Brilevio).avgValue && (it.data as Brilevio).avgValue <= 94.9999 }, "abnormal1")
    val abnormalData2 = CategoryBarDataSet(entries.filter { 80 <= (it.data as Brilevio).avgValue && (it.data as Brilevio).avgValue <= 89.9999 }, "abnormal2")
    val abnormalData3 = CategoryBarDataSet(entries.filter { 0 <= (it.data as Brilevio).avgValue && (it.data as Brilevio).avgValue <= 79.9999 }, "abnormal3")

    normalData.apply {
        setDrawValues(false)
        setColor(getColorCompat(R.color.label_normal))
        axisDependency = YAxis.AxisDependency.RIGHT
    }
    abnormalData1.apply {
        setDrawValues(false)
        setColor(getColorCompat(R.color.label_4))
        axisDependency = YAxis.AxisDependency.RIGHT
    }
    abnormalData2.apply {
        setDrawValues(false)
        setColor(getColorCompat(R.color.label_warning))
        axisDependency = YAxis.AxisDependency.RIGHT
    }
    abnormalData3.apply {
        setDrawValues(false)
        setColor(getColorCompat(R.color.label_error))
        axisDependency = YAxis.AxisDependency.RIGHT
    }

    barChart.xAxis.valueFormatter = DayAxisFormatter(1)

    // All four sets are passed in a fixed order, even the ones that are empty.
    barChart.setData(BarChartData(arrayListOf<IBarDataSet>(normalData, abnormalData1, abnormalData2, abnormalData3)))
    barChart.invalidate()
}

fun BrilevioDataDiagramActivity.nextDay() {
    // Calendar.add rolls over month and year, so January 31 becomes February 1.
    selectedCalendar.add(Calendar.DAY_OF_MONTH, 1)
    refresh()
}

fun BrilevioDataDiagramActivity.showDatePicker() {
    // The calendar view's month is 1-based while java.util.Calendar's is 0-based, so March (2) is
    // sent as 3.
    CalendarDialogFragment.newInstance("spo2", UserSession.instance.getSelectedFamilyId2() ?: return, selectedCalendar.let { com.haibin.calendarview.Calendar().apply {
            year = it.getYear()
            month = it.getMonth() + 1
            day = it.getDayOfMonth()
        } }, deviceModelDuid, deviceUuid) {
        // The picked date is converted back by subtracting 1 from the month before refreshing.
        selectedCalendar.set(it.year, it.month - 1, it.day)
        refresh()
    }.show(supportFragmentManager, null)
}

fun BrilevioDataDiagramActivity.previousDay() {
    selectedCalendar.add(Calendar.DAY_OF_MONTH, -1)
    refresh()
}
