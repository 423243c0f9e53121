/*
 * Turns blood-sugar records and summary counts into MPAndroidChart scatter and pie charts, and
 * styles those charts. The scatter binders clear the chart when there are no records. Otherwise
 * they sort the records by time and build one entry per record, with a dot icon picked from its
 * grade code. They then pass the entries through createScatterDataSet, which plots them against
 * the right axis. The styling functions only enable that right axis, so each chart should be
 * styled once before any binder runs. The pie binder relies on stylePieChart for percent values,
 * center text and legend layout.
 */
package com.zenvolix.xintai.tools

import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.widget.NestedScrollView
import com.welvaria.za.R
import com.zenvolix.xintai.entity.BloodSugar
import com.zenvolix.xintai.entity.BloodSugarStatistics
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.charts.ScatterChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.data.ScatterData
import com.github.mikephil.charting.data.ScatterDataSet
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet
import g9.e_2
import java.util.Calendar

/**
 * Plots each record at its raw record time, so the X axis spans real time. An empty list clears
 * the chart's data and redraws it, which leaves the chart showing its no-data text.
 */
fun bindScatterData(context: Context, dataArray: MutableList<BloodSugar>, chartScatter: ScatterChart) {
    if (dataArray.isEmpty()) {
        chartScatter.setData(null)
        chartScatter.notifyDataSetChanged()
        chartScatter.invalidate()
        return
    }
    // Resets any zoom, pan and touch state left from an earlier bind, so the new data is not drawn
    // inside an old viewport.
    chartScatter.fitScreen()
    chartScatter.resetTracking()
    val maxTimestamp = dataArray.maxOf { it.recordTime }.toFloat()
    val minTimestamp = dataArray.minOf { it.recordTime }.toFloat()
    // Set date range
    chartScatter.xAxis.setAxisMaximum(maxTimestamp)
    // Makes the axis at least 30 days wide, ending at the latest record. For example, if the
    // records span only 5 days, the minimum becomes latest minus 2,592,000,000 ms, which is
    // earlier than the first record. If the records span 40 days, the first record's time wins.
    chartScatter.xAxis.setAxisMinimum(
        minOf(
            minTimestamp,
            maxTimestamp - 86400L * 30 * 1000 // subtract 30 days
        )
    )
    // Set date formatter
    chartScatter.xAxis.setValueFormatter(MillisDateAxisFormatter())

    // Prepare scatter plot data
    val scatterEntries = ArrayList<Entry>()
    // The three dot drawables are loaded once per call and shared by every entry of the same
    // grade.
    val iconLow =
        AppCompatResources.getDrawable(context, R.drawable.ic_low_bs_dot)
    val iconNormal =
        AppCompatResources.getDrawable(context, R.drawable.ic_normal_bs_dot)
    val iconHigh =
        AppCompatResources.getDrawable(context, R.drawable.ic_high_bs_dot)
    // Sort by time
    dataArray.sortBy { it.recordTime }
    // Entries are added in time order because the list was sorted in place just above. The
    // caller's list is reordered as a side effect.
    dataArray.forEach { data ->
        val time = data.recordTime
        val bloodSugarLevel = data.ghb
        val level = data.gradeCode
        // Any grade code other than the two matched strings, including an unknown one, gets the
        // normal dot.
        val icon = when (level) {
            "BS_LOW" -> iconLow
            "BS_HIGH" -> iconHigh
            else -> iconNormal
        }
        // The record itself is stored as the entry's data, so a highlighted point can be traced
        // back to its BloodSugar.
        scatterEntries.add(
            Entry(time.toFloat(), bloodSugarLevel.toFloat(), icon, data)
        )
    }

    // Create data set
    val scatterDataSet = createScatterDataSet(context, scatterEntries)
    // Create chart data
    val chartData = ScatterData(arrayListOf<IScatterDataSet>(scatterDataSet))
    // Set data
    chartScatter.setData(chartData)
    chartScatter.invalidate()
}

/**
 * Places records at an index within a week, a month or a year instead of on a time scale. The
 * period value 7 selects week and 30 selects month. Every other value falls through to the yearly,
 * month-indexed layout. The empty-list handling matches bindScatterData.
 */
