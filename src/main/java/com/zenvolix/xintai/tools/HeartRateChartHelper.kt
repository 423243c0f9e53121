/*
 * Binds heart-rate records to two kinds of chart and styles them. The first is a one-day line
 * chart, split into separate segments wherever consecutive records are more than 35 minutes apart.
 * The second is a candlestick chart with one min-to-max bar per record, laid out by week, month or
 * year according to type 7, 30 or any other value. The style methods set up axes, touch and
 * colours once and bind the chart to its scroll view, while the data methods clear and rebuild the
 * chart on each call. Each data method styles every data set it creates, and both charts plot
 * against the right axis, the only one enabled.
 */
package com.zenvolix.xintai.tools

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import util.getThemeColor
import util.startOfDayMillis
import com.welvaria.za.R
import com.zenvolix.xintai.entity.HeartRate
import com.zenvolix.xintai.view.CandleRenderer
import com.github.mikephil.charting.charts.CandleStickChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import g9.e_2
import java.util.Calendar

object HeartRateChartHelper {

/**
 * Expects dataArray sorted by recordTime, ascending. A split only happens when the difference from
 * the previous record is positive and over the gap, so out-of-order records do not start a
 * segment. Example: records at 10:00, 10:10 and 11:00 have gaps of 10 and 50 minutes, so the first
 * two form set "0" and the 11:00 record alone forms set "1". Each entry keeps its HeartRate as
 * data, and its x comes from minutesBetween relative to the start of date's day.
 */
fun setLineChartData(date: Calendar, dataArray: List<HeartRate>, context: Context, lineChart: LineChart) {
    if (dataArray.isEmpty()) {
        lineChart.data = null
        lineChart.notifyDataSetChanged()
        lineChart.invalidate()
        return
    }
    lineChart.clear()
    lineChart.clearValues()
    // Caps the x range at 144; the minimum of 0 is set once in styleLineChart.
    lineChart.xAxis.axisMaximum = 144.0f
    val dayStartTime: Long = startOfDayMillis(date)
    val dateList = arrayListOf<ILineDataSet>()
    // 0 means no record has been seen yet, so the first record never causes a split.
    var lastTime: Long = 0
    var entries: ArrayList<Entry> = arrayListOf<Entry>()
    for (item in dataArray) {
        val minutes = minutesBetween(item.recordTime, dayStartTime)
        // A gap of more than 35 minutes between records starts a new line segment
        if (lastTime != 0L && item.recordTime - lastTime > 2100000L) {
            // The closed segment is labelled with its position in dateList, and a fresh list
            // starts with the record that caused the split.
            val dataSet: LineDataSet = LineDataSet(entries, dateList.size.toString())
            styleLineDataSet(context, dataSet)
            if (!dataSet.values.isEmpty()) {
                dateList.add(dataSet)
            }
            entries = arrayListOf<Entry>()
        }
        lastTime = item.recordTime
        entries.add(Entry(minutes.toFloat(), item.avgValue.toFloat(), item))
        // Matching the last element by identity flushes the open segment. Without this, the final
        // segment would never be added, because no later gap closes it.
        if (dataArray.last() === item) {
            val dataSet2: LineDataSet = LineDataSet(entries, dateList.size.toString())
            styleLineDataSet(context, dataSet2)
            if (!dataSet2.values.isEmpty()) {
                dateList.add(dataSet2)
            }
        }
    }
    lineChart.xAxis.valueFormatter = DayAxisFormatter()
    val lineData = LineData(dateList)
    lineChart.setData(lineData)
    lineChart.notifyDataSetChanged()
    lineChart.invalidate()
}

/**
 * Each record becomes one candle whose open and high are maxValue and whose close and low are
 * minValue. The body therefore spans the whole min-to-max range, e.g. 58 to 112, with no wick of
 * its own. type chooses the slot index, the x range and the label formatter. Records that share a
 * slot are drawn on top of each other.
 */
fun setCandleChartData(calendar: Calendar, dataArray: List<HeartRate>, type: Int, context: Context, candleStickChart: CandleStickChart) {
    if (dataArray.isEmpty()) {
        candleStickChart.data = null
        candleStickChart.notifyDataSetChanged()
        candleStickChart.invalidate()
        return
    }
    candleStickChart.clear()
    candleStickChart.clearValues()
    val values = ArrayList<CandleEntry>()
    // The axis runs 0.4 past the first and last slots so the edge bodies are not clipped.
    candleStickChart.xAxis.axisMinimum = -0.4f
    // Calendar.getMaximum returns 7 for DAY_OF_WEEK and 11 for MONTH, giving slots 0..6 for a week
    // and 0..11 for a year. For type 30 the slots run from 0 to one less than the actual length of
    // calendar's month, e.g. 0..29 for a 30-day month.
    val maxIndex = when (type) {
        7 -> calendar.getMaximum(Calendar.DAY_OF_WEEK) - 1
        30 -> calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1
        else -> calendar.getMaximum(Calendar.MONTH)
    }
    candleStickChart.xAxis.axisMaximum = maxIndex + 0.4f
    for (ghb in dataArray) {
        val index = when (type) {
            7 -> getDayOfWeekIndex(ghb.recordTime)
            30 -> getDayOfMonthIndex(ghb.recordTime)
            else -> getMonthIndex(ghb.recordTime)
        }
        values.add(CandleEntry(index.toFloat(), ghb.maxValue.toFloat(), ghb.minValue.toFloat(), ghb.maxValue.toFloat(), ghb.minValue.toFloat(), ghb))
    }
    val set = CandleDataSet(values, "")
    styleCandleDataSet(context, set, type)
    candleStickChart.xAxis.valueFormatter = when (type) {
        7 -> WeekdayAxisFormatter()
        30 -> DayAxisFormatter2(calendar)
        else -> MonthDayAxisFormatter()
    }
    candleStickChart.data = CandleData(set)
    candleStickChart.invalidate()
}

/**
 * Only horizontal scaling is allowed, so the user can zoom into the day while the y range stays
 * fixed. The right axis starts at 30 and keeps 20 percent of free space above the highest value. X
 * labels are hidden, and the x minimum of 0 here pairs with the maximum set in setLineChartData. A
 * null scrollView skips the direction lock.
 */
@SuppressLint("ClickableViewAccessibility")
fun styleLineChart(context: Context, lineChart: LineChart, scrollView: NestedScrollView?) {
    lineChart.setDrawGridBackground(false)
    lineChart.getDescription().setEnabled(false)
    lineChart.setDrawBorders(false)
    lineChart.getAxisRight().setEnabled(true)
    lineChart.getAxisLeft().setEnabled(false)
    lineChart.getAxisRight().setGridColor(getThemeColor(context, R.attr.divider_1))
    lineChart.getAxisRight().setGridLineWidth(0.5f)
    lineChart.setTouchEnabled(true)
    lineChart.setDragEnabled(true)
    lineChart.setScaleXEnabled(true)
    lineChart.setScaleYEnabled(false)
    lineChart.getLegend().setEnabled(false)
    lineChart.setNoDataTextColor(getThemeColor(context, R.attr.colorPrimary))
    lineChart.setNoDataText(getStringRes(R.string.no_data))
    val xl = lineChart.getXAxis()
    xl.setDrawGridLines(false)
    xl.setDrawAxisLine(false)
    xl.setPosition(XAxis.XAxisPosition.BOTTOM)
    xl.setTextColor(getThemeColor(context, R.attr.text_4))
    xl.setDrawLabels(false)
    xl.setAxisLineColor(getThemeColor(context, R.attr.text_1))
    xl.setGranularity(5.0f)
    xl.setAxisMinimum(0.0f)
    xl.setAvoidFirstLastClipping(true)
    val rightAxis: YAxis = lineChart.getAxisRight()
    rightAxis.setGranularity(1.0f)
    rightAxis.setValueFormatter(e_2())
    rightAxis.setDrawGridLines(false)
    rightAxis.setDrawAxisLine(true)
    rightAxis.enableGridDashedLine(10.0f, 5.0f, 10.0f)
    rightAxis.setSpaceTop(20.0f)
    rightAxis.setAxisMinimum(30.0f)
    rightAxis.setDrawTopYLabelEntry(true)
    rightAxis.setAxisLineColor(getThemeColor(context, R.attr.text_4))
    rightAxis.setZeroLineColor(getThemeColor(context, R.attr.text_4))
    rightAxis.setTextColor(getThemeColor(context, R.attr.text_4))
    if (scrollView == null) {
        return
    }
    lineChart.bindDirectionLock(scrollView)
}

/**
 * Replaces the default renderer with CandleRenderer, built from this chart's own animator and
 * viewport handler. Unlike the line chart, scaling is off on both axes and the right axis starts
 * at 20. scrollView is required here, and the direction lock is always bound.
 */
fun styleCandleChart(context: Context, candleStickChart: CandleStickChart, scrollView: NestedScrollView) {
    candleStickChart.setRenderer(CandleRenderer(candleStickChart, candleStickChart.getAnimator(), candleStickChart.getViewPortHandler()))
    candleStickChart.setDrawGridBackground(false)
    candleStickChart.getDescription().setEnabled(false)
    candleStickChart.setDrawBorders(false)
    candleStickChart.getAxisRight().setEnabled(true)
    candleStickChart.getAxisLeft().setEnabled(false)
    candleStickChart.getAxisRight().setGridColor(getThemeColor(context, R.attr.divider_1))
    candleStickChart.getAxisRight().setGridLineWidth(0.5f)
    candleStickChart.setTouchEnabled(true)
    candleStickChart.setDragEnabled(true)
    candleStickChart.setScaleXEnabled(false)
    candleStickChart.setScaleYEnabled(false)
    candleStickChart.getLegend().setEnabled(false)
    candleStickChart.setNoDataTextColor(getThemeColor(context, R.attr.colorPrimary))
    candleStickChart.setNoDataText(getStringRes(R.string.no_data))
    val xl = candleStickChart.getXAxis()
    xl.setDrawGridLines(false)
    xl.setDrawAxisLine(false)
    xl.setPosition(XAxis.XAxisPosition.BOTTOM)
    xl.setTextColor(getThemeColor(context, R.attr.text_4))
    xl.setDrawLabels(false)
    xl.setAxisLineColor(getThemeColor(context, R.attr.text_1))
    xl.setGranularity(1.0f)
    xl.setAvoidFirstLastClipping(true)
    val rightAxis: YAxis = candleStickChart.getAxisRight()
    rightAxis.setGranularity(1.0f)
    rightAxis.setValueFormatter(e_2())
    rightAxis.setDrawGridLines(false)
    rightAxis.setDrawAxisLine(true)
    rightAxis.enableGridDashedLine(10.0f, 5.0f, 10.0f)
    rightAxis.setSpaceTop(20.0f)
    rightAxis.setAxisMinimum(20.0f)
    rightAxis.setDrawTopYLabelEntry(true)
    rightAxis.setAxisLineColor(getThemeColor(context, R.attr.text_4))
    rightAxis.setZeroLineColor(getThemeColor(context, R.attr.text_4))
    rightAxis.setTextColor(getThemeColor(context, R.attr.text_4))
    candleStickChart.bindDirectionLock(scrollView)
}

/**
 * Must run after the set's entries are complete, as setLineChartData does, because the
 * single-point check reads the final values. Segments are drawn as straight lines with a gradient
 * fill underneath and no point markers.
 */
fun styleLineDataSet(context: Context, lds: LineDataSet) {
    lds.axisDependency = YAxis.AxisDependency.RIGHT
    lds.lineWidth = 1.0f
    lds.color = getColorCompat(R.color.label_warning)
    lds.setDrawCircles(false)
    lds.setDrawFilled(true)
    lds.setDrawValues(false)
    lds.mode = LineDataSet.Mode.LINEAR
    lds.fillDrawable = ContextCompat.getDrawable(context, R.drawable.gradient_heart_rate_data_chart_bg)
    lds.isHighlightEnabled = true
    lds.setDrawHorizontalHighlightIndicator(false)
    lds.highLightColor = getThemeColor(context, R.attr.text_4)
    // A lone point has no line to draw, so show it as a circle
    if ((lds.values != null) && (lds.values.size == 1)) {
        lds.setDrawCircles(true)
        lds.setCircleColor(getColorCompat(R.color.label_warning))
        lds.circleRadius = 2.0f
        lds.setDrawCircleHole(true)
        lds.circleHoleColor = getThemeColor(context, R.attr.text_1_rev)
        lds.circleHoleRadius = 1.0f
    }
}

/**
 * A shadow colour and width of 0 hide the wicks, which would add nothing because open and close
 * already equal high and low. The increasing, decreasing and neutral colours are the same, so a
 * candle's direction never changes how it looks. barSpace is the margin on each side of a body
 * within its one-unit slot. A value of 0.4 leaves bodies 0.2 wide for the seven weekday slots,
 * 0.25 leaves bodies 0.5 wide for the days of a month, and 0.3 leaves bodies 0.4 wide otherwise.
 */
fun styleCandleDataSet(context: Context, cds: CandleDataSet, type: Int) {
    cds.setDrawValues(false)
    cds.isHighlightEnabled = true
    cds.setDrawHorizontalHighlightIndicator(false)
    cds.axisDependency = YAxis.AxisDependency.RIGHT
    cds.shadowColor = 0
    cds.shadowWidth = 0.0f
    cds.decreasingColor = getColorCompat(R.color.label_warning)
    cds.decreasingPaintStyle = Paint.Style.FILL
    cds.increasingColor = getColorCompat(R.color.label_warning)
    cds.increasingPaintStyle = Paint.Style.FILL
    cds.neutralColor = getColorCompat(R.color.label_warning)
    cds.highLightColor = getThemeColor(context, R.attr.text_4)
    cds.barSpace = when (type) {
        7 -> 0.4f
        30 -> 0.25f
        else -> 0.3f
    }
}
}
