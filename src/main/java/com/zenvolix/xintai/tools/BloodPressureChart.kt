/*
 * Sets up and fills the blood-pressure line chart and candlestick chart. styleLineChart and
 * styleCandleChart set the look: right axis only, dashed limit lines at 140, 90 and 60, and a
 * direction lock shared with the enclosing NestedScrollView. bindLineChart and bindCandleChart
 * rebuild the chart data on each call from a BloodPressure list. Each reading's recordTime becomes
 * an x position measured against the given Calendar, and each entry keeps the reading as its data
 * object. The line chart gets one systolic and one diastolic series; the candle chart draws one
 * diastolic-to-systolic bar per reading, coloured by isNormalRange.
 */
package com.zenvolix.xintai.tools

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import util.getThemeColor
import util.startOfDayMillis
import com.welvaria.za.R
import com.zenvolix.xintai.entity.BloodPressure
import com.zenvolix.xintai.view.CandleRenderer
import com.zenvolix.xintai.view.ChartMarkerView
import com.zenvolix.xintai.view.DoubleMarkerLineChart
import com.github.mikephil.charting.charts.CandleStickChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import java.util.ArrayList
import java.util.Calendar

fun bindLineChart(
    calendar: Calendar,
    dataArray: MutableList<BloodPressure>,
    context: Context,
    lineChart: DoubleMarkerLineChart
) {
    // An empty list clears the old data so the chart shows its no-data text instead of stale
    // readings, and returns before the axis formatter or data sets are touched.
    if (dataArray.isEmpty()) {
        lineChart.data = null
        lineChart.notifyDataSetChanged()
        lineChart.invalidate()
        return
    }

    // Drops the previous data, zoom level and touch tracking, so a new day's readings are not
    // shown inside the last viewport.
    lineChart.clear()
    lineChart.fitScreen()
    lineChart.resetTracking()

    val lineChartData: LineData
    val systolicEntries = ArrayList<Entry>()
    val diastolicEntries = ArrayList<Entry>()

    // x values are seconds counted from the calendar day's start, and this formatter is set again
    // on every bind.
    lineChart.xAxis.setValueFormatter(HourAxisFormatter())
    // drawable
    val iconSystolic = AppCompatResources.getDrawable(context, R.drawable.ic_s_bp_m_dot)
    val iconDiastolic = AppCompatResources.getDrawable(context, R.drawable.ic_d_bp_m_dot)
    // sorted
    if (dataArray.size > 1) dataArray.sortBy { it.recordTime }
    for (i in dataArray) {
        // If secondsBetween returns the elapsed seconds, a reading at 08:30 maps to x = 30600, so
        // readings from the same day share one time scale.
        val xTimeInterval = secondsBetween(i.recordTime, startOfDayMillis(calendar)).toFloat()
        // 测量模式为 2 时数据点带图标
        if (i.measureMode == 2) {
            val systolic = Entry(xTimeInterval, i.avgSbp.toFloat(), iconSystolic, i)
            systolicEntries.add(systolic)
            val diastolic = Entry(xTimeInterval, i.avgDbp.toFloat(), iconDiastolic, i)
            diastolicEntries.add(diastolic)
        } else {
            val systolic = Entry(xTimeInterval, i.avgSbp.toFloat(), i)
            systolicEntries.add(systolic)
            val diastolic = Entry(xTimeInterval, i.avgDbp.toFloat(), i)
            diastolicEntries.add(diastolic)
        }
    }
    val systolicDataSet = createBpDataSet(context, true, systolicEntries)
    val diastolicDataSet = createBpDataSet(context, false, diastolicEntries)
    // Systolic is added first and diastolic second, which fixes their data set indices 0 and 1.
    lineChartData = LineData(arrayListOf<ILineDataSet>(systolicDataSet, diastolicDataSet))

    lineChart.data = lineChartData
    lineChart.invalidate()
}

/**
 * Builds one series. isSystolic picks its label, line colour and fill gradient. Both series depend
 * on the right axis because styleLineChart disables the left one.
 */
