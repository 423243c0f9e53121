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

fun bindScatterData(context: Context, dataArray: MutableList<BloodSugar>, chartScatter: ScatterChart) {
    // An empty list returns early because maxOf and minOf below throw NoSuchElementException on
    // it. Clearing the data leaves no stale points from an earlier bind.
    if (dataArray.isEmpty()) {
        chartScatter.setData(null)
        chartScatter.r()
        chartScatter.invalidate()
        return
    }
    chartScatter.A()
    chartScatter.R()
    val maxTimestamp = dataArray.maxOf { it.recordTime }.toFloat()
    val minTimestamp = dataArray.minOf { it.recordTime }.toFloat()
    // Set date range
    chartScatter.xAxis.N(maxTimestamp)
    // The lower bound is the earlier of the oldest record and 30 days before the newest, so the
    // axis always spans at least 30 days. The offset is 86400 × 30 × 1000 = 2,592,000,000, which
    // assumes recordTime is in milliseconds.
    chartScatter.xAxis.O(
        minOf(
            minTimestamp,
            maxTimestamp - 86400L * 30 * 1000 // subtract 30 days
        )
    )
    // Set date formatter
    chartScatter.xAxis.a0(MillisDateAxisFormatter())

    // Prepare scatter plot data
    val scatterEntries = ArrayList<Entry>()
    // Each drawable is loaded once here and shared by every entry of the same grade.
    val iconLow =
        AppCompatResources.getDrawable(context, R.drawable.ic_low_bs_dot)
    val iconNormal =
        AppCompatResources.getDrawable(context, R.drawable.ic_normal_bs_dot)
    val iconHigh =
        AppCompatResources.getDrawable(context, R.drawable.ic_high_bs_dot)
    // Sort by time
    dataArray.sortBy { it.recordTime }
    // sortBy above reorders the caller's list in place, so entries are added in ascending
    // recordTime order.
    dataArray.forEach { data ->
        val time = data.recordTime
        val bloodSugarLevel = data.ghb
        val level = data.gradeCode
        // Any gradeCode other than "BS_LOW" or "BS_HIGH" gets the normal icon.
        val icon = when (level) {
            "BS_LOW" -> iconLow
            "BS_HIGH" -> iconHigh
            else -> iconNormal
        }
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

fun bindScatterDataByPeriod(
    context: Context,
    calendar: Calendar,
    period: Int,
    dataArray: MutableList<BloodSugar>,
    chartScatter: ScatterChart
) {
    // An empty list returns early with the data cleared, matching bindScatterData.
    if (dataArray.isEmpty()) {
        chartScatter.setData(null)
        chartScatter.r()
        chartScatter.invalidate()
        return
    }
    chartScatter.A()
    chartScatter.R()
    val xAxis = chartScatter.xAxis
    // Get maximum value for X axis
    val maxDayOfPeriod = when (period) {
        7 -> {
            calendar.getMaximum(Calendar.DAY_OF_WEEK) - 1
        }
        // getActualMaximum depends on the month the calendar is set to, so the calendar must point
        // at the month being shown.
        30 -> {
            calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1
        }
        else -> {
            calendar.getMaximum(Calendar.MONTH)
        }
    }
    // Set X axis
    xAxis.N((maxDayOfPeriod + 1).toFloat())
    chartScatter.xAxis.a0(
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

fun bindStatisticsPie(statistics: BloodSugarStatistics, chartPie: PieChart) {
    val entries = ArrayList<PieEntry>()
    // The label pairs a title with the raw count, for example normalNum = 3 gives "<normal>:
    // 3<times>". The slice size uses the same count.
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
    dataSet.k(0f)
    // Colors are matched to entries by position: normal, low, high. Reordering either list breaks
    // the pairing.
    val colors = arrayListOf<Int>(
        getColorCompat(R.color.label_normal),
        getColorCompat(R.color.label_4),
        getColorCompat(R.color.label_3)
    )
    dataSet.d(colors)
    // Set data
    val data = PieData(dataSet)
    data.u(false)
    // Set animation
    chartPie.b(1000, Easing.d)
    chartPie.setData(data)
    // Refresh
    chartPie.l(null)
    chartPie.invalidate()
}

fun createScatterDataSet(
    context: Context,
    entryList: ArrayList<Entry>
): ScatterDataSet {
    // The set is plotted against the right axis, which is the axis both style functions set up.
    return ScatterDataSet(entryList, "blood sugar").apply {
        setAxisDependency(YAxis.AxisDependency.RIGHT)
        k(true)
        l(false)
        j(
            ThemeAttrHelper.getThemeColor(
                context,
                R.attr.text_4
            )
        )
        n(1.0f)
        setDrawValues(false)
    }
}

@SuppressLint("ClickableViewAccessibility")
fun styleReadOnlyScatterChart(
    context: Context,
    chart: ScatterChart,
    nestedScrollView: NestedScrollView
) {
    chart.setDrawGridBackground(false)
    chart.description.g(false)
    chart.setDrawBorders(false)
    chart.axisRight.g(true)
    chart.axisLeft.g(false)
    chart.axisRight.V(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.divider_1
        )
    )
    chart.axisRight.W(0.5f)
    // Touch, drag and scaling in both directions are all off, so this chart is display-only.
    chart.setTouchEnabled(false)
    chart.setDragEnabled(false)
    chart.setScaleXEnabled(false)
    chart.setScaleYEnabled(false)
    chart.legend.g(false)
    chart.setNoDataTextColor(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.colorPrimary
        )
    )
    chart.setNoDataText(getStringRes(R.string.no_data))
    val xAxis = chart.xAxis
    xAxis.Q(false)
    xAxis.R(false)
    xAxis.f0(XAxis.XAxisPosition.BOTTOM)
    xAxis.h(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.text_4
        )
    )
    xAxis.P(false)
    xAxis.L(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.text_1
        )
    )
    xAxis.O(0f)
    xAxis.X(2)
    xAxis.e0(false)
    val axisRight = chart.axisRight
    axisRight.T(1f)
    axisRight.a0(e_2())
    axisRight.Q(false)
    axisRight.R(true)
    axisRight.q0(true)
    axisRight.n(10f, 5f, 10f)
    axisRight.O(0f)
    axisRight.X(2)
    axisRight.L(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.text_4
        )
    )
    axisRight.t0(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.text_4
        )
    )
    axisRight.h(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.text_4
        )
    )
    bindDirectionLock(chart, nestedScrollView)
}

