/*
 * Sets up chart views and fills them with heart-rate traces, PPG waveforms, stacked count bars and
 * ratio pies. The style functions set axes, touch behaviour, colours and no-data text once per
 * chart. The show functions then build data sets from domain lists, pick colours or fill drawables
 * by grade code, set axis formatters and limits, and redraw with notifyDataSetChanged and
 * invalidate. For empty input, the line and bar show functions clear the chart's data and return
 * early. In the period chart, heart-rate lines use the left axis and PPG segments use the right
 * axis, and each axis is scaled separately.
 */
package com.zenvolix.xintai.tools

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.welvaria.za.R
import com.zenvolix.xintai.entity.HeartGradeEnum
import com.zenvolix.xintai.entity.PeriodResultPpg
import com.zenvolix.xintai.entity.PpgCountItem
import com.zenvolix.xintai.network.HttpKit
import app.util4.getThemeColor
import app.util4.invisible
import app.util4.visible
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieEntry
import g9.e_2
import java.util.Calendar
import kotlin.math.abs

/**
 * Has no fields, so every function acts only on the chart or data set it receives.
 */
object ChartStyler {

/**
 * Styles a heart-rate line for the period chart: a hollow circle on each point, no fill, and
 * plotted against the left axis, whose maximum showPeriodPpgLines sets from the highest hr. It
 * returns the same set, so it can be chained after the constructor.
 */
fun LineDataSet.styleCubicLineSet(): LineDataSet = apply {
    setDrawValues(false); setDrawCircles(true)
    setDrawCircleHole(true); setDrawFilled(false)
    setAxisDependency(YAxis.AxisDependency.LEFT); setHighlightEnabled(false)
    setCircleHoleColor(getColorCompat(R.color.windowBg_1))
    setCircleColor(getColorCompat(R.color.label_normal))
    setColor(getColorCompat(R.color.label_normal))
    setMode(LineDataSet.Mode.CUBIC_BEZIER)
}

/**
 * Styles one PPG waveform segment against the right axis and colours its line and fill by grade
 * code.
 */
fun LineDataSet.styleGradeLineSet(context: Context, gradeCode: Int): LineDataSet = apply {
    setDrawValues(false); setDrawCircles(false)
    setDrawCircleHole(false); setDrawFilled(true)
    setAxisDependency(YAxis.AxisDependency.RIGHT); setHighlightEnabled(false)
    setMode(LineDataSet.Mode.CUBIC_BEZIER)
    // Branches are tested top to bottom and the first match wins. Range branches include both enum
    // codes, and a code that matches no branch falls back to the green normal style. Result 59999
    // is checked first, so it always gets the flat grey colour and its own background, whatever
    // the ranges cover.
    val (color, drawable) = when {
        gradeCode == 59999 -> Pair(Color.parseColor("#FFE6E6E6"), R.drawable.shape_ppg_unuseful_bg)
        gradeCode == HeartGradeEnum.NORMAL.gradeCode -> Pair(getColorCompat(R.color.label_normal), R.drawable.gradient_ppg_status_green_bg)
        gradeCode == HeartGradeEnum.IRREGULAR.gradeCode -> Pair(getColorCompat(R.color.label_error), R.drawable.gradient_ppg_status_deep_red_bg)
        gradeCode in HeartGradeEnum.HIGH_RATE.gradeCode..HeartGradeEnum.LOW_RATE.gradeCode -> Pair(getColorCompat(R.color.label_error), R.drawable.gradient_ppg_status_deep_red_bg)
        gradeCode in HeartGradeEnum.PREMATURE_BEATS_HIGH.gradeCode..HeartGradeEnum.PREMATURE_BEATS_MED.gradeCode -> Pair(getColorCompat(R.color.label_warning), R.drawable.gradient_ppg_status_orange_bg)
        gradeCode in HeartGradeEnum.AF.gradeCode..HeartGradeEnum.AF_HIGH.gradeCode -> Pair(getColorCompat(R.color.label_error), R.drawable.gradient_ppg_status_deep_red_bg)
        else -> Pair(getColorCompat(R.color.label_normal), R.drawable.gradient_ppg_status_green_bg)
    }
    setColor(color)
    setFillDrawable(ContextCompat.getDrawable(context, drawable))
}

/**
 * Colours apply by stack index in the order showPpgCountBars builds each entry: normal, irregular,
 * high rate, low rate, premature beats, AF. The three middle categories share one colour.
 */
fun BarDataSet.styleBarDataSet(): BarDataSet = apply {
    setColors(arrayListOf(
        getColorCompat(R.color.label_normal),
        getColorCompat(R.color.label_1),
        getColorCompat(R.color.label_1),
        getColorCompat(R.color.label_1),
        getColorCompat(R.color.label_warning),
        getColorCompat(R.color.label_error)
    )); setDrawValues(false); setAxisDependency(YAxis.AxisDependency.RIGHT)
}

/**
 * Prepares a draggable, horizontally zoomable line chart with X labels hidden. Call it before data
 * is shown, because the show functions only replace data, formatters and limits.
 */
fun styleTrendLineChart(context: Context, lineChart: LineChart, scrollView: NestedScrollView?) {
    lineChart.setDrawGridBackground(false); lineChart.description.setEnabled(false); lineChart.axisLeft.setEnabled(false)
    lineChart.setTouchEnabled(true); lineChart.setDragEnabled(true); lineChart.setScaleXEnabled(true); lineChart.setScaleYEnabled(false)
    lineChart.legend.setEnabled(false); lineChart.setNoDataTextColor(context.getThemeColor(R.attr.colorPrimary))
    lineChart.setNoDataText(getStringRes(R.string.no_ppg_chart_chart))
    lineChart.xAxis.apply {
        setDrawGridLines(true); setDrawAxisLine(false); setPosition(XAxis.XAxisPosition.BOTTOM)
        setTextColor(context.getThemeColor(R.attr.text_4)); setDrawLabels(false)
        setAxisLineColor(context.getThemeColor(R.attr.text_1))
        setGranularity(5f); setAvoidFirstLastClipping(true)
    }
    lineChart.axisRight.apply {
        setEnabled(true); setGridColor(context.getThemeColor(R.attr.divider_1))
        setDrawGridLines(true); setGridLineWidth(0.5f); setGranularity(1f)
        setValueFormatter(e_2()); setDrawLimitLinesBehindData(false)
        setDrawGridLines(false); setDrawAxisLine(false); setDrawTopYLabelEntry(false)
        setAxisLineColor(context.getThemeColor(R.attr.text_4))
        setZeroLineColor(context.getThemeColor(R.attr.text_4))
        setTextColor(context.getThemeColor(R.attr.text_4))
    }
    // The left axis starts at zero and draws its line and grid, while the right axis above turns
    // both off.
    lineChart.axisLeft.apply {
        setEnabled(true); setGridColor(context.getThemeColor(R.attr.divider_1))
        setDrawGridLines(true); setGridLineWidth(0.5f); setGranularity(1f)
        setValueFormatter(e_2()); setDrawLimitLinesBehindData(true)
        setDrawGridLines(true); setDrawAxisLine(true); setAxisMinimum(0f)
        setDrawTopYLabelEntry(false)
        setAxisLineColor(context.getThemeColor(R.attr.text_4))
        setZeroLineColor(context.getThemeColor(R.attr.text_4))
        setTextColor(context.getThemeColor(R.attr.text_4))
    }
    // The direction lock is bound only when a scroll view is passed; otherwise styling ends here.
    if (scrollView == null) return
    lineChart.bindDirectionLock(scrollView)
}

/**
 * Same layout as styleTrendLineChart, except X zoom is disabled and the right axis draws its grid
 * lines and axis line.
 */
@SuppressLint("ClickableViewAccessibility")
fun styleHeartLineChart(context: Context, lineChart: LineChart, scrollView: NestedScrollView?) {
    lineChart.setDrawGridBackground(false); lineChart.description.setEnabled(false); lineChart.axisLeft.setEnabled(false)
    lineChart.setTouchEnabled(true); lineChart.setDragEnabled(true); lineChart.setScaleXEnabled(false); lineChart.setScaleYEnabled(false)
    lineChart.legend.setEnabled(false); lineChart.setNoDataTextColor(context.getThemeColor(R.attr.colorPrimary))
    lineChart.setNoDataText(getStringRes(R.string.no_data))
    lineChart.xAxis.apply {
        setDrawGridLines(true); setDrawAxisLine(false); setPosition(XAxis.XAxisPosition.BOTTOM)
        setTextColor(context.getThemeColor(R.attr.text_4)); setDrawLabels(false)
        setAxisLineColor(context.getThemeColor(R.attr.text_1))
        setGranularity(5f); setAvoidFirstLastClipping(true)
    }
    lineChart.axisRight.apply {
        setEnabled(true); setGridColor(context.getThemeColor(R.attr.divider_1))
        setDrawGridLines(true); setGridLineWidth(0.5f); setGranularity(1f)
        setValueFormatter(e_2()); setDrawLimitLinesBehindData(false)
        setDrawGridLines(true); setDrawAxisLine(true); setDrawTopYLabelEntry(false)
        setAxisLineColor(context.getThemeColor(R.attr.text_4))
        setZeroLineColor(context.getThemeColor(R.attr.text_4))
        setTextColor(context.getThemeColor(R.attr.text_4))
    }
    if (scrollView == null) return
    lineChart.bindDirectionLock(scrollView)
}

/**
 * Applies the shared base style from HeartRateChartHelper first, then overrides fill, colour and
 * cubic mode, so these settings take precedence over the base ones.
 */
fun applyGradientFill(context: Context, lds: LineDataSet, drawableId: Int, colorId: Int) {
    HeartRateChartHelper.styleLineDataSet(context, lds)
    lds.setFillDrawable(ContextCompat.getDrawable(context, drawableId))
    lds.setColor(getColorCompat(colorId)); lds.setMode(LineDataSet.Mode.CUBIC_BEZIER)
    // A set with one entry has no segment to draw, so a small ringed circle marks the lone point.
    // Larger sets keep whatever circle setting the base style gave them.
    if (lds.getValues() != null && lds.getValues().size == 1) {
        lds.setDrawCircles(true); lds.setCircleColor(getColorCompat(R.color.label_normal))
        lds.setCircleRadius(2f); lds.setDrawCircleHole(true)
        lds.setCircleHoleColor(context.getThemeColor(R.attr.text_1_rev))
        lds.setCircleHoleRadius(1f)
    }
}

/**
 * Draws one heart-rate trace for a single grade. Each sample's index becomes its X value, and
 * TimeAxisFormatter receives 25 and startSecond to label that axis.
 */
fun showHeartRateLine(gradeCode: Int, startSecond: Int, dataArray: List<Int>, context: Context, lineChart: LineChart) {
    // Empty input clears the data and hides the chart, so the previous trace does not stay
    // visible.
    if (dataArray.isEmpty()) {
        lineChart.data = null
        lineChart.notifyDataSetChanged()
        lineChart.invalidate()
        lineChart.invisible()
        return
    }

    lineChart.visible()
    // Zoom and touch tracking are reset, so a new trace does not open at the previous zoom level
    // or mid-gesture.
    lineChart.fitScreen()
    lineChart.resetTracking()
    val dataSets = mutableListOf<ILineDataSet>()
    // Every sample is raised by the absolute value of the smallest sample. For [-3, 2, 5] the
    // offset is 3 and the Y values become 0, 5, 8. For [2, 5] the offset is 2, giving 4 and 7.
    val min = abs(dataArray.min())
    val ds = dataArray.mapIndexed { index, i -> Entry(index.toFloat(), i.toFloat() + min) }

    LineDataSet(ds, dataSets.size.toString()).apply {
        // Unlike styleGradeLineSet, this matches each grade code exactly. High and low rate get a
        // yellow style, irregular gets purple, and unlisted codes are drawn green.
        when (gradeCode) {
            HeartGradeEnum.NORMAL.gradeCode -> applyGradientFill(context, this, R.drawable.gradient_ppg_status_green_bg, R.color.label_normal)
            HeartGradeEnum.IRREGULAR.gradeCode -> applyGradientFill(context, this, R.drawable.gradient_ppg_status_purple_bg, R.color.label_1)
            HeartGradeEnum.HIGH_RATE.gradeCode -> applyGradientFill(context, this, R.drawable.gradient_ppg_status_yellow_bg, R.color.label_4)
            HeartGradeEnum.LOW_RATE.gradeCode -> applyGradientFill(context, this, R.drawable.gradient_ppg_status_yellow_bg, R.color.label_4)
            HeartGradeEnum.PREMATURE_BEATS_HIGH.gradeCode -> applyGradientFill(context, this, R.drawable.gradient_ppg_status_orange_bg, R.color.label_warning)
            HeartGradeEnum.PREMATURE_BEATS_MED.gradeCode -> applyGradientFill(context, this, R.drawable.gradient_ppg_status_orange_bg, R.color.label_warning)
            HeartGradeEnum.AF_SUSPECT.gradeCode -> applyGradientFill(context, this, R.drawable.gradient_ppg_status_deep_red_bg, R.color.label_error)
            else -> applyGradientFill(context, this, R.drawable.gradient_ppg_status_green_bg, R.color.label_normal)
        }
        if (getValues().isNotEmpty()) dataSets.add(this)
    }

    lineChart.data = LineData(dataSets)
    lineChart.xAxis.setValueFormatter(TimeAxisFormatter(25, startSecond))
    lineChart.animateX(1000)
    lineChart.notifyDataSetChanged()
    lineChart.invalidate()
}

/**
 * Builds one stacked bar per count item and places it on the X axis by its assess time, according
 * to type: 7 for days of the week, 30 for days of the month, anything else for months.
 */
fun showPpgCountBars(calendar: Calendar, countList: List<PpgCountItem>?, barChart: BarChart, type: Int) {
    if (countList.isNullOrEmpty()) {
        barChart.data = null
        barChart.notifyDataSetChanged()
        barChart.invalidate()
        return
    }
    // Half a slot of padding on each side keeps the first and last bars inside the axis. For type
    // 7 the maximum is 7 - 1 + 0.4 = 6.4, giving seven slots starting at -0.4. For type 30 in a
    // 28-day month it is 27.4. Otherwise it is the calendar's largest month index plus 0.4, which
    // is 11.4 for a Gregorian calendar.
    barChart.xAxis.setAxisMinimum(-0.4f)
    barChart.xAxis.setAxisMaximum(when (type) {
        7 -> calendar.getMaximum(Calendar.DAY_OF_WEEK) - 1
        30 -> calendar.getActualMaximum(Calendar.DATE) - 1
        else -> calendar.getMaximum(Calendar.MONTH)
    } + 0.4f)
    // The label count is forced only for types 7 and 12; for type 30 the chart picks its own.
    if (type == 7 || type == 12) barChart.xAxis.setLabelCount(type)
    // Each item becomes six stacked values, whose order must match the colours in styleBarDataSet.
    // The three premature-beat counts are summed into the fifth value, and the item itself is
    // attached as the entry's data.
    val categoryMatrix = countList.map { item ->
        val categoryValues = arrayOf(
            item.normal.toFloat(),
            item.irregular.toFloat(),
            item.highRate.toFloat(),
            item.lowRate.toFloat(),
            item.prematureBeats.toFloat() + item.middlePrematureBeats + item.highPrematureBeats,
            item.af.toFloat()
        )
        val xIndex = when (type) {
            7 -> item.assessTime.getDayOfWeekIndex()
            30 -> item.assessTime.getDayOfMonthIndex()
            else -> item.assessTime.getMonthIndex()
        }
        BarEntry(xIndex.toFloat(), categoryValues.toFloatArray(), item)
    }
    val barDataSet = BarDataSet(categoryMatrix, "").styleBarDataSet()
    barChart.xAxis.setValueFormatter(
        when (type) {
            7 -> WeekdayAxisFormatter()
            30 -> DayAxisFormatter2(calendar)
            else -> MonthDayAxisFormatter()
        }
    )
    barChart.data = BarData(barDataSet)
    // Only the weekly view narrows bars to 0.4 of a slot; other types keep the default bar width.
    if (type == 7) {
        barChart.data.setBarWidth(0.4f)
    }
    barChart.notifyDataSetChanged()
    barChart.invalidate()
}

/**
 * Draws consecutive periods end to end on one X axis. Each period becomes its own coloured
 * waveform segment on the right axis, and heart-rate lines run across the segments on the left
 * axis.
 */
fun showPeriodPpgLines(context: Context, startSecond: Int, frequency: Int, ppgList: List<PeriodResultPpg>, lineChart: LineChart) {
    if (ppgList.isEmpty()) {
        lineChart.data = null
        lineChart.notifyDataSetChanged()
        lineChart.invalidate()
        return
    }
    // These sentinels are replaced by the first real value. Entries with result 59999 are left
    // out, so they set the range only when no entry has another result.
    var minimum = 999999.9
    var maximum = -999999.9
    // If every period has result 59999, those periods are used for the range instead, so minimum
    // and maximum still come from real samples.
    val hasUsable = ppgList.any { it.periodResult != 59999 }
    ppgList.forEach { ppg ->
        if (ppg.periodResult != 59999 || !hasUsable) {
            ppg.periodValue?.forEach {
                if (it == null) return@forEach
                if (it.value < minimum) minimum = it.value
                if (it.value > maximum) maximum = it.value
            }
        }
    }
    // shift all values up when the minimum is not positive
    var minAmount = 0.0
    // For samples from -50 to 100 the offset is 50. For samples from 10 to 100 it stays 0.
    if (minimum <= 0) {
        minAmount = abs(minimum)
    }

    val dataSets = mutableListOf<ILineDataSet>()
    val dataList = mutableListOf<Entry>()
    // plusAmount is twice the shifted top value. For -50..100 it is (100 + 50) * 2 = 300, and a
    // sample v is drawn at 300 - (v + 50). So 100 lands at 150 and -50 lands at 300, which flips
    // the wave vertically inside the lower half of a right axis that reaches 600.
    val plusAmount = ((maximum + minAmount) * 2).toFloat()
    // xModify is the running X where the next period starts. lastEntry and lastResultCode keep the
    // previous segment's final point and result for the join below.
    var xModify = 0
    var lastEntry: Entry? = null
    var lastResultCode = 0
    ppgList.forEachIndexed { ppgIndex, ppg ->
        //处理灰数据
        if (ppg.hr == 0 && dataList.isNotEmpty()) {
            dataSets.add(LineDataSet(mutableListOf<Entry>().apply {
                addAll(dataList)
            }, "hr${ppgIndex}").styleCubicLineSet())

            dataList.clear()
        }

        if (ppg.hr != 0) {
            // The hr point sits at the middle of its period: with xModify 100 and 25 samples it
            // lands at x = 12 + 100 = 112. It uses xModify before this period's join adjustment.
            dataList.add(Entry(((ppg.periodValue?.size ?: 0) / 2 + xModify).toFloat(), ppg.hr.toFloat()))
        }
        // 处理最后一个
        if (ppgIndex == ppgList.size - 1 && dataList.isNotEmpty()) {
            dataSets.add(LineDataSet(mutableListOf<Entry>().apply {
                addAll(dataList)
            }, "hr${ppgIndex}").styleCubicLineSet())

            dataList.clear()
        }

        //处理插值数据
        val data = ppg.periodValue?.mapIndexedNotNull { index, valueItem ->
            valueItem ?: return@mapIndexedNotNull null
            Entry(
                (xModify + index).toFloat(),
                (if (ppg.periodResult == 59999) plusAmount else -(valueItem.value + minAmount)).toFloat() + plusAmount,
                valueItem
            )
        }?.toMutableList() ?: mutableListOf()
        //处理插值不在同一次有颜色变化时,手动插值
        lastEntry?.also {
            xModify--
            if (ppg.periodResult == 59999) {
                data.add(0, Entry(it.getX(), plusAmount, it.getData()))
            } else if (lastResultCode == 59999) {
                data.forEach {
                    it.setX(((it.getX() - 1).toFloat()))
                }
            } else {
                data.add(0, it)
            }
        }

        lastResultCode = ppg.periodResult
        lastEntry = data.lastOrNull()
        xModify = xModify.plus(data.size)
        // Each period gets its own data set so it can carry its own colour and fill; its label
        // uses the running X.
        dataSets.add(LineDataSet(data, "set${xModify}").styleGradeLineSet(context, ppg.periodResult))
    }

    // The right axis spans up to 2 * plusAmount, so flat 59999 segments reach its top. The left
    // axis tops out 5 above the highest hr.
    lineChart.axisRight.setAxisMaximum(plusAmount * 2)
    lineChart.axisLeft.setAxisMaximum(ppgList.maxOf { it.hr }.toFloat() + 5f)
    lineChart.data = LineData(dataSets.toList())
    lineChart.xAxis.setValueFormatter(TimeAxisFormatter(frequency, startSecond))
    lineChart.animateX(1000)
    lineChart.notifyDataSetChanged()
    lineChart.invalidate()
}

/**
 * If every slice is zero, including when the list is empty, PieChartHelper draws its empty
 * placeholder instead of a pie with no area.
 */
fun showPieChart(list: List<PieEntry>, pieChart: PieChart) {
    if (list.all { it.getY() == 0f }) {
        with(PieChartHelper) { pieChart.setEmptyPie() }
        return
    }

    // 2. 真实数据
    val realDataSet = PieDataSet(list, "").apply {
        // Only two colours are set, so any slices after the second reuse them in turn.
        setColors(arrayListOf(
            getColorCompat(R.color.label_normal),
            getColorCompat(R.color.label_error)
        ))
        setDrawValues(false)
    }

    // 3. 组合
    val data = PieData(realDataSet)

    pieChart.data = data
    pieChart.legend.setEnabled(false)
    pieChart.notifyDataSetChanged()
    pieChart.invalidate()
}

/**
 * Shows a ratio pie whose six colours follow the same category order as styleBarDataSet. hasData
 * only switches the centre text.
 */
fun showPieRatio(pieList: List<PieEntry>, pieChart: PieChart, hasData: Boolean) {
    if (pieList.isEmpty()) {
        pieChart.data = null
        pieChart.notifyDataSetChanged()
        pieChart.invalidate()
    }

    PieDataSet(pieList, "").apply {
        setSliceSpace(0f)
        setColors(arrayListOf(
            getColorCompat(R.color.label_normal),
            getColorCompat(R.color.label_1),
            getColorCompat(R.color.label_1),
            getColorCompat(R.color.label_1),
            getColorCompat(R.color.label_warning),
            getColorCompat(R.color.label_error)
        ))
    }.also {
        val data = PieData(it).apply {
            setDrawValues(false)
        }
        pieChart.setCenterText(getStringRes(if (hasData) R.string.measured_data_ratio else R.string.no_record_yet))
        pieChart.animateY(1000, Easing.EaseInOutQuad)
        pieChart.data = data

        // Clearing highlights drops any selection left over from the previous data.
        pieChart.highlightValues(null)
        pieChart.notifyDataSetChanged()
        pieChart.invalidate()
    }
}

/**
 * Shared base for the two pie styles below. They call it first and then override fields, so
 * anything they change must be set after this call.
 */
fun stylePieChartBase(context: Context, pieChart: PieChart) {
    pieChart.setUsePercentValues(true)
    pieChart.setDrawEntryLabels(false)

    pieChart.setDrawCenterText(true)
    pieChart.setCenterTextSize(18f)
    pieChart.setCenterTextColor(context.getThemeColor(R.attr.text_1))
    pieChart.setCenterText(getStringRes(R.string.measured_data_ratio))


    pieChart.setDrawHoleEnabled(true) //true，饼图中间有洞，false表示没洞
    pieChart.setHoleRadius(60f)
    pieChart.setTransparentCircleRadius(70f)
    pieChart.setTransparentCircleAlpha(200)

    pieChart.description.setEnabled(false)
    pieChart.setRotationAngle(0f)
    pieChart.setRotationEnabled(false)

    pieChart.setHighlightPerTapEnabled(false)

    pieChart.setHoleColor(context.getThemeColor(R.attr.windowBg_1))
    // The larger bottom offset leaves room for the legend, which is drawn inside the chart at the
    // bottom centre.
    pieChart.setExtraOffsets(5f, 5f, 5f, 40f)


    val legend = pieChart.legend

    legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)

    legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER)
    legend.setOrientation(Legend.LegendOrientation.HORIZONTAL)
    legend.setDrawInside(true)
    legend.setWordWrapEnabled(true)
    legend.setTextSize(
        if (HttpKit.getCurrentLanguage().contains("ZH")) {
            12f
        } else {
            9f
        }
    )
    legend.setTextColor(context.getThemeColor(R.attr.text_1))
    legend.setForm(Legend.LegendForm.CIRCLE)
    legend.setFormSize(12f)
    legend.setWordWrapEnabled(true)
    legend.setYEntrySpace(10f)
    legend.setXOffset(15f)
}

/**
 * Reduces the base style to a bare ring: no centre text, no legend, no translucent circle and
 * minimal offsets.
 */
fun stylePieChartSimple(context: Context, pieChart: PieChart) {
    stylePieChartBase(context, pieChart)
    pieChart.setDrawCenterText(false)

    pieChart.setExtraOffsets(1f, 1f, 1f, 1f)
    pieChart.legend.setEnabled(false)

    pieChart.setTransparentCircleRadius(0f)
}

/**
 * Keeps the base look but moves the legend to a vertical list at the top right. The right offset
 * of 90 reserves space for it.
 */
fun styleLegendPie(context: Context, pieChart: PieChart) {
    stylePieChartBase(context, pieChart)

    pieChart.setCenterTextSize(14f)

    pieChart.setExtraOffsets(5f, 5f, 90f, 5f)


    val legend = pieChart.legend
    legend.setFormSize(6f)
    legend.setYEntrySpace(5f)
    legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP)
    legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT)
    legend.setOrientation(Legend.LegendOrientation.VERTICAL)
}

