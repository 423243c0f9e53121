/*
 * Draws weight history on an MPAndroidChart line chart. configureChart sets up the chart once:
 * marker, a single right y axis, horizontal-only scaling and hidden x labels. populateChart then
 * sorts the items by recordTime and places each at an x index chosen by type (7 for week, 30 for
 * month, anything else for year). It fits the right axis to the weights and to any limit lines
 * already on axisRight, such as those from createLimitLine, and styles the line with styleDataSet.
 * With no items it draws setupEmptyChart's grey placeholder instead.
 */
package com.zenvolix.xintai.tools

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.welvaria.za.R
import com.zenvolix.xintai.entity.WeightItem
import com.zenvolix.xintai.view.ChartMarkerView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import java.util.Calendar
import kotlin.math.max
import kotlin.math.min

object WeightChartHelper {

/**
 * Draws a grey placeholder wave with touch off. Points alternate between 60 and 80 by the parity
 * of x: type 7 gives x 0..6, type 30 gives x 0,3,...,30, and any other type gives x 0,3,6,9.
 */
fun LineChart.setupEmptyChart(type: Int, date: Calendar) {
    setTouchEnabled(false)
    val entries: MutableList<Entry> = ArrayList()
    val yValues = floatArrayOf(60f, 80f)
    when (type) {
        7 -> for (i in 0 until 7) {
            entries.add(
                Entry(
                    i.toFloat(),
                    yValues[i % 2]
                )
            )
        }
        30 -> for (i in 0..30 step 3) {
            entries.add(
                Entry(
                    i.toFloat(),
                    yValues[i % 2]
                )
            )
        }
        else -> {
            for (i in 0..11 step 3) {
                entries.add(
                    Entry(
                        i.toFloat(),
                        yValues[i % 2]
                    )
                )
            }
        }
    }
    // For type 12 a point at x 11 stretches the placeholder to the last month index, since the x
    // axis ends at the last entry.
    if (type == 12) {
        entries.add(
            Entry(
                11f,
                yValues[0]
            )
        )
    }
    val dataSet = LineDataSet(entries, "empty")
    dataSet.setDrawValues(false)
    dataSet.setDrawCircles(true)
    dataSet.setDrawCircleHole(true)
    dataSet.setDrawFilled(true)
    dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT)
    dataSet.setHighlightEnabled(false)
    dataSet.setColor(Color.parseColor("#BEBEBE"))
    dataSet.setCircleColor(Color.parseColor("#BEBEBE"))
    // The hole takes the window background colour, so the circles look hollow.
    dataSet.setCircleHoleColor(ThemeAttrHelper.getThemeColor(context, R.attr.windowBg_1))
    dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER)
    dataSet.setFillDrawable(
        ContextCompat.getDrawable(
            context,
            R.drawable.gradient_temperature_empty_data_bg
        )
    )
    // With 60 and 80 as bounds the axis spans 47..93, leaving 13 of margin on each side.
    axisRight.setAxisMinimum((yValues.minOrNull() ?: 0f) - 13f)
    axisRight.setAxisMaximum((yValues.maxOrNull() ?: 0f) + 13f)
    xAxis.setAxisMinimum(0f)
    xAxis.setAxisMaximum(
        entries.last().getX()
    )
    xAxis.setValueFormatter(
        when (type) {
            7 -> WeekdayAxisFormatter()
            30 -> DayAxisFormatter2(date)
            else -> MonthDayAxisFormatter()
        }
    )
    data = LineData(dataSet)
    invalidate()
}

/**
 * Builds a dashed, theme-coloured line at target with its label at the top right. Once added to
 * axisRight, its limit also widens the y range in populateChart.
 */
fun createLimitLine(target: Float, label: String, context: Context): LimitLine {
    val limitLine = LimitLine(target, label)
    limitLine.setLineWidth(0.5f)
    limitLine.setTextSize(8.0f)
    limitLine.setTextColor(ThemeAttrHelper.getThemeColor(context, R.attr.theme_color))
    limitLine.enableDashedLine(10f, 5f, 10f)
    limitLine.setLineColor(ThemeAttrHelper.getThemeColor(context, R.attr.theme_color))
    limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP)
    return limitLine
}

