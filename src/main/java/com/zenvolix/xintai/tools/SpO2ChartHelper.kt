/*
 * Builds and styles MPAndroidChart charts from lists of Brilevio SpO2 records: a bar chart of
 * readings within one day, a candle chart of min–max ranges per weekday, day of month or month,
 * and a pie of normal against abnormal counts. The style functions set renderers, axes, touch
 * handling and the no-data text. The update functions replace the data on each call and set x-axis
 * bounds and formatters. Bars, the pie and the limit line all use 95 as the split, and a value of
 * exactly 95 counts as normal. Every data set is bound to the right axis, because the style
 * functions enable only that axis.
 */
@file:JvmName("SpO2ChartHelper")

package com.zenvolix.xintai.tools

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import androidx.core.widget.NestedScrollView
import com.welvaria.za.R
import com.zenvolix.xintai.entity.Brilevio
import com.zenvolix.xintai.view.CandleRenderer
import com.zenvolix.xintai.view.CustomBarChartRenderer
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.CandleStickChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import g9.e_2
import java.util.Calendar
import toast.getThemeColor
import toast.startOfDayMillis

/**
 * Holds no state; each function works only on the chart and data passed in.
 */
object SpO2ChartHelper {

/**
 * 设置空的柱状图，用于占位和背景展示。
 */
fun setupEmptyBarChart(barChart: BarChart) {
    // The placeholder is not interactive, so placeholder bars cannot be highlighted or dragged.
    barChart.setTouchEnabled(false)
    val barEntries = mutableListOf<BarEntry>()

    val spo2Values = intArrayOf(90, 88, 95, 80, 99, 94)
    // 循环取示例值作为占位柱的高度
    for (minute in 0..144 step 6) {
        // Produces 25 bars at x = 0, 6, …, 144. For example, x = 0 uses index 0 (90), x = 6 uses 6
        // % 5 = 1 (88), and x = 30 uses 0 (90).
        val index = if (minute < 5) minute else minute % 5
        val spo2 = spo2Values[index]
        barEntries.add(BarEntry(minute.toFloat(), spo2.toFloat()))
    }

    val dataSet = BarDataSet(barEntries, "empty")
    dataSet.setDrawValues(false) // 禁止显示数值标签

    // Uses a divider grey so the placeholder reads as a background, not as data.
    dataSet.setColor(getColorCompat(R.color.divider_1))
    dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT)
    dataSet.setHighlightEnabled(false)

    // The margins of -2 and 146 keep the outer bars fully visible, because a bar width of 3
    // extends 1.5 on each side of x = 0 and x = 144.
    barChart.getXAxis().setAxisMinimum(-2.0f)
    barChart.getXAxis().setAxisMaximum(146f)
    barChart.getXAxis().setValueFormatter(
        DayAxisFormatter()
    )

    val barData = BarData(arrayListOf(dataSet as IBarDataSet))
    barChart.data = barData
    // Set after the data is assigned, because getBarData returns the data just attached.
    barChart.getBarData().setBarWidth(3.0f)
    barChart.invalidate()
}

/**
 * 更新柱状图数据，用于展示测量间血氧数据。
 */