fun bindScatterDataByPeriod(
    context: Context,
    calendar: Calendar,
    period: Int,
    dataArray: MutableList<BloodSugar>,
    chartScatter: ScatterChart
) {
    if (dataArray.isEmpty()) {
        chartScatter.setData(null)
        chartScatter.notifyDataSetChanged()
        chartScatter.invalidate()
        return
    }
    chartScatter.fitScreen()
    chartScatter.resetTracking()
    val xAxis = chartScatter.xAxis
    // Get maximum value for X axis
    val maxDayOfPeriod = when (period) {
        7 -> {
            calendar.getMaximum(Calendar.DAY_OF_WEEK) - 1
        }
        30 -> {
            // getActualMaximum depends on the month and year the passed calendar is set to, so the
            // calendar must already point at the month being shown.
            calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1
        }
        else -> {
            calendar.getMaximum(Calendar.MONTH)
        }
    }
    // Set X axis
    xAxis.setAxisMaximum((maxDayOfPeriod + 1).toFloat())
    // The formatter is chosen with the same period test as the maximum and the X values. All three
    // must agree, or labels will not line up with the points.
    chartScatter.xAxis.setValueFormatter(
        when (period) {
            7 -> WeekdayAxisFormatter()
            30 -> DayAxisFormatter2(calendar)
            else -> MonthDayAxisFormatter()
        }
    )
    // Prepare scatter plot data
    val scatterEntries = ArrayList<Entry>()
    val iconLow =
        AppCompatResources.getDrawable(context, R.drawable.ic_low_bs_dot)
    val iconNormal =
        AppCompatResources.getDrawable(context, R.drawable.ic_normal_bs_dot)
    val iconHigh =
        AppCompatResources.getDrawable(context, R.drawable.ic_high_bs_dot)
    // Sort by time
    dataArray.sortBy { it.recordTime }
    dataArray.forEach { data ->
        val xValue = when (period) {
            7 -> data.recordTime.getDayOfWeekIndex()
            30 -> data.recordTime.getDayOfMonthIndex()
            else -> data.recordTime.getMonthIndex()
        }
        val bloodSugarLevel = data.ghb
        val level = data.gradeCode
        val icon = when (level) {
            "BS_LOW" -> iconLow
            "BS_HIGH" -> iconHigh
            else -> iconNormal
        }
        scatterEntries.add(
            Entry(xValue.toFloat(), bloodSugarLevel.toFloat(), icon, data)
        )
    }
    // Create data set
    val scatterDataSet = createScatterDataSet(context, scatterEntries)
    // Create chart data
    val chartData = ScatterData(arrayListOf<IScatterDataSet>(scatterDataSet))
    // Set data
    chartScatter.setData(chartData)
    chartScatter.invalidate()
}

/**
 * Builds three slices in a fixed order: normal, too low, too high. A zero count still adds its
 * slice and legend row.
 */
fun bindStatisticsPie(statistics: BloodSugarStatistics, chartPie: PieChart) {
    val entries = ArrayList<PieEntry>()
    // Each label combines a localized name with the raw count and the times suffix, and the legend
    // shows it. Slice sizes come from the counts, which stylePieChart sets to display as
    // percentages.
    entries.add(
        PieEntry(
            statistics.normalNum.toFloat(),
            "${getStringRes(R.string.normal)}: ${statistics.normalNum}${
                getStringRes(
                    R.string.times
                )
            }"
        )
    )
    entries.add(
        PieEntry(
            statistics.lowNum.toFloat(),
            "${getStringRes(R.string.too_low)}: ${statistics.lowNum}${
                getStringRes(
                    R.string.times
                )
            }"
        )
    )
    entries.add(
        PieEntry(
            statistics.highNum.toFloat(),
            "${getStringRes(R.string.too_high)}: ${statistics.highNum}${
                getStringRes(
                    R.string.times
                )
            }"
        )
    )
    // Set data set
    val dataSet = PieDataSet(entries, "")
    dataSet.setDrawIcons(false)
    dataSet.setSliceSpace(0f)
    // Colors are matched to slices by position, so this list must keep the same order as the
    // entries above.
    val colors = arrayListOf<Int>(
        getColorCompat(R.color.label_normal),
        getColorCompat(R.color.label_4),
        getColorCompat(R.color.label_3)
    )
    dataSet.setColors(colors)
    // Set data
    val data = PieData(dataSet)
    // Per-slice value text is turned off, which leaves the counts visible only through the legend
    // labels.
    data.setDrawValues(false)
    // Set animation
    chartPie.animateY(1000, Easing.EaseInOutQuad)
    chartPie.setData(data)
    // Refresh
    chartPie.highlightValues(null)
    chartPie.invalidate()
}