fun createBpDataSet(
    context: Context,
    isSystolic: Boolean,
    entryList: ArrayList<Entry>
): LineDataSet {
    val dataSet = LineDataSet(entryList, if (isSystolic) "systolic" else "diastolic")
    dataSet.setLineWidth(1.5f)
    // Horizontal bezier smooths the line between points without overshooting in x.
    dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
    dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT)
    dataSet.setHighLightColor(context.getThemeColor(R.attr.text_4))
    dataSet.setColor(getColorCompat(if (isSystolic) R.color.systolic_marker else R.color.diastolic_marker))
    if (isSystolic) dataSet.setFillDrawable(
        ContextCompat.getDrawable(
            context,
            R.drawable.gradient_systolic_bp_data_chart_bg
        )
    )
    else dataSet.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.gradient_diastolic_bp_data_chart_bg))
    dataSet.setDrawFilled(true)
    dataSet.setDrawValues(false)
    dataSet.setHighlightEnabled(true)
    // Only the vertical highlight line is drawn at the selected time.
    dataSet.setDrawHorizontalHighlightIndicator(false)
    // A single entry has no line segment, so a circle is the only way it can be seen; with two or
    // more entries, circles stay off.
    var isShow = false
    if (entryList.size == 1) isShow = true
    dataSet.setDrawCircles(isShow)
    // 只有一个点的时候设置点的颜色
    if (entryList.size == 1) {
        dataSet.setCircleColor(getColorCompat(if (isSystolic) R.color.systolic_marker else R.color.diastolic_marker))
    }
    return dataSet
}

/**
 * 血压折线图设置
 */
@SuppressLint("ClickableViewAccessibility")
fun styleLineChart(
    context: Context,
    lineChart: DoubleMarkerLineChart,
    scrollView: NestedScrollView
) {

    // The marker inflates this layout to show the highlighted reading.
    lineChart.setMarker(ChartMarkerView(context, R.layout.view_select_systolic_marker))

    lineChart.setDragEnabled(true) // 可拖拽滚动
    lineChart.setScaleXEnabled(true) // 横轴 可缩放
    lineChart.setScaleYEnabled(false) // 纵轴 不可缩放

    lineChart.legend.setEnabled(false) // 不显示legend
    // Only the right axis is on, which matches the RIGHT dependency set in createBpDataSet;
    // changing one requires changing the other.
    lineChart.axisRight.setEnabled(true)
    lineChart.axisLeft.setEnabled(false)

    lineChart.description.setEnabled(false) // 不显示描述
    lineChart.axisRight.setGridLineWidth(.5f)
    lineChart.axisRight.setGridColor(context.getThemeColor(R.attr.divider_1))

    lineChart.setTouchEnabled(true)
    lineChart.setDrawBorders(false)
    lineChart.setDrawMarkers(true)
    lineChart.setDrawGridBackground(false)
    lineChart.setNoDataText(getStringRes(R.string.no_data))
    lineChart.setNoDataTextColor(context.getThemeColor(R.attr.colorPrimary))
    // xAxis
    lineChart.xAxis.apply {
        setGranularity(1f)
        setPosition(XAxis.XAxisPosition.BOTTOM) // x 轴显示位置
        setTextColor(context.getThemeColor(R.attr.text_4)) // x轴上字体颜色
        setAxisLineColor(context.getThemeColor(R.attr.text_1)) // x轴上 线颜色
        setDrawGridLines(false)
        setDrawAxisLine(false)
        // Axis labels are hidden, so the formatter set in bindLineChart draws no tick text on the
        // x axis.
        setDrawLabels(false)
        setAvoidFirstLastClipping(true)
    }
    // yAxis
    lineChart.axisRight.apply {
        // 限制线
        val limitLine140 = LimitLine(140f, getStringRes(R.string.sbp_less_than_140)).apply {
            setLineWidth(.5f)
            setTextSize(8f)
            setTextColor(context.getThemeColor(R.attr.text_4))
            enableDashedLine(10f, 5f, 10f)
            setLineColor(context.getThemeColor(R.attr.text_4))
            setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP)
        }
        // addLimitLine appends rather than replaces, so styling the same chart twice stacks
        // duplicate lines.
        addLimitLine(limitLine140)
        val limitLine90 = LimitLine(90f, getStringRes(R.string.sbp_larger_than_90)).apply {
            setLineWidth(.5f)
            setTextSize(8f)
            setTextColor(context.getThemeColor(R.attr.text_4))
            enableDashedLine(10f, 5f, 10f)
            setLineColor(context.getThemeColor(R.attr.text_4))
            setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP)
        }
        addLimitLine(limitLine90)
        val limitLine60 = LimitLine(60f, getStringRes(R.string.dbp_larger_than_60)).apply {
            setLineWidth(.5f)
            setTextSize(8f)
            setTextColor(context.getThemeColor(R.attr.text_4))
            enableDashedLine(10f, 5f, 10f)
            setLineColor(context.getThemeColor(R.attr.text_4))
            setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP)
        }
        addLimitLine(limitLine60)
        setGranularity(1f)
        setValueFormatter(g9.e_2())
        setDrawGridLines(false)
        setDrawAxisLine(true)
        enableGridDashedLine(10f, 5f, 10f)
        setDrawTopYLabelEntry(true)
        // With a 20 percent top space and a minimum of 40, a maximum reading of 150 gives a range
        // of 110 and a top of 150 + 22 = 172; values below 40 fall outside the axis.
        setSpaceTop(20f)
        setAxisMinimum(40f)
        setAxisLineColor(context.getThemeColor(R.attr.text_4))
        setZeroLineColor(context.getThemeColor(R.attr.text_4))
        setTextColor(context.getThemeColor(R.attr.text_4))
    }
    bindDirectionLock(lineChart, scrollView)
}