fun updateBarChart(
    date: Calendar,
    dataArray: List<Brilevio>,
    context: Context,
    barChart: BarChart
) {
    // Touch is enabled only when there is real data; the empty path also disables it inside
    // setupEmptyBarChart.
    barChart.setTouchEnabled(dataArray.isNotEmpty())
    if (dataArray.isEmpty()) {
        setupEmptyBarChart(barChart)
        return
    }
    // Clears zoom and touch state left from the previous day's data before new bounds are applied.
    barChart.fitScreen()
    barChart.resetTracking()

    val barEntries = mutableListOf<BarEntry>()

    for (item in dataArray) {
        // The x value is the result of minutesBetween from the start of the given day, so every
        // record shares the same day origin.
        val min = minutesBetween(item.recordTime, startOfDayMillis(date)).toFloat()

        // The Brilevio is stored as entry data because the colour split below casts it back; an entry
        // built without it would fail that cast.
        val entry = BarEntry(min, item.avgValue.toFloat(), item)
        barEntries.add(entry)
    }

    // Bounds come from the first and last entries, so dataArray is expected in ascending
    // recordTime order; otherwise the axis would not span all bars.
    barChart.getXAxis().setAxisMinimum(barEntries.first().getX() - 1.0f)
    barChart.getXAxis().setAxisMaximum(barEntries.last().getX() + 1.0f)

    val xAxis = barChart.getXAxis()
    // Widens a narrow range to at least 16 units where room allows. For example, bars at 40 and 46
    // give 39..47, which has room on both sides, so the axis becomes 31..55. Bars at 2 and 6 give
    // 1..7, which has no left room, so only the maximum grows to 23.
    val visibleRange = xAxis.getAxisMaximum() - xAxis.getAxisMinimum()
    val visibleHours = 16.0f
    if (visibleRange >= visibleHours) {
        // 不处理缩放和边界，用户自定义，自由查看
    } else if (xAxis.getAxisMaximum() < 144.4f - visibleHours / 2.0f && xAxis.getAxisMinimum() > -0.4f + visibleHours / 2.0f) {
        // 两侧都有余量时，向两侧各扩展半个窗口
        xAxis.setAxisMaximum(xAxis.getAxisMaximum() + visibleHours / 2.0f)
        xAxis.setAxisMinimum(xAxis.getAxisMinimum() - visibleHours / 2.0f)
    } else if (xAxis.getAxisMinimum() > -0.4f + visibleHours) {
        // 左侧有余量时，向左扩展一个窗口
        xAxis.setAxisMinimum(xAxis.getAxisMinimum() - visibleHours)
    } else if (xAxis.getAxisMaximum() < 144.4f - visibleHours) {
        // 右侧有余量时，向右扩展一个窗口
        xAxis.setAxisMaximum(xAxis.getAxisMaximum() + visibleHours)
    }

    // Set colors for bars based on value threshold
    val normalData = barEntries.filter {
        // This cast relies on every entry carrying its Brilevio as data, as set when the entries
        // are built.
        val spo2 = it.getData() as Brilevio
        spo2.avgValue >= 95.0

    }
    // The two data sets keep their original x values, so normal and abnormal bars stay interleaved
    // in time order and differ only in colour.
    val normalSet = BarDataSet(normalData, "normal")
    normalSet.setColor(Color.parseColor("#DD4DBE85")) // Normal color
    normalSet.setHighLightColor(Color.parseColor("#FF4DBE85"))
    // Full alpha makes a highlighted bar show the opaque form of its colour, while unhighlighted
    // bars use the slightly translucent DD form.
    normalSet.setHighLightAlpha(255)
    normalSet.setAxisDependency(YAxis.AxisDependency.RIGHT)

    val abnormalData = barEntries.filter {
        val spo2 = it.getData() as Brilevio
        spo2.avgValue < 95.0
    }
    val abnormalSet = BarDataSet(abnormalData, "abnormal")
    abnormalSet.setColor(Color.parseColor("#DDF15223")) // Abnormal color
    abnormalSet.setHighLightColor(Color.parseColor("#FFF15223"))
    abnormalSet.setHighLightAlpha(255)
    abnormalSet.setAxisDependency(YAxis.AxisDependency.RIGHT)

    normalSet.setDrawValues(false)
    abnormalSet.setDrawValues(false)

    barChart.getXAxis().setValueFormatter(DayAxisFormatter())

    // Both sets are added even when one filter returns nothing; an empty set simply draws no bars.
    val barData = BarData(arrayListOf(normalSet as IBarDataSet, abnormalSet))
    barChart.data = barData
    barChart.invalidate()
}

/**
 * 更新烛状图数据。
 * 根据时间范围（周、月、年）工作。
 */
