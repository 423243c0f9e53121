/*
 * Configures MPAndroidChart charts for HRV display and fills them with data. The combined chart
 * plots each value against the next one as scatter points over a diagonal reference line.
 * styleCombinedChart fixes both axes to 0–2000, so that line runs corner to corner, and
 * setCombinedChartData builds the data from a list of values. Line charts are styled by
 * setupLineCharts and then filled by setHrvLineData, which maps each item's time to an x index
 * chosen by the period type and styles the series through styleLineDataSet.
 */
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
    lds.setLineWidth(1f)
    lds.setMode(LineDataSet.Mode.LINEAR)
    lds.setColor(getColorCompat(R.color.label_error))
    // The HRV series plots against the right axis, whose minimum setupLineCharts sets to 20.
    lds.setAxisDependency(YAxis.AxisDependency.RIGHT)
    lds.setHighLightColor(getThemeColor(context, R.attr.text_4))
    lds.setDrawValues(false)
    lds.setDrawCircles(false)
    lds.setHighlightEnabled(true)
    lds.setDrawHorizontalHighlightIndicator(false)
    // A null value list, or a series of two or more entries, stops here. A series of zero or one
    // entry goes on to draw circles, because a single point has no segment to draw and would not
    // show otherwise.
    if (lds.getValues() == null || lds.getValues().size > 1) return
    lds.setDrawCircles(true)
    lds.setCircleColor(getColorCompat(R.color.label_error))
    lds.setCircleRadius(2f)
    lds.setDrawCircleHole(true)
    lds.setCircleHoleColor(getThemeColor(context, R.attr.text_1_rev))
    lds.setCircleHoleRadius(1f)
}

fun styleCombinedChart(context: Context, combinedChart: CombinedChart) {
    combinedChart.setDragEnabled(true)
    combinedChart.setScaleXEnabled(true)
    combinedChart.setScaleYEnabled(false)
    combinedChart.legend.setEnabled(false)
    combinedChart.axisLeft.setEnabled(true)
    combinedChart.axisRight.setEnabled(false)
    combinedChart.description.setEnabled(false)
    combinedChart.setMinOffset(0f)
    combinedChart.setExtraBottomOffset(10f)
    // Touch is disabled after drag and X scaling are enabled, so the chart takes no gestures; Y
    // scaling stays off in any case.
    combinedChart.setTouchEnabled(false)
    combinedChart.setDrawBorders(false)
    combinedChart.setDrawGridBackground(false)
    combinedChart.setNoDataText(getStringRes(R.string.no_data))
    combinedChart.setNoDataTextColor(getThemeColor(context, R.attr.colorPrimary))
    val xAxis = combinedChart.xAxis
    xAxis.setLabelCount(0)
    // X runs 0–2000 in steps of 1, the same range as the left Y axis below and the baseline's end
    // points.
    xAxis.setAxisMinimum(0f)
    xAxis.setGranularity(1f)
    xAxis.setAxisMaximum(2000f)
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
    xAxis.setValueFormatter(HrvLorenzAxisFormatter())
    xAxis.setTextColor(getThemeColor(context, R.attr.text_4))
    xAxis.setTextSize(11f)
    xAxis.setAxisLineColor(getThemeColor(context, R.attr.text_1))
    xAxis.setDrawGridLines(false)
    xAxis.setDrawAxisLine(false)
    xAxis.setDrawLabels(false)
    xAxis.setAvoidFirstLastClipping(true)
    val yAxis = combinedChart.axisLeft
    yAxis.setGranularity(1f)
    yAxis.setAxisMinimum(0f)
    yAxis.setGridLineWidth(1f)
    yAxis.setAxisMaximum(2000f)
    yAxis.setTextColor( getThemeColor(context, R.attr.text_4))
    yAxis.setZeroLineColor(getThemeColor(context, R.attr.text_4))
    yAxis.setAxisLineColor(getThemeColor(context, R.attr.text_4))
    yAxis.setDrawLimitLinesBehindData(false)
    yAxis.setDrawTopYLabelEntry(true)
    yAxis.setDrawGridLines(true)
    yAxis.setDrawAxisLine(false)
}

fun setCombinedChartData(context: Context, dataArray: List<Int>, combinedChart: CombinedChart) {
    val combinedData = CombinedData()
    // CombinedData.setData picks the line or scatter slot by argument type, so the two calls fill
    // separate layers.
    combinedData.setData(createBaselineLineData(context))
    combinedData.setData(createScatterData(dataArray))
    combinedChart.setData(combinedData)
    // Clears any zoom and touch state left from earlier data before the redraw.
    combinedChart.fitScreen()
    combinedChart.resetTracking()
    combinedChart.invalidate()
}