fun populateChart(
    date: Calendar,
    dataArray: MutableList<WeightItem>,
    context: Context,
    lineChart: LineChart,
    type: Int
) {
    // Sorts the caller's list in place so entries are added in time order.
    if (dataArray.size > 1) {
        dataArray.sortBy { it.recordTime }
    }
    lineChart.setDrawMarkers(false) // hide marker
    lineChart.setTouchEnabled(dataArray.isNotEmpty()) // true enabled drag scroll
    if (dataArray.isEmpty()) {
        // 未加载到数据, 显示无数据页面
        lineChart.setupEmptyChart(type, date)
        return
    }

    // Clears zoom and touch tracking left over from earlier data before the new data is drawn.
    lineChart.fitScreen()
    lineChart.resetTracking()

    lineChart.xAxis.setAxisMinimum(0f)
    // Type 7 ends at getMaximum(DAY_OF_WEEK) - 1, which is 6. Type 30 ends at the days in date's
    // month minus 1, so a 28-day month gives 27. Any other type ends at getMaximum(MONTH), which
    // is 11 on the Gregorian calendar.
    lineChart.xAxis.setAxisMaximum(
        when (type) {
            7 -> date.getMaximum(Calendar.DAY_OF_WEEK) - 1f
            30 -> date.getActualMaximum(Calendar.DAY_OF_MONTH) - 1f
            else -> date.getMaximum(Calendar.MONTH).toFloat()
        }
    )
    // Both bounds start at the first sorted weight, even if it is not positive; if the first
    // weight is 0, min stays 0.
    var max = dataArray.first().weight.toFloat()
    var min = dataArray.first().weight.toFloat()
    val sets: MutableList<ILineDataSet> = ArrayList()
    // 添加数据
    val weightEntries: MutableList<Entry> = ArrayList()
    dataArray.forEach { item ->
        val value = item.weight.toFloat()
        val index = when (type) {
            7 -> item.recordTime.getDayOfWeekIndex()
            30 -> item.recordTime.getDayOfMonthIndex()
            else -> item.recordTime.getMonthIndex()
        }
        weightEntries.add(
            Entry(
                index.toFloat(), value, item
            )
        )
        // Weights of 0 or less are still plotted, but they never move the bounds after the
        // starting value.
        if (value > 0) max = max(value, max)
        if (value > 0) min = min(value, min)
    }

    // 建议的最大值和最小值
    val (suggestMin, suggestMax) = lineChart.axisRight.getLimitLines().let { list ->
        val min = list.map { it.getLimit() }.minOrNull() ?: Float.MAX_VALUE
        val max = list.map { it.getLimit() }.maxOrNull() ?: 0f
        min to max
    }


    // The y axis covers both the data range and the values read from axisRight, with 5 of padding.
    // If that list is empty, the fallbacks Float.MAX_VALUE and 0 leave the data in charge, e.g.
    // data 62..70 gives 57..75.
    lineChart.axisRight.setAxisMinimum((min(min.toInt(), suggestMin.toInt()) - 5).toFloat())
    lineChart.axisRight.setAxisMaximum((max(max.toInt(), suggestMax.toInt()) + 5).toFloat())

    // add weight line
    val dataSetWeight = LineDataSet(
        weightEntries, when (type) {
            7 -> "week"
            30 -> "month"
            else -> "year"
        }
    )
    styleDataSet(context, dataSetWeight)
    sets.run {
        // dataArray is not empty here, so the weight line always has at least one entry.
        if (dataSetWeight.getValues().isNotEmpty()) {
            add(dataSetWeight)
        }
    }
    lineChart.xAxis.setValueFormatter(
        when (type) {
            7 -> WeekdayAxisFormatter()
            30 -> DayAxisFormatter2(date)
            else -> MonthDayAxisFormatter()
        }
    )
    // notifyDataSetChanged makes the chart recompute from the new data, and invalidate redraws it.
    lineChart.data = LineData(sets)
    lineChart.notifyDataSetChanged()
    lineChart.invalidate()
}

/**
 * Sets up the chart once, before any populateChart call. The initial right-axis range of 20..180
 * is replaced when populateChart sets its own bounds.
 */