fun updateCandleChart(
    calendar: Calendar,
    dataArray: List<Brilevio>,
    type: Int, // 7: week, 30: month, otherwise: year
    context: Context,
    candleStickChart: CandleStickChart
) {
    if (dataArray.isEmpty()) {
        // Clearing the data makes the chart show the no-data text configured in styleCandleChart.
        candleStickChart.data = null
        candleStickChart.notifyDataSetChanged()
        candleStickChart.invalidate()
        return
    }
    candleStickChart.fitScreen()
    candleStickChart.resetTracking()

    val candleEntries = mutableListOf<CandleEntry>()
    val xAxis = candleStickChart.getXAxis()
    // The axis spans a fixed 0..N window with 0.4 of padding. For a Gregorian calendar, week gives
    // 7 − 1 + 0.4 = 6.4, a 30-day month gives 29.4, and year gives 11 + 0.4 = 11.4.
    xAxis.setAxisMinimum(-0.4f)
    xAxis.setAxisMaximum(
        when (type) {
            7 -> calendar.getMaximum(Calendar.DAY_OF_WEEK) - 1 + 0.4f
            // Uses the actual length of the calendar's current month, so February and 31-day
            // months size differently.
            30 -> calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1 + 0.4f
            else -> calendar.getMaximum(Calendar.MONTH) + 0.4f
        }
    )

    for (item in dataArray) {
        val x = when (type) {
            7 -> getDayOfWeekIndex(item.recordTime).toFloat()
            30 -> getDayOfMonthIndex(item.recordTime).toFloat()
            else -> getMonthIndex(item.recordTime).toFloat()
        }

        // High and open both take maxValue, and low and close both take minValue, so the body
        // spans exactly min to max. Each candle is therefore decreasing, or neutral when the two
        // are equal.
        val candleEntry = CandleEntry(
            x,
            item.maxValue.toFloat(),
            item.minValue.toFloat(),
            item.maxValue.toFloat(),
            item.minValue.toFloat(),
            item
        )
        candleEntries.add(candleEntry)
    }

    val cds = CandleDataSet(candleEntries, "")
    // Applied after the entries exist, with the same type that selects the candle spacing.
    styleCandleDataSet(context, cds, type)

    // 根据类型设置X轴格式化器
    val formatter = when (type) {
        7 -> WeekdayAxisFormatter()
        30 -> DayAxisFormatter2(calendar)
        else -> MonthDayAxisFormatter()
    }
    candleStickChart.getXAxis().setValueFormatter(formatter)

    // Replaces any previous data; the x bounds set above remain in effect.
    val cd = CandleData(cds)
    candleStickChart.data = cd
    candleStickChart.invalidate()
}

/**
 * 更新饼图数据，展示正常与异常占比
 */
fun updatePieChart(dataArray: List<Brilevio>, pieChart: PieChart) {
    // Applies the same ≥ 95 split as the bar colours. An empty list yields two zero-valued slices.
    val normalCount = dataArray.count { it.avgValue >= 95.0 }
    val abnormalCount = dataArray.size - normalCount

    val entries = arrayListOf<PieEntry>()
    // The entry order, normal then abnormal, must match the colour order below.
    entries.add(PieEntry(normalCount.toFloat()))
    entries.add(PieEntry(abnormalCount.toFloat()))

    val dataSet = PieDataSet(entries, "")
    dataSet.setDrawValues(false) // Ensure no values are drawn on slices
    dataSet.setColors(
        arrayListOf(
            getColorCompat(R.color.label_normal),
            getColorCompat(R.color.label_error),
        )
    )

    val pieData = PieData(dataSet)
    pieChart.data = pieData
    pieChart.invalidate()
}

/**
 * 统一柱状图样式。
 */
