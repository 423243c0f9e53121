/*
 * Fills and styles MPAndroidChart line charts for heart rate and weight. drawHeartRateChart turns
 * heart-rate records into one or more line segments on a day axis, breaking the line wherever
 * records lie far apart. Weight drawing and the base styling are handed to WeightChartHelper and
 * HeartRateChartHelper. The top-level functions at the end only forward to these members.
 */
package com.zenvolix.xintai.tools

import android.content.Context
import com.welvaria.za.R
import com.zenvolix.xintai.entity.HeartRate
import com.zenvolix.xintai.entity.WeightItem
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import app.session2.UserSession
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import toast.getThemeColor
import toast.startOfDayMillis
import java.util.Calendar

object LineChartUtils {

/** 渲染心率折线图公共逻辑。 */
fun drawHeartRateChart(date: Calendar, dataArray: List<HeartRate>, context: Context, lineChart: LineChart) {
    // With no records the data is cleared and the chart redraws empty. Zoom and axis limits from
    // earlier data stay as they were.
    if (dataArray.isEmpty()) {
        lineChart.setData(null)
        lineChart.notifyDataSetChanged()
        lineChart.invalidate()
        return
    }
    lineChart.fitScreen()
    lineChart.resetTracking()
    lineChart.xAxis.setAxisMaximum(24 * 6f)
    // The right axis tops out 10 above the larger of the highest avgValue and
    // UserSession.maxHeartRate. For example, a highest average of 120 and a maximum of 100 give a
    // top of 130.
    lineChart.axisRight.setAxisMaximum(maxOf(dataArray.maxOf { it.avgValue }.toFloat(), UserSession.maxHeartRate) + 10)
    val baseTime = date.startOfDayMillis()
    val sets = ArrayList<ILineDataSet>()
    var entries = ArrayList<Entry>()
    var preTime = 0L
    for (item in dataArray) {
        // X positions come from minutesBetween against the start of the day, while the axis above
        // is capped at 144 (24 × 6).
        val xValue = minutesBetween(item.recordTime, baseTime)
        //两次时间相差 35 分钟以上则断开折线
        if (preTime != 0L && item.recordTime - preTime > 35 * 60 * 1000) {
            // A recordTime gap above 2,100,000 (35 × 60 × 1000) closes the current segment as its
            // own data set, labelled with its index. A preTime of 0 means there is no earlier
            // record, so the first item never splits. A record earlier than the one before it
            // gives a negative gap and never splits.
            val lineDataSet = LineDataSet(entries, sets.size.toString())
            HeartRateChartHelper.styleLineDataSet(context, lineDataSet)
            if (lineDataSet.getValues().isNotEmpty()) {
                sets.add(lineDataSet)
            }
            entries = ArrayList<Entry>()
        }
        entries.add(Entry(xValue.toFloat(), item.avgValue.toFloat(), item))
        // The last segment is flushed when the loop reaches the object that is dataArray.last(),
        // which is matched by identity rather than equality.
        if (dataArray.last() === item) {
            val lineDataSet = LineDataSet(entries, sets.size.toString())
            HeartRateChartHelper.styleLineDataSet(context, lineDataSet)
            if (lineDataSet.getValues().isNotEmpty()) {
                sets.add(lineDataSet)
            }
        }
        preTime = item.recordTime
    }
    lineChart.xAxis.setValueFormatter(DayAxisFormatter())
    lineChart.setData(LineData(sets))
    lineChart.notifyDataSetChanged()
    lineChart.invalidate()
}

/** 渲染体重折线图公共逻辑。 */
fun drawWeightChart(date: Calendar, dataArray: List<WeightItem>, context: Context, lineChart: LineChart) {
    val daySpan = 7
    // The records are copied into a mutable list and handed over with a 7-day span. Touch is
    // switched off after populateChart returns.
    WeightChartHelper.populateChart(date, dataArray.toMutableList(), context, lineChart, daySpan)
    lineChart.setTouchEnabled(false)
}

/** 轴布局（带极值线）。 */
fun setupLimitedAxisChart(context: Context, lineChart: LineChart) {
    // The settings below run after HeartRateChartHelper's base styling, so they take precedence
    // for the same properties.
    HeartRateChartHelper.styleLineChart(context, lineChart, null)
    val labelColor = context.getThemeColor(R.attr.text_4)
    lineChart.setTouchEnabled(false)
    lineChart.setDragEnabled(false)
    lineChart.setScaleXEnabled(false)
    lineChart.setMinOffset(0f)
    lineChart.setExtraRightOffset(10f)
    lineChart.setExtraLeftOffset(10f)
    lineChart.setExtraTopOffset(10f)

    val xAxis = lineChart.xAxis
    xAxis.setGranularity(1f)
    xAxis.setLabelCount(3)
    xAxis.setAxisLineColor(labelColor)
    xAxis.setAxisLineWidth(.5f)
    xAxis.setDrawLimitLinesBehindData(false)
    xAxis.setDrawGridLines(true)

    val yAxis = lineChart.axisRight
    yAxis.setDrawLimitLinesBehindData(false)
    yAxis.setDrawAxisLine(false)
    yAxis.setDrawTopYLabelEntry(false)
    yAxis.setAxisLineColor(labelColor)
    yAxis.setAxisLineWidth(.5f)
    yAxis.setSpaceBottom(20f)
    yAxis.setSpaceTop(20f)
    yAxis.setAxisMinimum(40f)

    val userSession = UserSession
    // Dashed, unlabelled lines mark UserSession.maxHeartRate and minHeartRate as they are at the
    // time of this call. Each call adds two more lines, so calling it again on the same chart
    // stacks duplicates.
    val limitLineYMax = LimitLine(userSession.maxHeartRate.toFloat(), "")
    limitLineYMax.setLineWidth(.25f)
    limitLineYMax.setTextSize(8f)
    limitLineYMax.setTextColor(labelColor)
    limitLineYMax.enableDashedLine(5f, 5f, 5f)
    limitLineYMax.setLineColor(labelColor)
    limitLineYMax.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM)
    yAxis.addLimitLine(limitLineYMax)