/**
 * Binds the entries to the right axis, the only Y axis the styling functions enable. Tapping a
 * point shows only a thin vertical highlight line in a theme color, and point value text is
 * hidden.
 */
fun createScatterDataSet(
    context: Context,
    entryList: ArrayList<Entry>
): ScatterDataSet {
    return ScatterDataSet(entryList, "blood sugar").apply {
        setAxisDependency(YAxis.AxisDependency.RIGHT)
        setHighlightEnabled(true)
        setDrawHorizontalHighlightIndicator(false)
        setHighLightColor(
            ThemeAttrHelper.getThemeColor(
                context,
                R.attr.text_4
            )
        )
        setHighlightLineWidth(1.0f)
        setDrawValues(false)
    }
}

/**
 * Configures a display-only scatter chart. Touch, drag and both scale directions are off. Only the
 * right Y axis is shown, starting at 0 with two labels. Its maximum is left to follow the data.
 */
@SuppressLint("ClickableViewAccessibility")
fun styleReadOnlyScatterChart(
    context: Context,
    chart: ScatterChart,
    nestedScrollView: NestedScrollView
) {
    chart.setDrawGridBackground(false)
    chart.description.setEnabled(false)
    chart.setDrawBorders(false)
    chart.axisRight.setEnabled(true)
    chart.axisLeft.setEnabled(false)
    chart.axisRight.setGridColor(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.divider_1
        )
    )
    chart.axisRight.setGridLineWidth(0.5f)
    chart.setTouchEnabled(false)
    chart.setDragEnabled(false)
    chart.setScaleXEnabled(false)
    chart.setScaleYEnabled(false)
    chart.legend.setEnabled(false)
    chart.setNoDataTextColor(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.colorPrimary
        )
    )
    chart.setNoDataText(getStringRes(R.string.no_data))
    val xAxis = chart.xAxis
    xAxis.setDrawGridLines(false)
    xAxis.setDrawAxisLine(false)
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
    xAxis.setTextColor(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.text_4
        )
    )
    xAxis.setDrawLabels(false)
    xAxis.setAxisLineColor(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.text_1
        )
    )
    // X starts at 0 for the period binder's indices. bindScatterData later replaces this minimum
    // with a timestamp.
    xAxis.setAxisMinimum(0f)
    xAxis.setLabelCount(2)
    xAxis.setAvoidFirstLastClipping(false)
    val axisRight = chart.axisRight
    axisRight.setGranularity(1f)
    axisRight.setValueFormatter(e_2())
    axisRight.setDrawGridLines(false)
    axisRight.setDrawAxisLine(true)
    axisRight.setDrawTopYLabelEntry(true)
    axisRight.enableGridDashedLine(10f, 5f, 10f)
    axisRight.setAxisMinimum(0f)
    axisRight.setLabelCount(2)
    axisRight.setAxisLineColor(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.text_4
        )
    )
    axisRight.setZeroLineColor(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.text_4
        )
    )
    axisRight.setTextColor(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.text_4
        )
    )
    // Both scatter styling functions finish by handing the chart and its enclosing scroll view to
    // bindDirectionLock.
    bindDirectionLock(chart, nestedScrollView)
}

/**
 * Differs from the read-only style in allowing touch, dragging and horizontal zoom. It also fixes
 * the Y axis at 0 to 16 with four labels. Vertical zoom stays off, so the fixed Y range is always
 * fully visible.
 */