@SuppressLint("ClickableViewAccessibility")
fun configureChart(context: Context, lineChart: LineChart, scrollView: NestedScrollView?) {
    // 点击小Mark标记
    val mv = ChartMarkerView(context, R.layout.view_marker_view)
    lineChart.setMarker(mv)

    lineChart.setDrawGridBackground(false)
    lineChart.description.setEnabled(false)
    lineChart.setDrawBorders(false)

    // 显示y轴
    lineChart.axisRight.setEnabled(true)
    lineChart.axisLeft.setEnabled(false)
    lineChart.axisRight.setGridColor(ThemeAttrHelper.getThemeColor(context, R.attr.divider_1))
    lineChart.axisRight.setGridLineWidth(0.5f)

    // enable touch gestures
    lineChart.setTouchEnabled(true)

    // enable scaling and dragging
    lineChart.setDragEnabled(true)
    lineChart.setScaleXEnabled(true)
    lineChart.setScaleYEnabled(false)

    // 右下角小shape标记
    val l = lineChart.legend
    l.setEnabled(false)

    // 空状态文字颜色
    lineChart.setNoDataTextColor(ThemeAttrHelper.getThemeColor(context, R.attr.colorPrimary))
    lineChart.setNoDataText(getStringRes(R.string.no_data))
    val xAxis = lineChart.xAxis
    xAxis.setDrawGridLines(true)
    xAxis.setDrawAxisLine(false)
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
    xAxis.setTextColor(ThemeAttrHelper.getThemeColor(context, R.attr.text_4))
    xAxis.setDrawLabels(false)
    xAxis.setAxisLineColor(ThemeAttrHelper.getThemeColor(context, R.attr.text_1))
    xAxis.setGranularity(1f)
    xAxis.setAxisMinimum(0f)
    xAxis.setAvoidFirstLastClipping(true)
    // Despite its name, yLeft is the right axis, the one every data set here depends on.
    val yLeft = lineChart.axisRight
    yLeft.setGranularity(1f)
    yLeft.setValueFormatter(g9.e_2())
    yLeft.setDrawAxisLine(true)
    yLeft.setDrawTopYLabelEntry(true)
    yLeft.setDrawLimitLinesBehindData(true)
    yLeft.setDrawGridLines(false)
    yLeft.setSpaceTop(20f)
    yLeft.setSpaceBottom(20f)
    yLeft.setAxisMinimum(20f)
    yLeft.setAxisMaximum((40 + 140).toFloat())
    yLeft.setLabelCount(6)
    yLeft.setAxisLineColor(ThemeAttrHelper.getThemeColor(context, R.attr.text_4))
    yLeft.setZeroLineColor(ThemeAttrHelper.getThemeColor(context, R.attr.text_1))
    yLeft.setTextColor(ThemeAttrHelper.getThemeColor(context, R.attr.text_4))
    // bindDirectionLock runs only when a scroll view is given.
    if (scrollView != null) bindDirectionLock(lineChart, scrollView)
}

/**
 * Styles a weight line on the right axis with a gradient fill and a vertical-only highlight.
 */
fun styleDataSet(context: Context, lds: LineDataSet) {
    // define style of the line
    lds.setAxisDependency(YAxis.AxisDependency.RIGHT)
    lds.setLineWidth(1.5f)
    lds.setColor(ThemeAttrHelper.getThemeColor(context, R.attr.theme_color))
    lds.setDrawCircles(true)
    lds.setDrawFilled(true)
    lds.setDrawValues(false)
    lds.setCircleColor(ThemeAttrHelper.getThemeColor(context, R.attr.theme_color))
    lds.setMode(LineDataSet.Mode.CUBIC_BEZIER)
    lds.setFillDrawable(
        ContextCompat.getDrawable(
            context,
            R.drawable.gradient_temperature_chart_bg
        )
    )

    lds.setHighlightEnabled(true)
    lds.setDrawHorizontalHighlightIndicator(false)
    lds.setHighLightColor(ThemeAttrHelper.getThemeColor(context, R.attr.text_4))

    // 只有一个数据时的样式
    if (lds.getValues() != null && lds.getValues().size == 1) {
        lds.setDrawCircles(true)
        lds.setCircleColor(ThemeAttrHelper.getThemeColor(context, R.attr.theme_color))
        lds.setCircleRadius(2f)

        lds.setDrawCircleHole(true)
        lds.setCircleHoleColor(ThemeAttrHelper.getThemeColor(context, R.attr.text_1_rev))
        lds.setCircleHoleRadius(1f)
    }
}
}