    val limitLineYMin = LimitLine(userSession.minHeartRate.toFloat(), "")
    limitLineYMin.setLineWidth(.25f)
    limitLineYMin.setTextSize(8f)
    limitLineYMin.setTextColor(labelColor)
    limitLineYMin.enableDashedLine(5f, 5f, 5f)
    limitLineYMin.setLineColor(labelColor)
    limitLineYMin.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM)
    yAxis.addLimitLine(limitLineYMin)
}

/** 轴布局（无极值线）。 */
fun setupPlainAxisChart(context: Context, lineChart: LineChart) {
    // This is the same axis layout as above, but built on WeightChartHelper, with no limit lines,
    // X limit lines drawn behind the data and the right axis floored at 20.
    WeightChartHelper.configureChart(context, lineChart, null)
    val labelColor = context.getThemeColor(R.attr.text_4)
    lineChart.setTouchEnabled(false)
    lineChart.setDragEnabled(false)
    lineChart.setScaleXEnabled(false)
    val xAxis = lineChart.xAxis
    xAxis.setGranularity(1f)
    xAxis.setLabelCount(3)
    xAxis.setAxisLineColor(labelColor)
    xAxis.setAxisLineWidth(.5f)
    xAxis.setDrawLimitLinesBehindData(true)
    xAxis.setDrawGridLines(true)

    val yAxis = lineChart.axisRight
    yAxis.setDrawLimitLinesBehindData(false)
    yAxis.setDrawAxisLine(false)
    yAxis.setDrawTopYLabelEntry(false)
    yAxis.setAxisLineColor(labelColor)
    yAxis.setAxisLineWidth(.5f)
    yAxis.setSpaceBottom(20f)
    yAxis.setSpaceTop(20f)
    yAxis.setAxisMinimum(20f)
}
}

// The names the home cards use for these helpers.
fun fillHomeHrChartData(date: Calendar, dataArray: List<HeartRate>, context: Context, lineChart: LineChart) =
    LineChartUtils.drawHeartRateChart(date, dataArray, context, lineChart)
fun fillHomeWeightChartData(date: Calendar, dataArray: List<WeightItem>, context: Context, lineChart: LineChart) =
    LineChartUtils.drawWeightChart(date, dataArray, context, lineChart)
fun setHomeDataHrChartStyle(context: Context, lineChart: LineChart) = LineChartUtils.setupLimitedAxisChart(context, lineChart)
/**
 * JvmName keeps this extension apart from the two-argument setHomeDataHrChartStyle above, since
 * both would otherwise compile to the same static (Context, LineChart) method.
 */
@JvmName("setHomeDataHrChartStyleOf") fun Context.setHomeDataHrChartStyle(lineChart: LineChart) = LineChartUtils.setupLimitedAxisChart(this, lineChart)
fun Context.setHomeDataWeightChartStyle(lineChart: LineChart) = LineChartUtils.setupPlainAxisChart(this, lineChart)