@SuppressLint("ClickableViewAccessibility")
fun styleBarChart(context: Context, barChart: BarChart, scrollView: NestedScrollView?) {
    // 通用样式
    barChart.setDrawGridBackground(false)
    barChart.getDescription().setEnabled(false)
    barChart.setDrawBorders(false)

    // 使用 CustomBarChartRenderer
    barChart.setRenderer(
        CustomBarChartRenderer(
            barChart,
            barChart.getAnimator(),
            barChart.getViewPortHandler()
        )
    )

    // 右侧Y轴
    barChart.getAxisRight().setEnabled(true)
    // Only the right axis is drawn, which is why every bar set depends on RIGHT.
    barChart.getAxisLeft().setEnabled(false)

    barChart.getAxisRight().setGridColor(
        context.getThemeColor(R.attr.divider_1)
    )
    barChart.getAxisRight().setGridLineWidth(0.5f)

    // This is the default for a styled chart; each updateBarChart call then re-enables or disables
    // touch depending on whether data exists.
    barChart.setTouchEnabled(true)
    barChart.setDragEnabled(true)
    barChart.setScaleXEnabled(true) // 允许X方向缩放
    // Only horizontal zoom is allowed, so the fixed 70–100 vertical scale always stays in place.
    barChart.setScaleYEnabled(false) // 禁止Y方向缩放

    barChart.getLegend().setEnabled(false) // 隐藏图例

    barChart.setNoDataTextColor(context.getThemeColor( R.attr.colorPrimary))
    barChart.setNoDataText(getStringRes(R.string.no_data))

    val xAxis = barChart.getXAxis()
    xAxis.setDrawGridLines(false)
    xAxis.setDrawAxisLine(false)
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
    xAxis.setTextColor(context.getThemeColor( R.attr.text_4))
    // X labels are hidden even though the update functions set value formatters.
    xAxis.setDrawLabels(false)
    xAxis.setAxisLineColor(context.getThemeColor( R.attr.text_1))
    // Granularity 5 limits how finely x labels and highlights step while zoomed.
    xAxis.setGranularity(5f)
    xAxis.setAvoidFirstLastClipping(true)

    val rightAxis = barChart.getAxisRight()
    rightAxis.setGranularity(1.0f)
    rightAxis.setValueFormatter(e_2())

    // 95 线
    val limitLine95 = LimitLine(95f, getStringRes(R.string.larger_than_95))
    limitLine95.setLineWidth(0.5f)
    limitLine95.setTextSize(8f)
    limitLine95.setTextColor(context.getThemeColor( R.attr.theme_color))
    limitLine95.enableDashedLine(10f, 5f, 10f)
    limitLine95.setLineColor(context.getThemeColor( R.attr.theme_color))
    limitLine95.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP)
    rightAxis.addLimitLine(limitLine95)

    rightAxis.setDrawGridLines(false)
    rightAxis.setDrawAxisLine(true)
    rightAxis.setDrawLimitLinesBehindData(true)
    rightAxis.setDrawTopYLabelEntry(true)
    rightAxis.enableGridDashedLine(10f, 5f, 10f)
    rightAxis.setSpaceTop(10f)
    rightAxis.setSpaceBottom(100f)
    // An explicit minimum and maximum fix the axis at 70..100 whatever the data holds.
    rightAxis.setAxisMinimum(70f)
    rightAxis.setAxisMaximum(100f)

    rightAxis.setAxisLineColor(context.getThemeColor(R.attr.text_4))
    rightAxis.setZeroLineColor(context.getThemeColor(R.attr.text_4))
    rightAxis.setTextColor(context.getThemeColor(R.attr.text_4))

    // The direction lock is bound only when a scroll view is supplied.
    if (scrollView != null) bindDirectionLock(barChart, scrollView)
}

/**
 * 统一烛状图样式。
 */
