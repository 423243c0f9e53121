package com.zenvolix.xintai.tools

import android.content.Context
import androidx.core.widget.NestedScrollView
import com.welvaria.za.R
import com.zenvolix.xintai.entity.HRVMultiDaysItem
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.ScatterChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.ScatterData
import com.github.mikephil.charting.data.ScatterDataSet
import java.util.Calendar
import toast.getThemeColor
import toast.startOfDayMillis

object HrvChartHelper {

// 线形数据集样式配置
fun styleLineDataSet(context: Context, lds: LineDataSet) {
    lds.p(1f)
    lds.y(LineDataSet.Mode.LINEAR)
    lds.c(getColorCompat(R.color.label_error))
    lds.setAxisDependency(YAxis.AxisDependency.RIGHT)
    lds.j(getThemeColor(context, R.attr.text_4))
    lds.setDrawValues(false)
    lds.x(false)
    lds.k(true)
    lds.l(false)
    // Only a data set with zero or one entry gets the settings below, which switch x back to true
    // after it was set false above.
    if (lds.h() == null || lds.h().size > 1) return
    lds.x(true)
    lds.r(getColorCompat(R.color.label_error))
    lds.v(2f)
    lds.w(true)
    lds.t(getThemeColor(context, R.attr.text_1_rev))
    lds.u(1f)
}

fun styleCombinedChart(context: Context, combinedChart: CombinedChart) {
    combinedChart.setDragEnabled(true)
    combinedChart.setScaleXEnabled(true)
    combinedChart.setScaleYEnabled(false)
    combinedChart.legend.g(false)
    combinedChart.axisLeft.g(true)
    combinedChart.axisRight.g(false)
    combinedChart.description.g(false)
    combinedChart.setMinOffset(0f)
    combinedChart.setExtraBottomOffset(10f)
    combinedChart.setTouchEnabled(false)
    combinedChart.setDrawBorders(false)
    combinedChart.setDrawGridBackground(false)
    combinedChart.setNoDataText(getStringRes(R.string.no_data))
    combinedChart.setNoDataTextColor(getThemeColor(context, R.attr.colorPrimary))
    val xAxis = combinedChart.xAxis
    // The 0f and 2000f limits on both axes match the baseline endpoints in createBaselineLineData,
    // so change them together.
    xAxis.X(0)
    xAxis.O(0f)
    xAxis.T(1f)
    xAxis.N(2000f)
    xAxis.f0(XAxis.XAxisPosition.BOTTOM)
    xAxis.a0(HrvLorenzAxisFormatter())
    xAxis.h(getThemeColor(context, R.attr.text_4))
    xAxis.i(11f)
    xAxis.L(getThemeColor(context, R.attr.text_1))
    xAxis.Q(false)
    xAxis.R(false)
    xAxis.P(false)
    xAxis.e0(true)
    val yAxis = combinedChart.axisLeft
    yAxis.T(1f)
    yAxis.O(0f)
    yAxis.W(1f)
    yAxis.N(2000f)
    yAxis.h( getThemeColor(context, R.attr.text_4))
    yAxis.t0(getThemeColor(context, R.attr.text_4))
    yAxis.L(getThemeColor(context, R.attr.text_4))
    yAxis.S(false)
    yAxis.q0(true)
    yAxis.Q(true)
    yAxis.R(false)
}

fun setCombinedChartData(context: Context, dataArray: List<Int>, combinedChart: CombinedChart) {
    val combinedData = CombinedData()
    combinedData.D(createBaselineLineData(context))
    combinedData.E(createScatterData(dataArray))
    combinedChart.setData(combinedData)
    combinedChart.A()
    combinedChart.R()
    combinedChart.invalidate()
}

fun createBaselineLineData(context: Context): LineData {
    val lineData = LineData()
    // The diagonal y = x from (0,0) to (2000,2000) is the reference line the scatter points are
    // read against.
    val linePoints = mutableListOf(Entry(0f, 0f), Entry(2000f, 2000f))
    val baselineDataSet = LineDataSet(linePoints, "baseline")
    baselineDataSet.p(0.5f)
    baselineDataSet.y(LineDataSet.Mode.LINEAR)
    baselineDataSet.c(getThemeColor(context, R.attr.text_4))
    baselineDataSet.setDrawFilled(false)
    baselineDataSet.setDrawValues(false)
    baselineDataSet.x(false)
    baselineDataSet.k(false)
    baselineDataSet.l(false)
    lineData.a(baselineDataSet)
    return lineData
}

fun createScatterData(dataArray: List<Int>): ScatterData {
    val scatterData = ScatterData()
    val pairs = mutableListOf<Entry>()
    // Pairs each value with the next one, so n values give n-1 points; e.g. [800, 820, 790] gives
    // (800,820) and (820,790). With fewer than two values the range is empty and no points are
    // added.
    for (i in 0..dataArray.size - 2) {
        val rr = dataArray[i].toFloat()
        val rrPlusOne = dataArray[i + 1].toFloat()
        pairs.add(Entry(rr, rrPlusOne))
    }
    if (pairs.size > 1) {
        pairs.sortBy { it.f() }
    }
    val dataSet = ScatterDataSet(pairs, "scatterPlot")
    dataSet.q(14f)
    dataSet.p(ScatterChart.ScatterShape.CIRCLE)
    dataSet.setDrawValues(false)
    dataSet.c(getColorCompat(R.color.label_error))
    scatterData.a(dataSet)
    return scatterData
}

fun setupLineCharts(context: Context, scrollView: NestedScrollView?, vararg lineCharts: LineChart) {
    // 遍历传入的每个图表，并对它们进行样式化设置
    for (lineChart in lineCharts) {
        HeartRateChartHelper.styleLineChart(context, lineChart, scrollView)
        lineChart.xAxis.T(1f)
        lineChart.axisRight.O(20f)
    }
}

fun setHrvLineData(
    calendar: Calendar,
    dataArray: MutableList<HRVMultiDaysItem>,
    type: String,
    context: Context,
    lineChart: LineChart
) {
    // An empty list clears the chart data and returns before any axis or formatter is set.
    if (dataArray.isEmpty()) {
        lineChart.setData(null)
        lineChart.r()
        lineChart.invalidate()
        return
    }
    lineChart.A()
    lineChart.R()

    // 对数据数组进行排序
    if (dataArray.size > 1) {
        // This sorts the caller's list in place, so the caller sees the new order.
        dataArray.sortBy { it.time }
    }


    // 配置X轴
    val xAxis = lineChart.xAxis
    // WEEK gives 6 and MONTH gives one less than the month's length, e.g. 30 for a 31-day month.
    // Any type other than WEEK, MONTH or DAY is treated as month of year, giving 11 for a
    // GregorianCalendar.
    val xAxisMax = when(type) {
        "WEEK" -> calendar.getMaximum(Calendar.DAY_OF_WEEK) - 1
        "MONTH" -> calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1
        "DAY" -> 144
        else -> calendar.getMaximum(Calendar.MONTH)
    }
    xAxis.N(xAxisMax.toFloat()) // 设置X轴的最大值
    
    // 根据类型设置不同的 X 轴格式化器
    val xAxisFormatter = when(type) {
        "WEEK" -> WeekdayAxisFormatter()
        "MONTH" -> DayAxisFormatter2(calendar)
        "DAY" -> DayAxisFormatter()
        else -> MonthDayAxisFormatter()
    }
    lineChart.xAxis.a0(xAxisFormatter)

    // 添加数据点
    val entries = mutableListOf<Entry>()
    for (value in dataArray) {
        // 根据类型计算X轴索引
        val xIndex = when(type) {
            "WEEK" -> getDayOfWeekIndex(value.time)
            "MONTH" -> getDayOfMonthIndex(value.time)
            "DAY" -> minutesBetween(value.time, startOfDayMillis(calendar))
            else -> getMonthIndex(value.time)
        }
        entries.add(Entry(xIndex.toFloat(), value.hrv.toFloat(), value))
    }

    // The data set label carries the type, e.g. "hrv_WEEK".
    val lds = LineDataSet(entries, "hrv_$type")
    styleLineDataSet(context, lds)

    val lineData = LineData(lds)
    lineChart.setData(lineData)
    lineChart.invalidate()

}
}
