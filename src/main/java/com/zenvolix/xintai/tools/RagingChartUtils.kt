/*
 * Builds the data for warning pie charts and styles two kinds of arc charts. Each builder folds
 * RagingDetail counts into a fixed slot list whose first slot is the normal count.
 * bindRagingPieChart picks the builder and a color list of matching length by moduleType, or draws
 * a one-slice placeholder when there is nothing to show. The remaining functions and the object
 * forward to these for callers that pass the chart as an argument.
 */
package com.zenvolix.xintai.tools

import android.graphics.Color
import com.welvaria.za.R
import com.zenvolix.xintai.entity.EnumBPRaging
import com.zenvolix.xintai.entity.EnumBSRaging
import com.zenvolix.xintai.entity.EnumHeartRaging
import com.zenvolix.xintai.entity.RagingDetail
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieEntry

// 预警饼图配置工具。

/** 血压预警扇区数值。 */
fun buildBpSliceValues(
    normalCount: Int,
    abnormalList: List<RagingDetail>,
): List<PieEntry> {
    // There are five slots: normal, LOW, HIGH_LEVEL1, HIGH_LEVEL2 and HIGH_LEVEL3. Counts with the
    // same gradeCode add up, and a code matching none is dropped. For example, normal 5 with LOW 2
    // and LOW 1 gives 5, 3, 0, 0, 0.
    val list = mutableListOf(normalCount, 0, 0, 0, 0)
    abnormalList.forEach {
        when (it.gradeCode) {
            EnumBPRaging.LOW.gradeCode -> list[1] += it.count
            EnumBPRaging.HIGH_LEVEL1.gradeCode -> list[2] += it.count
            EnumBPRaging.HIGH_LEVEL2.gradeCode -> list[3] += it.count
            EnumBPRaging.HIGH_LEVEL3.gradeCode -> list[4] += it.count
        }
    }
    return list.map { PieEntry(it.toFloat()) }
}

/** 血糖预警扇区数值。 */
fun buildBsSliceValues(
    normalCount: Int,
    abnormalList: List<RagingDetail>,
): List<PieEntry> {
    val list = mutableListOf(normalCount, 0, 0, 0, 0)
    abnormalList.forEach {
        when (it.gradeCode) {
            // LOW and HIGH_LITTLE share slot 1, so they form a single slice.
            EnumBSRaging.LOW.gradeCode, EnumBSRaging.HIGH_LITTLE.gradeCode -> list[1] += it.count
            EnumBSRaging.HIGH_MIDDLE.gradeCode -> list[2] += it.count
            EnumBSRaging.HIGH_HIGH.gradeCode -> list[3] += it.count
            EnumBSRaging.HIGH_EXTREME.gradeCode -> list[4] += it.count
        }
    }
    return list.map { PieEntry(it.toFloat()) }
}

/** 心率预警扇区数值。 */
fun buildHeartRateSliceValues(
    normalCount: Int,
    abnormalList: List<RagingDetail>,
): List<PieEntry> {
    val list = mutableListOf(normalCount, 0, 0, 0)
    abnormalList.forEach {
        // Matching uses inclusive gradeCode ranges between the named constants, so any code
        // numerically inside a range counts there too. IRREGULAR also goes to slot 3.
        when (it.gradeCode) {
            in EnumHeartRaging.SUPRAVENTRICULAR_PREMATURE_BEATS.gradeCode..EnumHeartRaging.VENTRICULAR_PREMATURE_BEATS.gradeCode -> list[1] += it.count
            in EnumHeartRaging.AF.gradeCode..EnumHeartRaging.SUSPECTED_AF.gradeCode -> list[2] += it.count
            in EnumHeartRaging.TOO_FAST.gradeCode..EnumHeartRaging.TOO_LOW.gradeCode -> list[3] += it.count
            EnumHeartRaging.IRREGULAR.gradeCode -> list[3] += it.count
        }
    }
    return list.map { PieEntry(it.toFloat()) }
}

/**
 * 绑定预警饼图并刷新。
 *
 * @param moduleType bp / bs / heart_rate
 * @param abnormalList 异常列表
 * @param normalCount 正常条数
 */
