/*
 * Builds and styles MPAndroidChart views for temperature records: a candlestick chart over a week,
 * a month or a year, a line chart across one day, and a pie chart that counts readings by range.
 * The style* functions set up a chart once (renderer, right axis, the 35 and 37.2 limit lines,
 * touch, an optional scroll-direction lock). The set*Data functions then fill that chart from a
 * List<Temperature>, recompute the right-axis range from the data and choose an x-axis formatter.
 * setLineData styles its data set through styleThemeLineDataSet and setCandleData through
 * styleCandleDataSet. On an empty list the line chart shows a grey mock curve and the candle chart
 * drops its data.
 */
package com.zenvolix.xintai.tools

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.welvaria.za.R
import com.zenvolix.xintai.entity.Temperature
import com.zenvolix.xintai.view.CandleRenderer
import com.zenvolix.xintai.view.ChartMarkerView
import com.github.mikephil.charting.charts.CandleStickChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import toast.getThemeColor
import toast.startOfDayMillis
import java.util.ArrayList
import java.util.Calendar
import kotlin.math.max
import kotlin.math.min

/**
 * Holds no state; every function works only on the chart, context and data passed in, so one chart
 * can be refilled any number of times.
 */
object TemperatureCharts {

/**
 * type picks the period: 7 is a week, 30 is a month, and any other value is a year. Each candle's
 * open and high are maxValue and its close and low are minValue, so the body spans the day's
 * range. The Temperature is attached as entry data for markers.
 */
fun setCandleData(
    calendar: Calendar,
    dataArray: List<Temperature>,
    type: Int,
    context: Context,
    candleStickChart: CandleStickChart,
) {
    // With no records the data is set to null instead of being cleared, and offsets are
    // recomputed, so the chart falls back to the no-data text set in styleCandleStickChart.
    if (dataArray.isEmpty()) {
        candleStickChart.data = null
        candleStickChart.calculateOffsets()
        candleStickChart.invalidate()
        return
    }
    candleStickChart.clear()
    candleStickChart.notifyDataSetChanged()
    val yVals = arrayListOf<CandleEntry>()

    // The ±0.4 padding leaves room for half a candle at each end. For a week,
    // getMaximum(DAY_OF_WEEK) is 7, so the axis spans -0.4..6.4 and covers indexes 0..6. For a
    // 30-day month the axis maximum is 29.4.
    candleStickChart.xAxis.axisMinimum = -.4f
    candleStickChart.xAxis.axisMaximum = when (type) {
        7 -> {//周
            calendar.getMaximum(Calendar.DAY_OF_WEEK) - 1f + .4f
        }

        30 -> {//月
            calendar.getActualMaximum(Calendar.DATE) - 1 + .4f
        }

        else -> {
            // On a Gregorian calendar getMaximum(MONTH) is 11, so a year spans -0.4..11.4.
            calendar.getMaximum(Calendar.MONTH) + .4f
        }
    }
    // Both bounds are seeded from the first record's avgValue, not from its min or max, and later
    // only values above 30 can widen them.
    var min = dataArray.first().avgValue.toFloat()
    var max = dataArray.first().avgValue.toFloat()
    dataArray.forEach { item ->
        yVals.add(
            CandleEntry(
                when (type) {
                    7 -> {//周,取周内索引
                        getDayOfWeekIndex(item.recordTime).toFloat()
                    }

                    30 -> {//月,取月内索引
                        getDayOfMonthIndex(item.recordTime).toFloat()
                    }

                    else -> {
                        toMonthFraction(item.recordTime).toFloat()
                    }
                }, item.maxValue.toFloat(), item.minValue.toFloat(), item.maxValue.toFloat(), item.minValue.toFloat(), item
            )
        )
        // Readings at or below 30 never move the axis bounds, so one low outlier cannot stretch
        // the range down.
        if (item.minValue > 30) {
            min = min(min, item.minValue.toFloat())
        }
        if (item.maxValue > 30) {
            max = max(max, item.maxValue.toFloat())
        }
    }

    // Bounds are truncated and then padded. Example: min 36.1 and max 37.3 give an axis of 35..39.
    candleStickChart.axisRight.axisMinimum = min.toInt() - 1.0f
    candleStickChart.axisRight.axisMaximum = max.toInt() + 2.0f
    val set1 = CandleDataSet(yVals, "")
    styleCandleDataSet(context, set1, type)
    // The formatter follows the same type switch as the x positions, so labels line up with the
    // index scheme.
    candleStickChart.xAxis.valueFormatter = when (type) {
        7 -> WeekdayAxisFormatter()
        30 -> DayAxisFormatter2(calendar)
        else -> MonthDayAxisFormatter()
    }
    // Data is assigned only after the data set is styled and the formatter is in place, so the
    // first draw already uses them.
    candleStickChart.data = CandleData(set1)
    candleStickChart.invalidate()
}

/**
 * Draws a grey placeholder curve when there are no records; touch is turned off so the mock points
 * cannot be dragged or highlighted.
 */
fun LineChart.showEmptyData() {
    // 禁止滑动、缩放
    setTouchEnabled(false)

    // mock数据
    val yVals: ArrayList<Entry> = arrayListOf()
    val dataSource = floatArrayOf(36.0f, 36.2f, 37.1f, 37.0f, 36.2f, 36.8f)
    val interval = 14
    // 取值下标按横坐标循环
    for (i in 0..144 step interval) {
        // x runs 0, 14, …, 140 (11 points). Only i = 0 is below the array size, so the other
        // points use i % 6, which is always 0, 2 or 4. Example: i = 14 gives index 2, which is
        // 37.1, and i = 42 gives index 0, which is 36.0.
        yVals.add(Entry(i.toFloat(), dataSource[if (i < dataSource.size) i else i % dataSource.size]))
    }

    val set1 = LineDataSet(yVals, "empty")
    set1.setDrawValues(false)
    set1.setDrawCircles(true)
    set1.setDrawCircleHole(true)
    set1.setDrawFilled(true)
    set1.axisDependency = YAxis.AxisDependency.RIGHT
    set1.setHighlightEnabled(false) // 点击时不能突出显示该数据
    set1.color = Color.parseColor("#BEBEBE")
    set1.setCircleColor(Color.parseColor("#BEBEBE"))
    // The hole colour is the window background, so the circles read as hollow rings.
    set1.circleHoleColor = getThemeColor(context, R.attr.windowBg_1)
    set1.mode = LineDataSet.Mode.CUBIC_BEZIER

    set1.fillDrawable = ContextCompat.getDrawable(context, R.drawable.gradient_temperature_empty_data_bg)
    // x轴范围与数据一致
    xAxis.axisMinimum = 0.0f
    // The axis ends at the last mock x, 140, so the curve fills the width with no empty tail.
    xAxis.axisMaximum = yVals.last().x
    xAxis.valueFormatter = DayAxisFormatter()
    data = LineData(set1)
    invalidate()
}

/**
 * x for each point is minutesBetween(recordTime, start of date's day), on an axis fixed at 0..144
 * (24 * 6). The y value is avgValue and the record is kept as entry data.
 */
fun setLineData(
    date: Calendar,
    dataArray: List<Temperature>,
    context: Context,
    lineChart: LineChart,
) {
    // Markers are turned off and touch is allowed only when there is data. The empty branch
    // returns before clear(), so the chart keeps the mock data set.
    lineChart.setDrawMarkers(false)
    lineChart.setTouchEnabled(dataArray.isNotEmpty())
    if (dataArray.isEmpty()) {
        lineChart.showEmptyData()
        return
    }
    // The old data is cleared and the chart notified before new entries are built, so nothing from
    // the last fill is left behind.
    lineChart.clear()
    lineChart.notifyDataSetChanged()
    lineChart.xAxis.axisMaximum = 24.0f * 6
    // As in setCandleData, bounds start at the first avgValue and only temperatures above 30 can
    // widen them. Example: 36.4, 36.9 and 37.6 give an axis of 35..39.
    var min = dataArray.first().avgValue.toFloat()
    var max = dataArray.first().avgValue.toFloat()
    val dataSets = arrayListOf<ILineDataSet>()
    val yVals: ArrayList<Entry> = arrayListOf()
    dataArray.forEach { item ->
        val temp = item.avgValue.toFloat()
        val time = minutesBetween(item.recordTime, date.startOfDayMillis())
        yVals.add(Entry(time.toFloat(), temp, item))
        // record max-min
        if (temp > 30.0f) {
            max = max(temp, max)
        }
        if (temp > 30.0f) {
            min = min(temp, min)
        }
    }

    lineChart.axisRight.axisMinimum = min.toInt() - 1.0f
    lineChart.axisRight.axisMaximum = max.toInt() + 2.0f
    // The label is dataSets.size while the list is still empty, which is "0". The legend is
    // disabled in the style functions, so the label is not shown.
    val set1 = LineDataSet(yVals, dataSets.size.toString())
    styleThemeLineDataSet(context, set1)
    // Every record adds one entry, so after the empty-list return the set always has values here.
    if (set1.values.isNotEmpty()) {
        dataSets.add(set1)
    }
    lineChart.xAxis.valueFormatter = DayAxisFormatter()
    lineChart.data = LineData(dataSets)
    // Offsets are recalculated for the new axis range before redrawing.
    lineChart.calculateOffsets()
    lineChart.invalidate()
}

/**
 * Splits records by avgValue into three buckets. 35 counts as low and 37.2 as high; normal is
 * strictly between them. Example: 35.0 is low, 36.5 is normal and 37.2 is high. An empty list
 * gives three zero slices.
 */
fun setPieData(dataArray: List<Temperature>,
    pieChart: PieChart,
) {
    val normal = dataArray.count { it.avgValue > 35 && it.avgValue < 37.2 }
    val low = dataArray.count { it.avgValue <= 35 }
    val high = dataArray.count { it.avgValue >= 37.2 }

    val yVals: ArrayList<PieEntry> = arrayListOf()
    yVals.add(PieEntry(normal.toFloat(), "正常：35~37.2°C"))
    yVals.add(PieEntry(low.toFloat(), "偏低：<35°C"))
    yVals.add(PieEntry(high.toFloat(), "偏高：≧37.2°C"))
    val set1 = PieDataSet(yVals, "")
    set1.setDrawValues(false)
    // The colour order must stay aligned with the entry order above: normal, low, high.
    set1.colors = arrayListOf(getColorCompat(R.color.label_normal), getColorCompat(R.color.label_5), getColorCompat(R.color.label_error))
    pieChart.data = PieData(set1)
    pieChart.invalidate()
}

/**
 * One-time setup for a day line chart. The right axis is the only y-axis shown, so data sets must
 * use AxisDependency.RIGHT. The direction lock is bound only when a scroll view is passed.
 */
@SuppressLint("ClickableViewAccessibility")
fun styleLineChart(context: Context, lineChart: LineChart, scrollView: NestedScrollView?) {
    lineChart.marker = ChartMarkerView(context, R.layout.view_marker_view)
    lineChart.setDrawGridBackground(false)
    lineChart.description.isEnabled = false
    lineChart.setDrawBorders(false)

    lineChart.axisRight.isEnabled = true
    lineChart.axisLeft.isEnabled = false
    lineChart.axisRight.gridColor = getThemeColor(context, R.attr.divider_1)
    lineChart.axisRight.gridLineWidth = 0.5f
    // enable touch gestures
    lineChart.setTouchEnabled(true)

    // enable scaling and dragging
    lineChart.setDragEnabled(true)
    // Horizontal pinch-zoom is allowed but the y range stays fixed, so the limit lines keep their
    // place.
    lineChart.setScaleXEnabled(true)
    lineChart.setScaleYEnabled(false)

    lineChart.legend.isEnabled = false

    lineChart.setNoDataTextColor(getThemeColor(context, R.attr.colorPrimary))
    lineChart.setNoDataText(getStringRes(R.string.no_data))

    val l = lineChart.xAxis
    l.setDrawGridLines(true)
    l.setDrawAxisLine(false)
    l.position = XAxis.XAxisPosition.BOTTOM
    l.textColor = getThemeColor(context, R.attr.text_4)
    // x labels are hidden even though a formatter is set later; only the vertical grid lines show
    // time.
    l.setDrawLabels(false)
    l.axisLineColor = getThemeColor(context, R.attr.text_1)
    l.granularity = 1.0f
    l.axisMinimum = 0f
    l.setAvoidFirstLastClipping(true)

    // The value named leftAxis is the right axis, the one enabled above.
    val leftAxis = lineChart.axisRight
    leftAxis.granularity = 1.0f
    leftAxis.valueFormatter = g9.e_2()
    leftAxis.setDrawAxisLine(true)
    leftAxis.setDrawTopYLabelEntry(true)
    leftAxis.setDrawLimitLinesBehindData(true)
    leftAxis.spaceTop = 20.0f
    leftAxis.spaceBottom = 20.0f
    // 33..42 is only the starting range; setLineData replaces both bounds from the data.
    leftAxis.axisMinimum = 33.0f
    leftAxis.axisMaximum = 42.0f
    leftAxis.labelCount = 4
    leftAxis.axisLineColor = getThemeColor(context, R.attr.text_4)
    leftAxis.zeroLineColor = getThemeColor(context, R.attr.text_1)
    leftAxis.textColor = getThemeColor(context, R.attr.text_4)

    // The limit lines at 35 and 37.2 are the same thresholds setPieData uses for low and high.
    // They are drawn behind the data.
    val ll1 = LimitLine(35f, getStringRes(R.string.larger_than_35_degree))
    ll1.lineWidth = 0.5f
    ll1.textSize = 8f
    ll1.textColor = getThemeColor(context, R.attr.text_4)
    ll1.enableDashedLine(10f, 5f, 10f)
    ll1.lineColor = getThemeColor(context, R.attr.text_4)
    ll1.labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
    leftAxis.addLimitLine(ll1)

    val ll2 = LimitLine(37.2f, getStringRes(R.string.less_than_37_degree))
    ll2.lineWidth = 0.5f
    ll2.textSize = 8f
    ll2.textColor = getThemeColor(context, R.attr.text_4)
    ll2.enableDashedLine(10f, 5f, 10f)
    ll2.lineColor = getThemeColor(context, R.attr.text_4)
    ll2.labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
    leftAxis.addLimitLine(ll2)
    scrollView?.let { lineChart.bindDirectionLock(it) }
}

/**
 * 设置线性图样式
 * @param context Context
 * @param lds LineDataSet
 */
fun styleLineDataSet(context: Context, lds: LineDataSet) {
    // RIGHT because the chart styles disable the left axis; a set tied to the left axis would be
    // scaled against a hidden axis.
    lds.axisDependency = YAxis.AxisDependency.RIGHT
    lds.lineWidth = 1.5f
    lds.color = getColorCompat(R.color.label_warning)
    lds.setDrawCircles(false)
    lds.setDrawValues(false)
    lds.mode = LineDataSet.Mode.HORIZONTAL_BEZIER // mode,折线还是曲线

    lds.setHighlightEnabled(true)
    lds.setDrawHorizontalHighlightIndicator(false)
    lds.highLightColor = getThemeColor(context, R.attr.text_4)
    // A single entry draws no visible line segment, so circles are turned on to keep that lone
    // point visible.
    if (lds.values != null && lds.values.size == 1) {
        // 圆圈
        lds.setDrawCircles(true)
        lds.setCircleColor(getColorCompat(R.color.label_warning))
        lds.setCircleRadius(2.0f)
        lds.setDrawCircleHole(true)
        lds.circleHoleColor = getThemeColor(context, R.attr.text_1_rev)
        lds.setCircleHoleRadius(1f)
    }
}

/**
 * One-time setup for the candle chart. It allows dragging but no scaling, and it needs a non-null
 * scroll view for the direction lock.
 */
@SuppressLint("ClickableViewAccessibility")
fun styleCandleStickChart(context: Context, candleStickChart: CandleStickChart, scrollView: NestedScrollView) {
    // The default renderer is replaced before any data is set, so every draw goes through
    // CandleRenderer.
    candleStickChart.renderer = CandleRenderer(candleStickChart, candleStickChart.animator, candleStickChart.viewPortHandler)
    candleStickChart.setDrawGridBackground(false)
    candleStickChart.description.isEnabled = false
    candleStickChart.setDrawBorders(false)

    candleStickChart.axisRight.isEnabled = true
    candleStickChart.axisLeft.isEnabled = false
    candleStickChart.axisRight.gridColor = getThemeColor(context, R.attr.divider_1)
    candleStickChart.axisRight.gridLineWidth = 0.5f
    // enable touch gestures
    candleStickChart.setTouchEnabled(true)

    // enable dragging, disable scaling
    candleStickChart.setDragEnabled(true)
    candleStickChart.setScaleXEnabled(false)
    candleStickChart.setScaleYEnabled(false)

    candleStickChart.legend.isEnabled = false

    candleStickChart.setNoDataTextColor(getThemeColor(context, R.attr.colorPrimary))
    candleStickChart.setNoDataText(getStringRes(R.string.no_data))

    val l = candleStickChart.xAxis
    l.setDrawGridLines(false)
    l.setDrawAxisLine(false)
    l.position = XAxis.XAxisPosition.BOTTOM
    l.textColor = getThemeColor(context, R.attr.text_4)
    l.setDrawLabels(false)
    l.axisLineColor = getThemeColor(context, R.attr.text_1)
    l.granularity = 1.0f
    l.setAvoidFirstLastClipping(true)

    val leftAxis = candleStickChart.axisRight
    leftAxis.granularity = 1.0f
    leftAxis.valueFormatter = g9.e_2()
    leftAxis.setDrawGridLines(false)
    leftAxis.setDrawAxisLine(true)
    leftAxis.enableGridDashedLine(10f, 5f, 10f)
    leftAxis.setDrawTopYLabelEntry(true)
    leftAxis.spaceTop = 20.0f
    // Only a minimum is set here; setCandleData sets both bounds from the data on each fill.
    leftAxis.axisMinimum = 33.0f
    leftAxis.labelCount = 4
    leftAxis.axisLineColor = getThemeColor(context, R.attr.text_4)
    leftAxis.zeroLineColor = getThemeColor(context, R.attr.text_4)
    leftAxis.textColor = getThemeColor(context, R.attr.text_4)

    val ll1 = LimitLine(35f, getStringRes(R.string.larger_than_35_degree))
    ll1.lineWidth = 0.5f
    ll1.textSize = 8f
    ll1.textColor = getThemeColor(context, R.attr.text_4)
    ll1.enableDashedLine(10f, 5f, 10f)
    ll1.lineColor = getThemeColor(context, R.attr.text_4)
    ll1.labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
    leftAxis.addLimitLine(ll1)

    val ll2 = LimitLine(37.2f, getStringRes(R.string.less_than_37_degree))
    ll2.lineWidth = 0.5f
    ll2.textSize = 8f
    ll2.textColor = getThemeColor(context, R.attr.text_4)
    ll2.enableDashedLine(10f, 5f, 10f)
    ll2.lineColor = getThemeColor(context, R.attr.text_4)
    ll2.labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
    leftAxis.addLimitLine(ll2)
    candleStickChart.bindDirectionLock(scrollView)
}

/**
 * All three candle colours are the same primary colour, so rising and falling candles look alike.
 * Shadows are transparent and have zero width, so only the body is drawn.
 */
fun styleCandleDataSet(context: Context, cds: CandleDataSet, type: Int) {
    cds.setDrawValues(false)
    cds.setHighlightEnabled(true)
    cds.setDrawHorizontalHighlightIndicator(false)
    cds.axisDependency = YAxis.AxisDependency.RIGHT
    cds.shadowColor = Color.TRANSPARENT
    cds.shadowWidth = 0.0f

    cds.decreasingColor = getThemeColor(context, R.attr.colorPrimary)
    cds.decreasingPaintStyle = Paint.Style.FILL
    cds.increasingColor = getThemeColor(context, R.attr.colorPrimary)
    cds.increasingPaintStyle = Paint.Style.FILL
    cds.neutralColor = getThemeColor(context, R.attr.colorPrimary)
    cds.highLightColor = getThemeColor(context, R.attr.text_4)
    // A larger barSpace gives narrower bodies. The month view uses the smallest gap because it
    // packs the most slots into the axis.
    cds.barSpace = when (type) {
        7 -> 0.4f
        30 -> 0.25f
        else -> 0.3f
    }
}

/**
 * Same setup as styleLineChart, except the right-axis grid lines are off and both limit lines use
 * the theme colour instead of text_4.
 */
@SuppressLint("ClickableViewAccessibility")
fun styleThemeLineChart(context: Context, lineChart: LineChart, scrollView: NestedScrollView?) {
    lineChart.marker = ChartMarkerView(context, R.layout.view_marker_view)
    lineChart.setDrawGridBackground(false)
    lineChart.description.isEnabled = false
    lineChart.setDrawBorders(false)

    lineChart.axisRight.isEnabled = true
    lineChart.axisLeft.isEnabled = false
    lineChart.axisRight.gridColor = getThemeColor(context, R.attr.divider_1)
    lineChart.axisRight.gridLineWidth = 0.5f
    // enable touch gestures
    lineChart.setTouchEnabled(true)

    // enable scaling and dragging
    lineChart.setDragEnabled(true)
    lineChart.setScaleXEnabled(true)
    lineChart.setScaleYEnabled(false)

    lineChart.legend.isEnabled = false

    lineChart.setNoDataTextColor(getThemeColor(context, R.attr.colorPrimary))
    lineChart.setNoDataText(getStringRes(R.string.no_data))

    val l = lineChart.xAxis
    l.setDrawGridLines(true)
    l.setDrawAxisLine(false)
    l.position = XAxis.XAxisPosition.BOTTOM
    l.textColor = getThemeColor(context, R.attr.text_4)
    l.setDrawLabels(false)
    l.axisLineColor = getThemeColor(context, R.attr.text_1)
    l.granularity = 1.0f
    l.axisMinimum = 0f
    l.setAvoidFirstLastClipping(true)

    val leftAxis = lineChart.axisRight
    leftAxis.granularity = 1.0f
    leftAxis.valueFormatter = g9.e_2()
    leftAxis.setDrawAxisLine(true)
    leftAxis.setDrawTopYLabelEntry(true)
    leftAxis.setDrawLimitLinesBehindData(true)
    leftAxis.setDrawGridLines(false)
    leftAxis.spaceTop = 20.0f
    leftAxis.spaceBottom = 20.0f
    // Initial range only; setLineData overwrites it from the records.
    leftAxis.axisMinimum = 33.0f
    leftAxis.axisMaximum = 42.0f
    leftAxis.labelCount = 4
    leftAxis.axisLineColor = getThemeColor(context, R.attr.text_4)
    leftAxis.zeroLineColor = getThemeColor(context, R.attr.text_1)
    leftAxis.textColor = getThemeColor(context, R.attr.text_4)

    // 参考线使用主题色
    val ll1 = LimitLine(35f, getStringRes(R.string.larger_than_35_degree))
    ll1.lineWidth = 0.5f
    ll1.textSize = 8f
    ll1.textColor = getThemeColor(context, R.attr.theme_color)
    ll1.enableDashedLine(10f, 5f, 10f)
    ll1.lineColor = getThemeColor(context, R.attr.theme_color)
    ll1.labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
    leftAxis.addLimitLine(ll1)

    val ll2 = LimitLine(37.2f, getStringRes(R.string.less_than_37_degree))
    ll2.lineWidth = 0.5f
    ll2.textSize = 8f
    ll2.textColor = getThemeColor(context, R.attr.theme_color)
    ll2.enableDashedLine(10f, 5f, 10f)
    ll2.lineColor = getThemeColor(context, R.attr.theme_color)
    ll2.labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
    leftAxis.addLimitLine(ll2)
    scrollView?.let { lineChart.bindDirectionLock(it) }
}

/**
 * 设置线性图样式-主题色
 * @param context Context
 * @param lds LineDataSet
 */
fun styleThemeLineDataSet(context: Context, lds: LineDataSet) {
    lds.axisDependency = YAxis.AxisDependency.RIGHT
    lds.lineWidth = 1.5f
    lds.color = getThemeColor(context, R.attr.theme_color)
    lds.setDrawCircles(false)
    // Fill is on and uses the gradient drawable below, shading the area under the line.
    lds.setDrawFilled(true)
    lds.setDrawValues(false)
    lds.setCircleColor(R.attr.theme_color)
    // LINEAR joins points with straight segments, so each reading sits exactly on a vertex.
    lds.mode = LineDataSet.Mode.LINEAR // mode,折线还是曲线
    lds.fillDrawable = ContextCompat.getDrawable(context, R.drawable.gradient_temperature_chart_bg)
    lds.setHighlightEnabled(true)
    lds.setDrawHorizontalHighlightIndicator(false)
    lds.highLightColor = getThemeColor(context, R.attr.text_4)
    // With one entry there is no segment to draw, so a theme-coloured ring marks the point.
    if (lds.values != null && lds.values.size == 1) {
        // 圆圈
        lds.setDrawCircles(true)
        lds.setCircleColor(getThemeColor(context, R.attr.theme_color))
        lds.setCircleRadius(2.0f)
        lds.setDrawCircleHole(true)
        lds.circleHoleColor = getThemeColor(context, R.attr.text_1_rev)
        lds.setCircleHoleRadius(1f)
    }
}

/**
 * The pie shows raw counts with no labels, centre text or legend. A zero minOffset lets the pie
 * fill the view.
 */
fun stylePieChart(context: Context, pieChart: PieChart) {
    pieChart.setUsePercentValues(false)
    pieChart.setDrawCenterText(false)
    pieChart.setDrawEntryLabels(false)
    pieChart.minOffset = 0.0f
    pieChart.offsetLeftAndRight(0)
    pieChart.legend.isEnabled = false
    pieChart.description.isEnabled = false
}
}