/**
 * 蜡烛图样式设置
 */
@SuppressLint("ClickableViewAccessibility")
fun styleCandleChart(
    context: Context,
    candleStickChart: CandleStickChart,
    scrollView: NestedScrollView
) {
    // Replaces the default candle renderer. It is built from the chart's own animator and viewport
    // handler, so it shares the chart's animation and transform state.
    candleStickChart.renderer = CandleRenderer(
        candleStickChart, candleStickChart.animator, candleStickChart.viewPortHandler
    )

    candleStickChart.apply {
        setDrawGridBackground(false) // 网格
        description.setEnabled(false) // description 描述
        setDrawBorders(false) // 边边框线
        xAxis.apply {
            setDrawAxisLine(false)
            setDrawGridLines(false)
            setPosition(XAxis.XAxisPosition.BOTTOM) // x 轴显示位置
            setTextColor(context.getThemeColor(R.attr.text_4))// x轴上字体颜色
            setDrawLabels(false)
            setAxisLineColor(context.getThemeColor(R.attr.text_1)) // x轴上 线颜色
            setGranularity(1f)
            setAvoidFirstLastClipping(true)
        }
        axisLeft.setEnabled(false)
        axisRight.apply {
            setEnabled(true)
            setGridColor(context.getThemeColor(R.attr.divider_1))
            setGridLineWidth(.5f)
            // YAxis has no touch, drag or scale setters, so these four calls resolve to the outer
            // apply receiver, the chart itself.
            setTouchEnabled(true)
            setDragEnabled(true) // 可拖动
            setScaleXEnabled(true) // 横轴 可缩放
            setScaleYEnabled(false) // 纵轴 不可缩放
            // 限制线
            val limitLine140 = LimitLine(140F, getStringRes(R.string.sbp_less_than_140)).apply {
                setLineWidth(.5f)
                setTextSize(8f)
                setTextColor(context.getThemeColor(R.attr.text_4))
                enableDashedLine(10f, 5f, 10f)
                setLineColor(context.getThemeColor(R.attr.text_4))
                setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP)
            }
            addLimitLine(limitLine140)
            val limitLine90 = LimitLine(90f, getStringRes(R.string.sbp_larger_than_90)).apply {
                setLineWidth(.5f)
                setTextSize(8f)
                setTextColor(context.getThemeColor(R.attr.text_4))
                enableDashedLine(10f, 5f, 10f)
                setLineColor(context.getThemeColor(R.attr.text_4))
                setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP)
            }
            addLimitLine(limitLine90)
            val limitLine60 = LimitLine(60f, getStringRes(R.string.dbp_larger_than_60)).apply {
                setLineWidth(.5f)
                setTextSize(8f)
                setTextColor(context.getThemeColor(R.attr.text_4))
                enableDashedLine(10f, 5f, 10f)
                setLineColor(context.getThemeColor(R.attr.text_4))
                setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP)
            }
            addLimitLine(limitLine60)

            setGranularity(1f)
            setValueFormatter(g9.e_2())
            setDrawGridLines(false)
            setDrawAxisLine(true)
            enableGridDashedLine(10f, 5f, 10f)
            setDrawTopYLabelEntry(true)
            setSpaceTop(20f)
            setAxisMinimum(40f)
            setAxisLineColor(context.getThemeColor(R.attr.text_4))
            setZeroLineColor(context.getThemeColor(R.attr.text_4))
            setTextColor(context.getThemeColor(R.attr.text_4))
        }
        legend.setEnabled(false) // 不显示legend
        setNoDataTextColor(context.getThemeColor(R.attr.colorPrimary))
        setNoDataText(getStringRes(R.string.no_data))
    }
    bindDirectionLock(candleStickChart, scrollView)
}

/**
 * type picks the x scale: 1 uses minutes from the day's start, 7 the weekday index, 30 the
 * day-of-month index, and anything else the month index. The same switch reappears in the x-axis
 * range and in styleCandleDataSet, so a new type must be added in all of these places.
 */
