/*
 * Fills and styles charts for glycated hemoglobin readings: a three-slice pie of normal, low and
 * high counts, and a scatter plot that places each reading by its position in the list.
 * setScatterData builds the entries and passes them to createScatterDataSet, which plots them
 * against the right axis. setScatterData also sets that axis's minimum, and addLimitLines draws
 * its reference lines on the same axis. setupPieChart and addLimitLines style the charts once, and
 * the data methods do not repeat that work. The data methods replace whatever the chart held
 * before.
 */
package com.zenvolix.xintai.tools

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.widget.NestedScrollView
import util.getThemeColor
import com.welvaria.za.R
import com.zenvolix.xintai.entity.GHbHisItem
import com.zenvolix.xintai.entity.GHbStatistics
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.charts.ScatterChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.data.ScatterData
import com.github.mikephil.charting.data.ScatterDataSet
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet

object ChartBinder {

/**
 * Slices are added in the order normal, low, high, and the colours are added in the same order, so
 * the nth colour paints the nth slice. Reordering one list without the other gives the slices the
 * wrong colours. Each label joins the localised name, a colon, the count and the times suffix; for
 * example, a normalQuantity of 5 puts 5 between the colon and the suffix. Highlighting is off on
 * the data, and any current highlight is cleared before the redraw.
 */
fun setStatisticsPie(statistics: GHbStatistics, pieChart: PieChart) {
    val pieEntries: MutableList<PieEntry> = ArrayList<PieEntry>()
    val normalStr = getStringRes(R.string.normal) + ": " + statistics.normalQuantity + getStringRes(R.string.times)
    val lowStr = getStringRes(R.string.too_low) + ": " + statistics.lowQuantity + getStringRes(R.string.times)
    val highStr = getStringRes(R.string.too_high) + ": " + statistics.highQuantity + getStringRes(R.string.times)
    pieEntries.add(PieEntry(statistics.normalQuantity.toFloat(), normalStr))
    pieEntries.add(PieEntry(statistics.lowQuantity.toFloat(), lowStr))
    pieEntries.add(PieEntry(statistics.highQuantity.toFloat(), highStr))
    val set = PieDataSet(pieEntries, "")
    set.setDrawIcons(false)
    set.setSliceSpace(0.0f)
    val colors = arrayListOf<Int?>()
    colors.add(getColorCompat(R.color.label_normal))
    colors.add(getColorCompat(R.color.label_4))
    colors.add(getColorCompat(R.color.label_3))
    set.setColors(colors)
    val data: PieData = PieData(set)
    data.setHighlightEnabled(false)
    pieChart.animateY(1000, Easing.EaseInOutQuad)
    pieChart.setData(data)
    pieChart.highlightValues(null)
    pieChart.invalidate()
}

/**
 * Each reading becomes one point: x is its index in dataArray and y is its ghb value. Points are
 * therefore evenly spaced whatever the time gaps between readings, and the formatter gets the
 * record times in that same index order. An empty list sets the data to null, so the chart shows
 * its no-data state instead of keeping stale points.
 */
fun setScatterData(context: Context, dataArray: List<GHbHisItem>, scatterChart: ScatterChart) {
    if (dataArray.isEmpty()) {
        scatterChart.data = null
        scatterChart.notifyDataSetChanged()
        scatterChart.invalidate()
        return
    }
    scatterChart.clear()
    scatterChart.clearValues()
    scatterChart.axisRight.axisMinimum = 0.0f
    // Starting the x axis at -1 leaves one index of margin before the first point at x = 0.
    scatterChart.xAxis.axisMinimum = -1.0f
    val recordTimes: List<Long> = dataArray.map { it.recordTimeInMillis }
    val timeFormatter = DateAxisFormatter(recordTimes)
    scatterChart.xAxis.setValueFormatter(timeFormatter)
    val scatterEntries = ArrayList<Entry>()
    val lowIcon = AppCompatResources.getDrawable(context, R.drawable.ic_low_bs_dot)
    val highIcon = AppCompatResources.getDrawable(context, R.drawable.ic_high_bs_dot)
    val normalIcon = AppCompatResources.getDrawable(context, R.drawable.ic_normal_bs_dot)
    // Each reading is stored as its entry's data object, so a selected point can be traced back to
    // its item. The three icon drawables are loaded once and shared by every entry.
    dataArray.forEachIndexed { index, ghb ->
        val icon = when (ghb.status) {
            // Status 0 gets the low icon and 2 the high icon. Any other value, including an
            // unknown one, gets the normal icon.
            0 -> lowIcon
            2 -> highIcon
            else -> normalIcon
        }
        scatterEntries.add(Entry(index.toFloat(), ghb.ghb.toFloat(), icon, ghb))
    }
    val dataSets = arrayListOf<IScatterDataSet>(createScatterDataSet(context, scatterEntries))
    scatterChart.setData(ScatterData(dataSets))
    scatterChart.invalidate()
}

/**
 * Binds the points to the right axis, where setScatterData sets the minimum and addLimitLines
 * draws its lines. A shape size of 1 keeps the scatter shape tiny, so the per-entry icons serve as
 * the visible markers. Value text is hidden, and a selected point shows only the vertical
 * highlight line.
 */
fun createScatterDataSet(
    context: Context,
    entryList: ArrayList<Entry>
): ScatterDataSet {
    val dataSet: ScatterDataSet = ScatterDataSet(entryList, "glycated hemoglobin")
    dataSet.axisDependency = YAxis.AxisDependency.RIGHT
    dataSet.setHighlightEnabled(true)
    dataSet.setDrawHorizontalHighlightIndicator(false)
    dataSet.setHighLightColor(getThemeColor(context, R.attr.text_4))
    dataSet.setScatterShapeSize(1.0f)
    dataSet.setDrawValues(false)
    return dataSet
}

fun setupPieChart(context: Context, pieChart: PieChart) {
    stylePieChart(context, pieChart, true)
}

/**
 * Applies the interactive styling first, then adds dashed reference lines at y = 4 and y = 6 on
 * the right axis, each labelled at its top right. Every call appends two more lines, so this
 * should run once per chart.
 */
fun addLimitLines(context: Context, scatterChart: ScatterChart, scrollView: NestedScrollView) {
    styleInteractiveScatterChart(context, scatterChart, scrollView)
    val yAxis = scatterChart.axisRight
    val hestNeg = LimitLine(4.0f, getStringRes(R.string.bs_larger_than_4))
    hestNeg.setLineWidth(0.5f)
    hestNeg.setTextSize(8.0f)
    hestNeg.setTextColor(getThemeColor(context, R.attr.text_4))
    hestNeg.enableDashedLine(10.0f, 5.0f, 10.0f)
    hestNeg.setLineColor(getThemeColor(context, R.attr.text_4))
    hestNeg.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP)
    yAxis.addLimitLine(hestNeg)
    val hestPos = LimitLine(6.0f, getStringRes(R.string.bs_smaller_than_6))
    hestPos.setLineWidth(0.5f)
    hestPos.setTextSize(8.0f)
    hestPos.setTextColor(getThemeColor(context, R.attr.text_4))
    hestPos.enableDashedLine(10.0f, 5.0f, 10.0f)
    hestPos.setLineColor(getThemeColor(context, R.attr.text_4))
    hestPos.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP)
    yAxis.addLimitLine(hestPos)
}
}