@SuppressLint("ClickableViewAccessibility")
fun styleCandleChart(context: Context, candleStickChart: CandleStickChart, scrollView: NestedScrollView) {
    // 使用 CandleRenderer
    candleStickChart.setRenderer(
        CandleRenderer(
            candleStickChart,
            candleStickChart.getAnimator(),
            candleStickChart.getViewPortHandler()
        )
    )

    // 通用样式
    candleStickChart.setDrawGridBackground(false)
    candleStickChart.getDescription().setEnabled(false)
    candleStickChart.setDrawBorders(false)

    // 右侧Y轴
    candleStickChart.getAxisRight().setEnabled(true)
    candleStickChart.getAxisLeft().setEnabled(false)

    candleStickChart.getAxisRight().setGridColor(
        context.getThemeColor( R.attr.divider_1)
    )
    candleStickChart.getAxisRight().setGridLineWidth(0.5f)

    candleStickChart.setTouchEnabled(true)
    candleStickChart.setDragEnabled(true)
    // Neither axis zooms; candles are placed on fixed index slots, so dragging is the only
    // gesture.
    candleStickChart.setScaleXEnabled(false) // 禁止X方向缩放
    candleStickChart.setScaleYEnabled(false) // 禁止Y方向缩放

    candleStickChart.getLegend().setEnabled(false) // 隐藏图例

    candleStickChart.setNoDataTextColor(context.getThemeColor( R.attr.colorPrimary))
    candleStickChart.setNoDataText(getStringRes(R.string.no_data))

    val xAxis = candleStickChart.getXAxis()
    xAxis.setDrawGridLines(false)
    xAxis.setDrawAxisLine(false)
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
    xAxis.setTextColor(context.getThemeColor( R.attr.text_4))
    xAxis.setDrawLabels(false)
    xAxis.setAxisLineColor(context.getThemeColor( R.attr.text_1))
    // Granularity 1 matches one slot per weekday, day or month.
    xAxis.setGranularity(1f)
    xAxis.setAvoidFirstLastClipping(true)

    val rightAxis = candleStickChart.getAxisRight()
    rightAxis.setGranularity(1.0f)
    rightAxis.setValueFormatter(e_2())

    rightAxis.setDrawGridLines(false)
    rightAxis.setDrawAxisLine(true)
    rightAxis.enableGridDashedLine(10f, 5f, 10f)
    // With no fixed bounds, the y range follows the data, plus 20% headroom above the tallest
    // candle.
    rightAxis.setSpaceTop(20f)
    rightAxis.setDrawTopYLabelEntry(true)

    rightAxis.setAxisLineColor(context.getThemeColor(R.attr.text_4))
    rightAxis.setZeroLineColor(context.getThemeColor(R.attr.text_4))
    rightAxis.setTextColor(context.getThemeColor(R.attr.text_4))

    // Unlike styleBarChart, this function always binds the direction lock, because scrollView is
    // non-null here.
    bindDirectionLock(candleStickChart, scrollView)
}

/**
 * 为 CandleDataSet 设置样式。
 */
fun styleCandleDataSet(context: Context, cds: CandleDataSet, type: Int) {
    cds.setDrawValues(false)
    cds.setHighlightEnabled(true)
    cds.setDrawHorizontalHighlightIndicator(false)
    cds.setAxisDependency(YAxis.AxisDependency.RIGHT)
    // A zero width and colour hide the wicks, so only the min–max body is drawn.
    cds.setShadowColor(0)
    cds.setShadowWidth(0f)

    // 蜡烛样式
    cds.setDecreasingColor(Color.parseColor("#FF4DBE85"))
    cds.setDecreasingPaintStyle(Paint.Style.FILL)
    cds.setIncreasingColor(Color.parseColor("#FF4DBE85"))
    cds.setIncreasingPaintStyle(Paint.Style.FILL)
    cds.setNeutralColor(Color.parseColor("#FF4DBE85"))
    cds.setHighLightColor(context.getThemeColor( R.attr.text_4))

    // 根据类型取不同的值
    val scaleX = when (type) {
        7 -> 0.4f // 周
        30 -> 0.25f // 月
        else -> 0.3f // 其他
    }
    cds.setBarSpace(scaleX)
}

/**
 * 为饼图设置样式。
 */
fun stylePieChart(context: Context, pieChart: PieChart) {
    // Pie styling is shared with the temperature charts by delegating to the same function.
    TemperatureCharts.stylePieChart(context, pieChart)
}
}