@SuppressLint("ClickableViewAccessibility")
fun styleInteractiveScatterChart(
    context: Context,
    chart: ScatterChart,
    nestedScrollView: NestedScrollView
) {
    chart.setDrawGridBackground(false)
    chart.description.setEnabled(false)
    chart.setDrawBorders(false)
    chart.axisRight.setEnabled(true)
    chart.axisLeft.setEnabled(false)
    chart.axisRight.setGridColor(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.divider_1
        )
    )
    chart.axisRight.setGridLineWidth(0.5f)
    chart.setTouchEnabled(true)
    chart.setDragEnabled(true)
    chart.setScaleXEnabled(true)
    chart.setScaleYEnabled(false)
    chart.legend.setEnabled(false)
    chart.setNoDataTextColor(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.colorPrimary
        )
    )
    chart.setNoDataText(getStringRes(R.string.no_data))
    val xAxis = chart.xAxis
    xAxis.setDrawGridLines(false)
    xAxis.setDrawAxisLine(false)
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
    xAxis.setTextColor(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.text_4
        )
    )
    xAxis.setDrawLabels(false)
    xAxis.setAxisLineColor(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.text_1
        )
    )
    // X granularity of 1 keeps zoomed axis steps on whole units, which suits the integer indices
    // from bindScatterDataByPeriod.
    xAxis.setGranularity(1f)
    xAxis.setAxisMinimum(0f)
    xAxis.setAvoidFirstLastClipping(true)
    val axisRight = chart.getAxisRight()
    axisRight.setGranularity(1f)
    axisRight.setValueFormatter(e_2())
    axisRight.setDrawGridLines(false)
    axisRight.setDrawAxisLine(true)
    axisRight.setDrawTopYLabelEntry(true)
    axisRight.enableGridDashedLine(10f, 5f, 10f)
    axisRight.setSpaceTop(20f)
    axisRight.setSpaceBottom(20f)
    axisRight.setAxisMinimum(0f)
    axisRight.setAxisMaximum(16f)
    axisRight.setLabelCount(4)
    axisRight.setAxisLineColor(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.text_4
        )
    )
    axisRight.setZeroLineColor(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.text_1
        )
    )
    axisRight.setTextColor(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.text_4
        )
    )
    bindDirectionLock(chart, nestedScrollView)
}

/**
 * Prepares the donut chart that bindStatisticsPie fills. isGHb only switches the center caption
 * and its text size.
 */
fun stylePieChart(context: Context, chartPie: PieChart, isGHb: Boolean = false) {
    chartPie.setUsePercentValues(true)
    chartPie.setDrawEntryLabels(false)
    chartPie.setDrawCenterText(true)
    chartPie.setCenterTextSize(
        if (isGHb) 10f else 14f
    )
    chartPie.setCenterTextRadiusPercent(80f)
    chartPie.setCenterTextColor(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.text_1
        )
    )
    chartPie.setCenterText(
        if (isGHb) getStringRes(R.string.ghb_measurement_ratio) else getStringRes(R.string.bs_measurement_ratio)
    )
    chartPie.setDrawHoleEnabled(true)
    // The transparent ring (75%) is wider than the hole (65%), so it shows as a band around the
    // hole's edge.
    chartPie.setHoleRadius(65f)
    chartPie.setTransparentCircleRadius(75f)
    chartPie.description.setEnabled(false)
    chartPie.setRotationAngle(0f)
    chartPie.setRotationEnabled(false)
    chartPie.setHighlightPerTapEnabled(false)
    chartPie.setHoleColor(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.windowBg_1
        )
    )
    // The 90-unit right offset shrinks the pie to leave space for the legend. The legend is drawn
    // inside the chart area, aligned right.
    chartPie.setExtraOffsets(5f, 5f, 90f, 5f)
    // Configure legend
    val l = chartPie.legend
    l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER)
    l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT)
    l.setOrientation(Legend.LegendOrientation.VERTICAL)
    l.setDrawInside(true)
    l.setTextSize(14f)
    l.setTextColor(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.text_1
        )
    )
    l.setForm(Legend.LegendForm.CIRCLE)
    l.setFormSize(12f)
    l.setWordWrapEnabled(true)
    l.setYEntrySpace(5f)
    l.setYOffset(-10f)
    l.setXOffset(25f)
}

/** The name the blood-sugar summary uses for bindScatterData. */
fun fillBloodSugarLast30DaysChartData(context: Context, dataArray: List<BloodSugar>, chartScatter: ScatterChart) =
    bindScatterData(context, dataArray.toMutableList(), chartScatter)