fun PieChart.bindRagingPieChart(
    moduleType: String = "",
    abnormalList: List<RagingDetail>? = emptyList(),
    normalCount: Int = 0,
) {
    // There is nothing to show only when normalCount is 0 and the list is null or all its counts
    // are 0. A normalCount of 0 with one abnormal count of 3 still draws slices.
    val noData = (abnormalList != null && abnormalList.any { it.count != 0 }).not() && normalCount == 0
    if (noData) {
        val entries = listOf(PieEntry(1f))
        val set = PieDataSet(entries, "")
        set.setDrawValues(false)
        set.setColors(listOf(getColorCompat(R.color.divider_1)))
        set.setDrawValues(false)
        setData(PieData(set))
        notifyDataSetChanged()
        invalidate()
        return
    }
    // Reached only with normalCount above 0; a null list draws the normal slice alone.
    val abnormalList = abnormalList ?: emptyList()

    // A moduleType other than bp, bs or heart_rate leaves both lists empty, so an empty data set
    // is bound.
    var entries: List<PieEntry> = emptyList()
    var colors: List<Int> = emptyList()
    when (moduleType) {
        "bp" -> {
            // Colors line up by index with the builder's slots, so each color list matches its
            // slot count.
            colors = listOf(R.color.label_normal, R.color.label_5, R.color.label_4, R.color.label_warning, R.color.label_error)
            entries = buildBpSliceValues(normalCount, abnormalList)
        }

        "bs" -> {
            colors = listOf(R.color.label_normal, R.color.label_4, R.color.label_warning, R.color.label_error, R.color.label_10)
            entries = buildBsSliceValues(normalCount, abnormalList)
        }

        "heart_rate" -> {
            colors = listOf(R.color.label_normal, R.color.label_warning, R.color.label_error, R.color.label_1)
            entries = buildHeartRateSliceValues(normalCount, abnormalList)
        }
    }

    val set = PieDataSet(entries, "")
    set.setDrawValues(false)
    set.setColors(colors.map { getColorCompat(it) })
    setData(PieData(set))
    notifyDataSetChanged()
    invalidate()
}

/** 270° 弧形饼图基础样式。 */
fun PieChart.applyHalfPieStyle() {
    legend.setEnabled(false)
    description.setEnabled(false)
    // holeRadius grows by 15 on every call, so styling the same chart twice enlarges the hole
    // again.
    holeRadius = holeRadius + 15
    setRotationEnabled(false)
    // The arc starts at 135° and spans 270°, ending at 45° and leaving a 90° gap.
    setRotationAngle(135f)
    setMaxAngle(270f)
    setTransparentCircleRadius(75f)
    setHighlightPerTapEnabled(false)
    setDrawRoundedSlices(false)
}

/** 底部固定扇形饼图基础样式。 */
fun BottomSlicePieChart.applyBottomSliceStyle() {
    legend.setEnabled(false)
    description.setEnabled(false)
    holeRadius = holeRadius + 15
    setRotationEnabled(false)
    // This gives an 80° arc from 50° to 130°. It is filled below with one fixed-color slice, so it
    // shows without any other data.
    setRotationAngle(50f)
    setMaxAngle(80f)
    setTransparentCircleRadius(75f)
    setHighlightPerTapEnabled(false)
    setDrawRoundedSlices(false)

    val entries = listOf(PieEntry(1f))
    val set = PieDataSet(entries, "")
    set.setDrawValues(false)
    set.setColors(listOf(Color.parseColor("#FFF2F5F9")))
    set.setDrawValues(false)
    setData(PieData(set))
    notifyDataSetChanged()
    invalidate()
}

// The helpers above with the chart as their first argument, as callers also write them.
@JvmName("bindRagingPieChartOf") fun bindRagingPieChart(pieChart: PieChart, moduleType: String = "", abnormalList: List<RagingDetail>? = emptyList(), normalCount: Int = 0) =
    pieChart.bindRagingPieChart(moduleType, abnormalList, normalCount)
/**
 * JvmName keeps these wrappers from clashing with the same-named extension functions, which
 * compile to identical static signatures.
 */
@JvmName("applyHalfPieStyleOf") fun applyHalfPieStyle(pieChart: PieChart) = pieChart.applyHalfPieStyle()
@JvmName("applyBottomSliceStyleOf") fun applyBottomSliceStyle(pieChart: BottomSlicePieChart) = pieChart.applyBottomSliceStyle()

/** The empty ring bindRagingPieChart draws when there is no data. */
fun bindEmptyRagingPieChart(pieChart: PieChart) = pieChart.bindRagingPieChart()

object RagingChartUtils {
    fun bindRagingPieChart(pieChart: PieChart, moduleType: String = "", abnormalList: List<RagingDetail>? = emptyList(), normalCount: Int = 0) =
        pieChart.bindRagingPieChart(moduleType, abnormalList, normalCount)
    // This call uses every default, so it always takes the placeholder path.
    fun clearRagingPieChart(pieChart: PieChart) = pieChart.bindRagingPieChart()
    fun applyHalfPieStyle(pieChart: PieChart) = pieChart.applyHalfPieStyle()
    fun applyBottomSliceStyle(pieChart: BottomSlicePieChart) = pieChart.applyBottomSliceStyle()
}
