/*
 * Turns per-minute sport samples into chart-ready diagrams and prepares the LineChart that shows
 * them. buildSportDiagrams makes one SportDiagram per metric and fills each with one Entry per
 * minute. Each data set is styled through styleLineDataSet, and only the metrics the activity type
 * allows are kept. setupLineChart applies fixed styling first; bindLineData then swaps in one
 * diagram's LineData and redraws.
 */
package com.zenvolix.xintai.tools

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.util4.formatDecimal
import app.util4.formatMillis
import app.util4.getThemeColor
import com.welvaria.za.R
import com.zenvolix.xintai.entity.SingleSportRecordData
import com.zenvolix.xintai.entity.SportDiagram
import com.zenvolix.xintai.entity.SportDiagramTouchPoint
import com.zenvolix.xintai.entity.SportMinute
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import g9.e_2

object SportChartHelper {

fun buildSportDiagrams(
    context: Context,
    detail: SingleSportRecordData,
    dataArray: List<SportMinute>
): List<SportDiagram> {
    // Activity types 1 to 5 show all four extra metrics, and 6 to 10 show sport count and calories
    // only. Any other type shows heart rate alone.
    var showSportCount: Int
    var showSteps: Int
    var showCalories: Int
    var showDistance: Int
    when (detail.activityType) {
        1, 2, 3, 4, 5 -> {
            showSportCount = 1
            showSteps = 1
            showCalories = 1
            showDistance = 1
        }

        6, 7, 8, 9, 10 -> {
            showSportCount = 1
            showSteps = 0
            showCalories = 1
            showDistance = 0
        }

        else -> {
            showSportCount = 0
            showSteps = 0
            showCalories = 0
            showDistance = 0
        }
    }
    // The result order is fixed: heart rate, then sport count, steps, calories and distance, each
    // only where its flag allows.
    val sportDiagrams = mutableListOf<SportDiagram>()
    // With no samples, no diagram is returned, not even heart rate. This guard is what lets
    // dataArray.last() below run without throwing.
    if (dataArray.isEmpty()) return sportDiagrams
    // The last sample supplies every diagram's headline value and its HH:mm time.
    val lastData = dataArray.last()
    val heartRateDs = mutableListOf<ILineDataSet>()
    val heartRateLe = mutableListOf<Entry>()
    val heartRateDiagram = SportDiagram(
        R.string.heart_rate,
        R.string.beats_per_min,
        lastData.heartRate.toString(),
        formatMillis(lastData.startTime, "HH:mm"),
        null,
        1
    )
    val sportCountDs = mutableListOf<ILineDataSet>()
    val sportCountLe = mutableListOf<Entry>()
    val sportCountDiagram = SportDiagram(
        R.string.sport_count,
        R.string.joule,
        lastData.sportCount.toString(),
        formatMillis(lastData.startTime, "HH:mm"),
        null,
        1
    )
    val stepDs = mutableListOf<ILineDataSet>()
    val stepLe = mutableListOf<Entry>()
    val stepDiagram = SportDiagram(
        R.string.step_count,
        R.string.step,
        lastData.step.toString(),
        formatMillis(lastData.startTime, "HH:mm"),
        null,
        1
    )
    val caloriesDs = mutableListOf<ILineDataSet>()
    val caloriesLe = mutableListOf<Entry>()
    // Calorie and distance headlines divide the raw value by 1000 before formatting, so a raw 2500
    // is passed to formatDecimal as 2.5.
    val caloriesDiagram = SportDiagram(
        R.string.calorie,
        R.string.k_cal,
        (lastData.calorie / 1000.0).formatDecimal(),
        formatMillis(lastData.startTime, "HH:mm"),
        null,
        1
    )
    val distanceDs = mutableListOf<ILineDataSet>()
    val distanceLe = mutableListOf<Entry>()
    val distanceDiagram = SportDiagram(
        R.string.distance,
        R.string.kilometer,
        (lastData.distance / 1000.0).formatDecimal(),
        formatMillis(lastData.startTime, "HH:mm"),
        null,
        1
    )


    // Each sample adds one point to every metric, with its minute as x and the raw value as y. The
    // touch-point label carries the display text: for example, distance 1500 plots at y 1500 but
    // is labelled formatDecimal(1.5).
    dataArray.forEach {
        heartRateLe.add(
            Entry(
                it.minute.toFloat(),
                it.heartRate.toFloat(),
                SportDiagramTouchPoint(
                    it.heartRate.toString(),
                    formatMillis(it.startTime, "HH:mm")
                )
            )
        )
        sportCountLe.add(
            Entry(
                it.minute.toFloat(),
                it.sportCount.toFloat(),
                SportDiagramTouchPoint(
                    it.sportCount.toString(),
                    formatMillis(it.startTime, "HH:mm")
                )
            )
        )
        stepLe.add(
            Entry(
                it.minute.toFloat(),
                it.step.toFloat(),
                SportDiagramTouchPoint(
                    it.step.toString(),
                    formatMillis(it.startTime, "HH:mm")
                )
            )
        )
        caloriesLe.add(
            Entry(
                it.minute.toFloat(),
                it.calorie.toFloat(),
                SportDiagramTouchPoint(
                    (it.calorie / 1000.0).formatDecimal(),
                    formatMillis(it.startTime, "HH:mm")
                )
            )
        )
        distanceLe.add(
            Entry(
                it.minute.toFloat(),
                it.distance.toFloat(),
                SportDiagramTouchPoint(
                    (it.distance / 1000.0).formatDecimal(),
                    formatMillis(it.startTime, "HH:mm")
                )
            )
        )
    }
    // The label is the list's size read before anything is added to it, so every data set here is
    // labelled "0".
    val heartRateDataSet = LineDataSet(heartRateLe, "${heartRateDs.size}")
    // Styling comes after the entries are in the set because styleLineDataSet chooses whether to
    // draw circles from the entry count.
    styleLineDataSet(
        context = context,
        lds = heartRateDataSet,
        lineColor = R.color.theme,
        fillDrawable = R.drawable.gradient_heart_rate_data_chart_bg
    )
    if (heartRateDataSet.getValues().isNotEmpty()) heartRateDs.add(heartRateDataSet)
    val sportCountDataSet = LineDataSet(sportCountLe, "${sportCountDs.size}")
    styleLineDataSet(
        context = context,
        lds = sportCountDataSet,
        lineColor = R.color.label_5,
        fillDrawable = R.drawable.gradient_sport_count_data_chart_bg
    )
    if (sportCountDataSet.getValues().isNotEmpty()) sportCountDs.add(sportCountDataSet)
    val stepDataSet = LineDataSet(stepLe, "${stepDs.size}")
    styleLineDataSet(
        context = context,
        lds = stepDataSet,
        lineColor = R.color.label_4,
        fillDrawable = R.drawable.gradient_step_count_data_chart_bg
    )
    if (stepDataSet.getValues().isNotEmpty()) stepDs.add(stepDataSet)
    val caloriesDataSet = LineDataSet(caloriesLe, "${caloriesDs.size}")
    styleLineDataSet(
        context = context,
        lds = caloriesDataSet,
        lineColor = R.color.label_1,
        fillDrawable = R.drawable.gradient_calorie_data_chart_bg
    )
    if (caloriesDataSet.getValues().isNotEmpty()) caloriesDs.add(caloriesDataSet)
    val distanceDataSet = LineDataSet(distanceLe, "${distanceDs.size}")
    styleLineDataSet(
        context = context,
        lds = distanceDataSet,
        lineColor = R.color.label_normal,
        fillDrawable = R.drawable.gradient_distance_data_chart_bg
    )
    if (distanceDataSet.getValues().isNotEmpty()) distanceDs.add(distanceDataSet)
    // Every diagram gets its LineData, including those that the flags below leave out of the
    // result.
    heartRateDiagram.lineData = LineData(heartRateDs)
    sportCountDiagram.lineData = LineData(sportCountDs)
    stepDiagram.lineData = LineData(stepDs)
    caloriesDiagram.lineData = LineData(caloriesDs)
    distanceDiagram.lineData = LineData(distanceDs)
    // Heart rate is always included once there is data; the flags gate only the other four.
    sportDiagrams.add(heartRateDiagram)
    if (showSportCount != 0) sportDiagrams.add(
        sportCountDiagram
    )
    if (showSteps != 0) sportDiagrams.add(stepDiagram)
    if (showCalories != 0) sportDiagrams.add(caloriesDiagram)
    if (showDistance != 0) sportDiagrams.add(distanceDiagram)
    return sportDiagrams
}

fun bindLineData(data: LineData?, lineChart: LineChart) {
    // A null LineData clears the chart so it falls back to the no-data text set in setupLineChart.
    if (data == null) {
        lineChart.data = null
        lineChart.notifyDataSetChanged()
        lineChart.invalidate()
        return
    }
    // Zoom and highlight tracking are reset before the new data goes in, so the previous diagram's
    // zoom and selection do not carry over.
    lineChart.fitScreen()
    lineChart.resetTracking()
    lineChart.xAxis.setValueFormatter(e_2())
    lineChart.data = data
    lineChart.notifyDataSetChanged()
    lineChart.invalidate()
    // The redraw is followed by a 500 ms animation along x.
    lineChart.animateX(500)
}

fun setupLineChart(context: Context, lineChart: LineChart) {
    // This is data-independent styling, meant to run before bindLineData. Only the right axis is
    // on, which matches the RIGHT dependency set in styleLineDataSet. Only horizontal scaling is
    // allowed, so zooming into minutes keeps the y range fixed.
    lineChart.let {
        it.setDrawGridBackground(false)
        it.getDescription().setEnabled(false)
        it.setDrawBorders(false)

        it.axisRight.setEnabled(true)
        it.axisLeft.setEnabled(false)

        it.axisRight.setGridColor(context.getThemeColor(R.attr.divider_1))
        it.axisRight.setGridLineWidth(0.5f)

        it.setTouchEnabled(true)
        it.setDragEnabled(true)

        it.setScaleXEnabled(true)
        it.setScaleYEnabled(false)
        it.getLegend().setEnabled(false)
        it.setNoDataTextColor(context.getThemeColor(R.attr.colorPrimary))
        it.setNoDataText(getStringRes(R.string.no_data))

        val xAxis = it.getXAxis()
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setTextColor(context.getThemeColor(R.attr.text_4))
        xAxis.setDrawLabels(false)
        xAxis.setAxisLineColor(context.getThemeColor(R.attr.text_1))
        xAxis.setGranularity(1f)
        // The x axis starts at 1, so an entry whose minute is 0 sits left of the visible range.
        xAxis.setAxisMinimum(1f)
        xAxis.setAvoidFirstLastClipping(true)

        val axisRight = it.getAxisRight()
        axisRight.setGranularity(1f)
        axisRight.setValueFormatter(e_2())
        axisRight.setDrawGridLines(false)
        axisRight.setDrawAxisLine(true)
        axisRight.enableGridDashedLine(10f, 5f, 10f)
        axisRight.setSpaceTop(20f)
        // The y axis always starts at 0, and the value of 20 set above leaves headroom over the
        // highest point.
        axisRight.setAxisMinimum(0f)
        axisRight.setDrawTopYLabelEntry(true)

        axisRight.setAxisLineColor(context.getThemeColor(R.attr.text_4))
        axisRight.setZeroLineColor(context.getThemeColor(R.attr.text_4))
        axisRight.setTextColor(context.getThemeColor(R.attr.text_4))
    }
}

/**
 * 折线数据集的通用样式
 */
fun styleLineDataSet(
    context: Context,
    lds: LineDataSet,
    @ColorRes lineColor: Int,
    @DrawableRes fillDrawable: Int
) {
    // This ties the set to the right axis, the only axis setupLineChart enables.
    lds.setAxisDependency(YAxis.AxisDependency.RIGHT)
    lds.setLineWidth(1f)
    lds.setColor(lineColor.getColorCompat())
    lds.setDrawCircles(false)
    lds.setDrawFilled(true)
    lds.setDrawValues(false)
    lds.setMode(LineDataSet.Mode.LINEAR)
    lds.setFillDrawable(
        ContextCompat.getDrawable(context, fillDrawable)
    )
    lds.setHighlightEnabled(true)
    lds.setDrawHorizontalHighlightIndicator(false)
    lds.setHighLightColor(
        context.getThemeColor(R.attr.text_4)
    )

    // 仅有一个数据点时的样式
    if (lds.getValues() != null && lds.getValues().size == 1) {
        lds.setDrawCircles(true)
        lds.setCircleColor(lineColor.getColorCompat())
        lds.setCircleRadius(2f)
        lds.setDrawCircleHole(true)
        lds.setCircleHoleColor(context.getThemeColor(R.attr.text_1_rev))
        lds.setCircleHoleRadius(1f)
    } else {
        lds.setDrawCircles(false)
    }
}
}