@SuppressLint("ClickableViewAccessibility")
fun styleInteractiveScatterChart(
    context: Context,
    chart: ScatterChart,
    nestedScrollView: NestedScrollView
) {
    chart.setDrawGridBackground(false)
    chart.description.g(false)
    chart.setDrawBorders(false)
    chart.axisRight.g(true)
    chart.axisLeft.g(false)
    chart.axisRight.V(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.divider_1
        )
    )
    chart.axisRight.W(0.5f)
    // Touch, drag and horizontal scaling are on while vertical scaling stays off. The user can pan
    // and zoom through time, but the value range stays fixed.
    chart.setTouchEnabled(true)
    chart.setDragEnabled(true)
    chart.setScaleXEnabled(true)
    chart.setScaleYEnabled(false)
    chart.legend.g(false)
    chart.setNoDataTextColor(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.colorPrimary
        )
    )
    chart.setNoDataText(getStringRes(R.string.no_data))
    val xAxis = chart.xAxis
    xAxis.Q(false)
    xAxis.R(false)
    xAxis.f0(XAxis.XAxisPosition.BOTTOM)
    xAxis.h(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.text_4
        )
    )
    xAxis.P(false)
    xAxis.L(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.text_1
        )
    )
    xAxis.T(1f)
    xAxis.O(0f)
    xAxis.e0(true)
    val axisRight = chart.getAxisRight()
    axisRight.T(1f)
    axisRight.a0(e_2())
    axisRight.Q(false)
    axisRight.R(true)
    axisRight.q0(true)
    axisRight.n(10f, 5f, 10f)
    axisRight.s0(20f)
    axisRight.r0(20f)
    axisRight.O(0f)
    axisRight.N(16f)
    axisRight.X(4)
    axisRight.L(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.text_4
        )
    )
    axisRight.t0(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.text_1
        )
    )
    axisRight.h(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.text_4
        )
    )
    bindDirectionLock(chart, nestedScrollView)
}

/**
 * isGHb switches to the smaller center text and the GHb title. The layout is otherwise identical.
 */
fun stylePieChart(context: Context, chartPie: PieChart, isGHb: Boolean = false) {
    // Slices are drawn as shares of the total, while the legend labels keep the raw counts.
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
    // With the hole at 65% and the transparent circle at 75%, a 10% translucent ring is left
    // around the hole.
    chartPie.setHoleRadius(65f)
    chartPie.setTransparentCircleRadius(75f)
    chartPie.description.g(false)
    // The angle is fixed at 0, with rotation and tap highlighting disabled, so the slice layout
    // never moves.
    chartPie.setRotationAngle(0f)
    chartPie.setRotationEnabled(false)
    chartPie.setHighlightPerTapEnabled(false)
    chartPie.setHoleColor(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.windowBg_1
        )
    )
    chartPie.s(5f, 5f, 90f, 5f)
    // Configure legend
    val l = chartPie.legend
    l.O(Legend.LegendVerticalAlignment.CENTER)
    l.M(Legend.LegendHorizontalAlignment.RIGHT)
    l.N(Legend.LegendOrientation.VERTICAL)
    l.I(true)
    l.i(14f)
    l.h(
        ThemeAttrHelper.getThemeColor(
            context,
            R.attr.text_1
        )
    )
    l.K(Legend.LegendForm.CIRCLE)
    l.L(12f)
    l.P(true)
    l.R(5f)
    l.k(-10f)
    l.j(25f)
}

/** The name the blood-sugar summary uses for bindScatterData. */
fun fillBloodSugarLast30DaysChartData(context: Context, dataArray: List<BloodSugar>, chartScatter: ScatterChart) =
    bindScatterData(context, dataArray.toMutableList(), chartScatter)