fun createBaselineLineData(context: Context): LineData {
    val lineData = LineData()
    // The line runs from (0,0) to (2000,2000), the corners of the fixed axis range, so any point
    // on it has two equal consecutive values.
    val linePoints = mutableListOf(Entry(0f, 0f), Entry(2000f, 2000f))
    val baselineDataSet = LineDataSet(linePoints, "baseline")
    baselineDataSet.setLineWidth(0.5f)
    baselineDataSet.setMode(LineDataSet.Mode.LINEAR)
    baselineDataSet.setColor(getThemeColor(context, R.attr.text_4))
    baselineDataSet.setDrawFilled(false)
    baselineDataSet.setDrawValues(false)
    baselineDataSet.setDrawCircles(false)
    baselineDataSet.setHighlightEnabled(false)
    baselineDataSet.setDrawHorizontalHighlightIndicator(false)
    lineData.addDataSet(baselineDataSet)
    return lineData
}

fun createScatterData(dataArray: List<Int>): ScatterData {
    val scatterData = ScatterData()
    val pairs = mutableListOf<Entry>()
    // Pairs each value with its successor, so n values give n−1 points: [800, 820, 790] gives
    // (800,820) and (820,790). With fewer than two values the range is empty and the data set has
    // no entries.
    for (i in 0..dataArray.size - 2) {
        val rr = dataArray[i].toFloat()
        val rrPlusOne = dataArray[i + 1].toFloat()
        pairs.add(Entry(rr, rrPlusOne))
    }
    if (pairs.size > 1) {
        // Entries are put in ascending x order because the chart's entry lookup assumes it; sortBy
        // is stable, so equal x values keep their input order.
        pairs.sortBy { it.getX() }
    }
    val dataSet = ScatterDataSet(pairs, "scatterPlot")
    dataSet.setScatterShapeSize(14f)
    dataSet.setScatterShape(ScatterChart.ScatterShape.CIRCLE)
    dataSet.setDrawValues(false)
    dataSet.setColor(getColorCompat(R.color.label_error))
    scatterData.addDataSet(dataSet)
    return scatterData
}

fun setupLineCharts(context: Context, scrollView: NestedScrollView?, vararg lineCharts: LineChart) {
    // 遍历传入的每个图表，并对它们进行样式化设置
    for (lineChart in lineCharts) {
        // These two settings are applied after the shared styling, so they take effect over it.
        HeartRateChartHelper.styleLineChart(context, lineChart, scrollView)
        lineChart.xAxis.setGranularity(1f)
        lineChart.axisRight.setAxisMinimum(20f)
    }
}

fun setHrvLineData(
    calendar: Calendar,
    dataArray: MutableList<HRVMultiDaysItem>,
    type: String,
    context: Context,
    lineChart: LineChart
) {
    // Empty input clears the chart and returns before the zoom reset below, leaving the chart in
    // its no-data state.
    if (dataArray.isEmpty()) {
        lineChart.setData(null)
        lineChart.notifyDataSetChanged()
        lineChart.invalidate()
        return
    }
    lineChart.fitScreen()
    lineChart.resetTracking()

    // 对数据数组进行排序
    if (dataArray.size > 1) {
        // Sorts the caller's list in place by time, so the line joins points in time order.
        dataArray.sortBy { it.time }
    }


    // 配置X轴
    val xAxis = lineChart.xAxis
    // WEEK gives 7−1=6, so indices run 0–6. MONTH uses the real length of the calendar's month,
    // for example 30 for a 31-day month. DAY is fixed at 144. Any other type uses Calendar's
    // highest month constant, 11, for indices 0–11.
    val xAxisMax = when(type) {
        "WEEK" -> calendar.getMaximum(Calendar.DAY_OF_WEEK) - 1
        "MONTH" -> calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1
        "DAY" -> 144
        else -> calendar.getMaximum(Calendar.MONTH)
    }
    xAxis.setAxisMaximum(xAxisMax.toFloat()) // 设置X轴的最大值
    
    // 根据类型设置不同的 X 轴格式化器
    val xAxisFormatter = when(type) {
        "WEEK" -> WeekdayAxisFormatter()
        "MONTH" -> DayAxisFormatter2(calendar)
        "DAY" -> DayAxisFormatter()
        else -> MonthDayAxisFormatter()
    }
    lineChart.xAxis.setValueFormatter(xAxisFormatter)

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
        // y is the hrv value, and the item itself is stored as the entry's data so highlight
        // handling can read it back.
        entries.add(Entry(xIndex.toFloat(), value.hrv.toFloat(), value))
    }

    val lds = LineDataSet(entries, "hrv_$type")
    styleLineDataSet(context, lds)

    val lineData = LineData(lds)
    lineChart.setData(lineData)
    lineChart.invalidate()

}
}