// =============================================
// Bar Chart Styles
// =============================================

fun styleBarChart(context: Context, barChart: BarChart, nestedScrollView: NestedScrollView) {
    barChart.setDrawGridBackground(false)
    barChart.description.setEnabled(false); barChart.setDrawBorders(false)
    barChart.axisLeft.setEnabled(false); barChart.axisRight.setEnabled(true)
    barChart.axisRight.setGridColor(context.getThemeColor(R.attr.divider_1))
    barChart.axisRight.setGridLineWidth(0.5f)

    // Touch stays on while drag and both zoom axes are off, so the chart still receives taps but
    // cannot be panned or zoomed.
    barChart.setTouchEnabled(true); barChart.setDragEnabled(false)
    barChart.setScaleXEnabled(false); barChart.setScaleYEnabled(false)
    barChart.legend.setEnabled(false)

    barChart.setNoDataTextColor(context.getThemeColor(R.attr.colorPrimary))
    barChart.setNoDataText(getStringRes(R.string.no_ppg_chart_chart))

    barChart.xAxis.apply {
        setDrawGridLines(false); setDrawAxisLine(false); setPosition(XAxis.XAxisPosition.BOTTOM)
        setTextColor(context.getThemeColor(R.attr.text_4)); setDrawLabels(false)
        setAxisLineColor(context.getThemeColor(R.attr.text_1))
        setGranularity(1f); setAvoidFirstLastClipping(true)
    }
    barChart.axisRight.apply {
        setGranularity(1f); setValueFormatter(e_2())
        setDrawGridLines(false); setDrawAxisLine(true)
        enableGridDashedLine(10f, 5f, 10f); setSpaceTop(20f)
        // Bars start at zero with 20 percent headroom above the tallest stack, and the top label
        // is drawn.
        setAxisMinimum(0f); setDrawTopYLabelEntry(true)
        setAxisLineColor(context.getThemeColor(R.attr.text_4))
        setZeroLineColor(context.getThemeColor(R.attr.text_4))
        setTextColor(context.getThemeColor(R.attr.text_4))
    }
    // Unlike the line styles, this one requires a scroll view and always binds the lock.
    barChart.bindDirectionLock(nestedScrollView)
}
}
