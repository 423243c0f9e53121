/*
 * Styles and fills bar charts from Sport records, plotting them on the right Y axis. initBarChart
 * applies the shared styling and touch setup, and initTargetChart builds on it with a fixed scale
 * and a target limit line. fillBarChart draws one bar per record at a weekday, day-of-month or
 * month slot. showStepChart falls back to showPreviewChart when there is no data, and that
 * function places seven placeholder bars just above any existing limit line.
 */
package com.zenvolix.xintai.tools

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.widget.NestedScrollView
import com.welvaria.za.R
import com.zenvolix.xintai.entity.Sport
import com.zenvolix.xintai.view.CustomBarChartRenderer
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import g9.e_2
import java.util.Calendar

object SportChartUtils {

// Placeholder bars shown while there is no data
fun BarChart.showPreviewChart() {
    this.fitScreen()
    this.resetTracking()
    xAxis.setAxisMinimum(-0.4f)
    xAxis.setAxisMaximum(6.4f)
    var values = floatArrayOf(100f, 200f, 150f)
    // Bar heights start from the first right-axis limit line, as added by initTargetChart. With a
    // target of 8000 the bars alternate between 8100 and 8200, so they clear the line.
    val limit = axisRight.getLimitLines().firstOrNull()?.getLimit() ?: 0f
    var m = limit
    // With no positive limit, the base is 400 below the current axis maximum, so a maximum of 1000
    // gives heights of 700 and 800. Any leftover limit lines are also removed.
    if (limit <= 0f) m = axisRight.getAxisMaximum() - 400
    if (limit <= 0f) {
        axisRight.removeAllLimitLines()
    }
    val values2 = ArrayList<BarEntry>()
    for (i in 0 until 7) {
        // Only the first two values are used, alternating between even and odd x positions 0 to 6.
        val idx = i % 2
        values2.add(BarEntry(i.toFloat(), values[idx] + m))
    }
    val barDataSet2 = BarDataSet(values2, "")

    barDataSet2.setDrawValues(false)
    barDataSet2.setAxisDependency(YAxis.AxisDependency.RIGHT)
    barDataSet2.setColor(getColorCompat(R.color.windowBg_2))
    barDataSet2.setHighlightEnabled(false)

    xAxis.setValueFormatter(WeekdayAxisFormatter())
    xAxis.setDrawLimitLinesBehindData(false)

    val d = ArrayList<IBarDataSet>()
    d.add(barDataSet2)
    val data = BarData(d)
    setData(data)
    getData().setBarWidth(0.3f)

    axisLeft.setEnabled(false)
    invalidate()
}

fun fillBarChart(
    calendar: Calendar,
    dataArray: List<Sport>,
    dataType: Int,
    type: Int,
    context: Context,
    barChart: BarChart,
    isSubModuleCard: Boolean = false
) {
    if (dataArray.isEmpty()) {
        // With null data, the chart draws the no-data text configured in initBarChart.
        barChart.setData(null)
        barChart.notifyDataSetChanged()
        barChart.invalidate()
        return
    }
    // This is the largest value of the chosen metric: 1 for steps, 2 for distance, 3 for duration.
    // Any other dataType yields null, which passes the zero check and produces an empty data set,
    // because no branch below adds entries.
    val total = when (dataType) {
        1 -> dataArray.maxOf { it.step }
        2 -> dataArray.maxOf { it.distance }
        3 -> dataArray.maxOf { it.duration }
        else -> null
    }
    if (total == 0.0) {
        barChart.setData(null)
        barChart.notifyDataSetChanged()
        barChart.invalidate()
        return
    }
    barChart.fitScreen()
    barChart.resetTracking()

    val barEntries = ArrayList<BarEntry>()
    barChart.xAxis.setAxisMinimum(-0.4f)
    // The axis spans from -0.4 to the last slot plus 0.4. Type 7 gives 7 - 1 = 6, so 6.4. Type 30
    // uses the real month length, so a 31-day month gives 30.4. Any other type uses the calendar's
    // highest month index, which is 11.4 for a Gregorian calendar.
    barChart.xAxis.setAxisMaximum(
        when (type) {
            7 -> calendar.getMaximum(Calendar.DAY_OF_WEEK) - 1
            30 -> calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1
            else -> calendar.getMaximum(Calendar.MONTH)
        } + 0.4f
    )
    // Each record becomes one bar at its slot index, with the Sport kept as the entry's data
    // object. Records whose value is zero or below are skipped, which leaves a gap at that slot.
    for (sport in dataArray) {
        val index = when (type) {
            7 -> sport.recordTime.getDayOfWeekIndex()
            30 -> sport.recordTime.getDayOfMonthIndex()
            else -> sport.recordTime.getMonthIndex()
        }
        when (dataType) {
            1 -> {
                if (sport.step > 0) {
                    barEntries.add(BarEntry(index.toFloat(), sport.step.toFloat(), sport))
                }
            }
            2 -> {
                if (sport.distance > 0) {
                    barEntries.add(BarEntry(index.toFloat(), sport.distance.toFloat(), sport))
                }
            }
            3 -> {
                if (sport.duration > 0) {
                    // Duration is divided by 60 before plotting, so 3600 is drawn as 60.
                    barEntries.add(BarEntry(index.toFloat(), (sport.duration / 60).toFloat(), sport))
                }
            }
        }
    }
    val barDataSet2 = BarDataSet(barEntries, "")

    styleBarDataSet(context, barDataSet2, type)

    barChart.xAxis.setValueFormatter(
            when (type) {
            7 -> WeekdayAxisFormatter()
            30 -> DayAxisFormatter2(calendar)
            else -> MonthDayAxisFormatter()
        }
    )

    val d2 = ArrayList<IBarDataSet>()
    d2.add(barDataSet2)

    val data1 = BarData(d2)
    data1.setBarWidth(
        when (type) {
            7 -> 0.2f  // 一周的时候条形图窄一点
            30 -> 0.6f  // 一个月的条形图的宽度
            else -> 0.3f // 一年的时候条形图窄一点
        }
    )

    barChart.setData(data1)
    barChart.axisLeft.setEnabled(false)
    barChart.invalidate()
}

fun showStepChart(
    calendar: Calendar,
    dataArray: List<Sport>,
    context: Context,
    barChart: BarChart
) {
    if (dataArray.isEmpty()) {
        barChart.showPreviewChart()
        return
    }
    // Always plots steps as a weekly chart.
    fillBarChart(calendar, dataArray, 1, 7, context, barChart, true)
}

/**
 * Binds the set to the right axis, the only Y axis that initBarChart enables, and gives it theme
 * colours with a fully opaque highlight.
 */
fun styleBarDataSet(context: Context, cds: BarDataSet, type: Int) {

    cds.setDrawValues(false)
    cds.setAxisDependency(YAxis.AxisDependency.RIGHT)
    cds.setColor(getColorCompat(R.color.theme))
    cds.setHighLightColor(getColorCompat(R.color.theme_light))
    cds.setHighLightAlpha(0xFF)
}

@SuppressLint("ClickableViewAccessibility")
fun initBarChart(context: Context, barChart: BarChart, scrollView: NestedScrollView) {
    barChart.setRenderer(
        CustomBarChartRenderer(
            barChart,
            barChart.animator,
            barChart.viewPortHandler, 0F
        )
    )
    barChart.setDrawGridBackground(false)
    barChart.description.setEnabled(false)
    barChart.setDrawBorders(false)
    barChart.axisRight.setEnabled(true)
    barChart.axisLeft.setEnabled(false)
    barChart.axisRight.setGridColor(ThemeAttrHelper.getThemeColor(context, R.attr.divider_1))
    barChart.axisRight.setGridLineWidth(0.5f)

    barChart.setTouchEnabled(true)
    // enable scaling and dragging
    barChart.setDragEnabled(true)
    barChart.setScaleXEnabled(true)
    // Only horizontal zoom is allowed, so the Y range stays anchored at the zero minimum set
    // below.
    barChart.setScaleYEnabled(false)
    barChart.legend.setEnabled(false)

    barChart.setNoDataTextColor(ThemeAttrHelper.getThemeColor(context, R.attr.colorPrimary))
    barChart.setNoDataText(getStringRes(R.string.no_data))

    val xAxis = barChart.xAxis
    xAxis.setDrawGridLines(false)
    xAxis.setDrawAxisLine(false)
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
    xAxis.setTextColor(ThemeAttrHelper.getThemeColor(context, R.attr.text_4))
    // X labels stay hidden, even though fillBarChart and showPreviewChart later install
    // formatters.
    xAxis.setDrawLabels(false)
    xAxis.setAxisLineColor(ThemeAttrHelper.getThemeColor(context, R.attr.text_1))
    xAxis.setGranularity(1f)
    xAxis.setAvoidFirstLastClipping(true)
    val rightAxis = barChart.axisRight
    rightAxis.setGranularity(1f)
    rightAxis.setValueFormatter(e_2())
    rightAxis.setDrawGridLines(false)
    rightAxis.setDrawAxisLine(true)
    rightAxis.setDrawTopYLabelEntry(true)
    rightAxis.enableGridDashedLine(10f, 5f, 10f)
    // Reserves 20 percent headroom above the tallest bar. fillBarChart sets no Y maximum, so this
    // headroom decides the top of the chart.
    rightAxis.setSpaceTop(20f)
    rightAxis.setAxisMinimum(0f)
    rightAxis.setAxisLineColor(ThemeAttrHelper.getThemeColor(context, R.attr.text_4))
    rightAxis.setZeroLineColor(ThemeAttrHelper.getThemeColor(context, R.attr.text_4))
    rightAxis.setTextColor(ThemeAttrHelper.getThemeColor(context, R.attr.text_4))
    bindDirectionLock(barChart, scrollView)
}

/**
 * Runs initBarChart first, then turns off horizontal zoom and fixes the Y maximum at target +
 * 1000, for example 9000 for a target of 8000.
 */
fun initTargetChart(context: Context, barChart: BarChart, scrollView: NestedScrollView, target: Int) {
    initBarChart(context, barChart, scrollView)
    barChart.setScaleXEnabled(false)
    barChart.setClickable(false)
    val rightAxis = barChart.axisRight
    rightAxis.setDrawLimitLinesBehindData(false)
    rightAxis.setAxisMaximum(target + 1000f)

    // The label is the localized target text with the number appended, for example the string
    // followed by 8000.
    val targetLine = LimitLine(target.toFloat(), getStringRes(R.string.target) + target)
    targetLine.setLineWidth(0.5f)
    targetLine.setTextSize(8f)
    targetLine.setTextColor(ThemeAttrHelper.getThemeColor(context, R.attr.text_4))
    targetLine.enableDashedLine(10f, 5f, 10f)
    targetLine.setLineColor(ThemeAttrHelper.getThemeColor(context, R.attr.text_4))
    targetLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP)
    // 添加预期目标线条到坐标轴
    rightAxis.addLimitLine(targetLine)
}
}