fun bindCandleChart(
    calendar: Calendar,
    dataArray: List<BloodPressure>,
    type: Int,
    context: Context,
    candleStickChart: CandleStickChart
) {
    if (dataArray.isEmpty()) {
        candleStickChart.data = null
        candleStickChart.notifyDataSetChanged()
        candleStickChart.invalidate()
        return
    }
    candleStickChart.fitScreen()
    candleStickChart.resetTracking()

    val candleStickChartData: CandleData
    val hasSleepEntries = ArrayList<CandleEntry>()
    val noSleepEntries = ArrayList<CandleEntry>()

    // The 0.4 padding on both ends keeps the first and last candles from being cut off. For type
    // 7, getMaximum(DAY_OF_WEEK) is 7, giving indices 0..6 and a maximum of 6.4. A 28-day month
    // gives 27.4. The yearly case uses getMaximum(MONTH) = 11, which gives 11.4.
    candleStickChart.xAxis.setAxisMinimum(-.4f)
    candleStickChart.xAxis.setAxisMaximum(
        when (type) {
            1 -> 144
            7 -> calendar.getMaximum(Calendar.DAY_OF_WEEK) - 1 // 一周
            30 -> calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1 // 当月
            else -> calendar.getMaximum(Calendar.MONTH) // 一年
        }.toFloat() + .4f
    )
    for (i in dataArray) {
        val xTimeInterval = when (type) {
            1 -> {
                minutesBetween(i.recordTime, startOfDayMillis(calendar))
            }
            7 -> {
                getDayOfWeekIndex(i.recordTime)
            }
            30 -> {
                getDayOfMonthIndex(i.recordTime)
            }
            else -> {
                getMonthIndex(i.recordTime)
            }
        }
        // High and open are both the systolic value; low and close are both diastolic. For sbp 128
        // and dbp 82 this draws a body from 82 to 128 with no wick.
        val entry = CandleEntry(
            xTimeInterval.toFloat(),
            i.avgSbp.toFloat(),
            i.avgDbp.toFloat(),
            i.avgSbp.toFloat(),
            i.avgDbp.toFloat(), i
        )
        // Readings where isNormalRange is true go to one list and all others to the second, so
        // each group can get its own colour.
        if (i.isNormalRange()) hasSleepEntries.add(entry)
        else noSleepEntries.add(entry)
    }

    val hasSleepDataSet = CandleDataSet(hasSleepEntries, "")
    val noSleepDataSet = CandleDataSet(noSleepEntries, "")
    styleCandleDataSet(context, hasSleepDataSet, type, true)
    styleCandleDataSet(context, noSleepDataSet, type, false)
    // The label formatter follows the same type switch as the x mapping above, so it reads back
    // the index each type produced.
    candleStickChart.xAxis.setValueFormatter(
        when (type) {
            30 -> {
                DayAxisFormatter2(calendar)
            }
            7 -> {
                WeekdayAxisFormatter()
            }
            1 -> {
                DayAxisFormatter()
            }
            else -> {
                MonthDayAxisFormatter()
            }
        }
    )

    val dataSets = ArrayList<ICandleDataSet>()
    // Empty groups are left out, so the data holds one or two sets and the set index depends on
    // which groups are present. Since the list is not empty, at least one set is added.
    if (hasSleepDataSet.getValues().isNotEmpty()) dataSets.add(hasSleepDataSet)
    if (noSleepDataSet.getValues().isNotEmpty()) dataSets.add(noSleepDataSet)
    candleStickChartData = CandleData(dataSets)

    candleStickChart.data = candleStickChartData
    candleStickChart.axisLeft.setEnabled(false)
    candleStickChart.invalidate()
}

/**
 * Hides the wicks with shadow width 0 and colour 0, which is transparent. Increasing, decreasing
 * and neutral candles share one colour, so open versus close order has no visible effect and only
 * normal picks the colour.
 */
fun styleCandleDataSet(
    context: Context,
    cds: CandleDataSet,
    type: Int,
    normal: Boolean
) {
    cds.apply {
        setDrawValues(false)
        setHighlightEnabled(true)
        setDrawHorizontalHighlightIndicator(false)
        setAxisDependency(YAxis.AxisDependency.RIGHT)
        setShadowColor(0)
        setShadowWidth(0f)
        setDecreasingColor(getColorCompat(if (normal) R.color.label_normal else R.color.label_warning))
        setDecreasingPaintStyle(Paint.Style.FILL)
        setIncreasingColor(getColorCompat(if (normal) R.color.label_normal else R.color.label_warning))
        setIncreasingPaintStyle(Paint.Style.FILL)
        setNeutralColor(getColorCompat(if (normal) R.color.label_normal else R.color.label_warning))
        setHighLightColor(context.getThemeColor(R.attr.text_4))
        // The library clamps bar space to 0..0.45 on each side of a candle, so the body width is 1
        // - 2 × space. With type 7, 0.4 leaves a body 0.2 wide; with type 1, 0.1 leaves 0.8.
        setBarSpace(
            when (type) {
                1 -> .1f
                7 -> .4f
                30 -> .25f
                else -> .3f
            }
        )
    }
}
