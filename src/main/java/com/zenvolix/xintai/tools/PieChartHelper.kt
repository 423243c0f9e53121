/*
 * Draws a distribution pie from labelled result entries. setPieData sums the entries into five
 * fixed buckets by matching each label against localised strings, then colours each bucket. When
 * every value is zero it falls back to setEmptyPie instead. stylePieChart sets up a donut with
 * percent values and centre text, without entry labels, rotation or tap highlighting.
 */
package com.zenvolix.xintai.tools

import android.content.Context
import android.graphics.Color
import util.getThemeColor
import com.welvaria.za.R
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import java.util.NoSuchElementException

object PieChartHelper {

/**
 * Draws a single entry of value 1, which fills the whole ring in one fixed colour, and sets the
 * no-record centre text. Highlighting is off, so this placeholder cannot be selected.
 */
fun PieChart.setEmptyPie() {
    val set = PieDataSet(listOf<PieEntry>(PieEntry(1f)), "")
    set.sliceSpace = 0f
    set.color = Color.parseColor("#FFE6E6E6")
    val data: PieData = PieData(set)
    data.setHighlightEnabled(false)
    centerText = getStringRes(R.string.no_record_yet)
    setData(data)
    highlightValues(null)
    notifyDataSetChanged()
    invalidate()
}

/**
 * Throws NoSuchElementException on an empty pieList. The loop finds the largest value, and if it
 * is 0 the placeholder pie is shown instead. Example: sinus rhythm 3, atrial premature beats 1,
 * ventricular premature beats 1 and AF 0 give buckets 3, 2, 0, 0, 0. With percent values on from
 * stylePieChart, those show as 60 and 40 percent.
 */
fun setPieData(pieList: List<PieEntry>, pieChart: PieChart, hasData: Boolean) {
    val iterator: Iterator<PieEntry> = pieList.iterator()
    if (!iterator.hasNext()) {
        throw NoSuchElementException()
    }
    var maxValue = iterator.next().value
    while (iterator.hasNext()) {
        val value = iterator.next().value
        maxValue = Math.max(maxValue, value)
    }
    if (maxValue == 0.0f) {
        pieChart.setEmptyPie()
        return
    }
    // One colour per bucket: normal, premature beats, AF, heart rate anomalies, noise
    val colors = listOf<Int>(
        R.color.label_normal,
        R.color.label_4,
        R.color.label_error,
        R.color.label_1,
        R.color.divider_1
    )
    // Buckets line up by index with colors. Labels that match none of the strings, including null
    // labels, add to no bucket.
    val value: MutableList<Float> = mutableListOf<Float>(0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
    for (entry in pieList) {
        val label: String? = entry.label
        if (label == getStringRes(R.string.no_abnormal) || label == getStringRes(R.string.sinus_rhythm)) {
            value[0] = value[0] + entry.value
        } else if (label == getStringRes(R.string.atrial_premature_beats) || label == getStringRes(
                R.string.ventricular_premature_beats
            ) || label == getStringRes(
                R.string.supraventricular_premature_beats
            )
        ) {
            value[1] = value[1] + entry.value
        } else if (label == getStringRes(R.string.af)) {
            value[2] = value[2] + entry.value
        } else if (label == getStringRes(R.string.high_hr) || label == getStringRes(R.string.low_hr) || label == getStringRes(
                R.string.irregular_heart_rate
            )
        ) {
            value[3] = value[3] + entry.value
        } else if (label == getStringRes(R.string.ecg_noise)) {
            value[4] = value[4] + entry.value
        }
    }
    // The bucket entries carry no labels, so only their order ties each slice to its colour.
    val entryList = value.map { PieEntry(it) }
    val set = PieDataSet(entryList, "")
    set.sliceSpace = 0f
    set.setColors(colors.map { getColorCompat(it) })
    val lineData: PieData = PieData(set)
    lineData.setHighlightEnabled(false)
    // hasData only selects the centre text. When it is false and the buckets are non-zero, the
    // slices are still drawn under the no-record text.
    pieChart.centerText = getStringRes(if (hasData) R.string.measured_data_ratio else R.string.no_record_yet)
    pieChart.animateY(1000, Easing.EaseInOutQuad)
    pieChart.setData(lineData)
    pieChart.highlightValues(null)
    pieChart.notifyDataSetChanged()
    pieChart.invalidate()
}

/**
 * Percent values make each slice show its share of the total rather than a raw count. A hole at 60
 * percent of the radius, ringed by a translucent circle out to 70, forms a donut whose centre text
 * setPieData and setEmptyPie later replace. With rotation and tap highlighting off, the chart only
 * displays data.
 */
fun stylePieChart(context: Context, pieChart: PieChart) {
    pieChart.setUsePercentValues(true)
    pieChart.setDrawEntryLabels(false)
    pieChart.setDrawCenterText(true)
    pieChart.setCenterTextSize(14.0f)
    pieChart.setCenterTextColor(getThemeColor(context, R.attr.text_1))
    pieChart.centerText = getStringRes(R.string.measured_data_ratio)
    pieChart.setNoDataText(getStringRes(R.string.no_record_yet))
    pieChart.setDrawHoleEnabled(true)
    pieChart.setHoleRadius(60.0f)
    pieChart.setTransparentCircleRadius(70.0f)
    pieChart.setTransparentCircleAlpha(200)
    pieChart.description.setEnabled(false)
    pieChart.setRotationAngle(0.0f)
    pieChart.setRotationEnabled(false)
    pieChart.setHighlightPerTapEnabled(false)
    pieChart.setHoleColor(getThemeColor(context, R.attr.windowBg_1))
    pieChart.setExtraOffsets(5.0f, 5.0f, 5.0f, 5.0f)
    pieChart.getLegend().setEnabled(false)
}
}
