/*
 * Draws VO2Max readings as a bar chart coloured by rating. populateVo2MaxChart places each item at
 * an x index for a week, month or year span and buckets it by status into five bar data sets. It
 * colours those sets through styleBarDataSet and picks an axis formatter for the same span.
 * setupBarChart applies data-independent styling and is meant to run before population.
 */
package com.zenvolix.xintai.tools

import android.content.Context
import android.graphics.Color
import androidx.core.widget.NestedScrollView
import app.util4.getThemeColor
import com.welvaria.za.R
import com.zenvolix.xintai.entity.VO2MaxItem
import com.zenvolix.xintai.view.CustomBarChartRenderer
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import g9.e_2
import java.util.Calendar

object Vo2MaxChartHelper {

/**
 * These colours are indexed by level 0 to 4 in styleBarDataSet.
 */
val levelColors = listOf(
    Color.parseColor("#46E12323"),
    Color.parseColor("#46F15223"),
    Color.parseColor("#46ADEF66"),
    Color.parseColor("#463EE198"),
    Color.parseColor("#4603A9F4")
)

/**
 * 根据时间范围与数据填充并刷新 VO2Max 图表
 *
 * @param calendar 当前时间范围对应的日历（月内/周内）
 * @param type 7=周，30=月内，其它=月维度
 */
fun populateVo2MaxChart(
    calendar: Calendar,
    type: Int,
    context: Context,
    list: List<VO2MaxItem>,
    barChart: BarChart
) {
    // An empty list clears the chart so its no-data text shows. The axis range and formatter are
    // left as they were.
    if (list.isEmpty()) {
        barChart.let {
            it.data = null
            it.notifyDataSetChanged()
            it.invalidate()
        }
        return
    }
    barChart.let {
        it.fitScreen()
        it.resetTracking()
        // Twelve labels apply only for type 12, which otherwise takes the month-dimension branches
        // below.
        if (type == 12) {
            it.xAxis.setLabelCount(12)
        }
        // 预留首尾位置
        it.xAxis.setAxisMinimum(-0.4f)
        // The range runs from -0.4 to the last index plus 0.4. A week ends at 7 - 1 + 0.4 = 6.4, a
        // 31-day month at 30.4, and other types at 11.4, since the maximum of Calendar.MONTH is
        // 11.
        it.xAxis.setAxisMaximum(
            when (type) {
                7 -> calendar.getMaximum(Calendar.DAY_OF_WEEK) - 1
                30 -> calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1
                else -> calendar.getMaximum(Calendar.MONTH)
            } + 0.4f
        )
    }

    // There is one bucket per status 1 to 5. An item with any other status finds no bucket and is
    // dropped by the safe call below.
    val groupedEntries: Map<Int, MutableList<BarEntry>> =
        mutableMapOf(
            1 to mutableListOf(),
            2 to mutableListOf(),
            3 to mutableListOf(),
            4 to mutableListOf(),
            5 to mutableListOf()
        )

    // The same type tests as the axis range and formatter keep the x index, the range and the
    // labels in step.
    fun getDateIndex(dayMillis: Long) = when {
        type == 7 -> getDayOfWeekIndex(dayMillis)
        type == 30 -> getDayOfMonthIndex(dayMillis)
        else -> getMonthIndex(dayMillis)
    }


    for (item in list) {
        val xv = getDateIndex(item.recordTime)
        // The whole item is attached as the entry's data.
        val entry = BarEntry(xv.toFloat(), item.vo2Max.toFloat(), item)
        groupedEntries[item.status]?.add(entry)
    }

    // Status 1 uses level 4 and status 5 uses level 0, so the colour index runs opposite to the
    // status number.
    val excellentSet =
        BarDataSet(groupedEntries[1], getStringRes(R.string.excellent)).styleBarDataSet(4)
    val veryGoodSet =
        BarDataSet(groupedEntries[2], getStringRes(R.string.very_good)).styleBarDataSet(3)
    val fineSet =
        BarDataSet(groupedEntries[3], getStringRes(R.string.fine)).styleBarDataSet(2)
    val fairlySet =
        BarDataSet(groupedEntries[4], getStringRes(R.string.fairly)).styleBarDataSet(1)
    val atrociousSet =
        BarDataSet(groupedEntries[5], getStringRes(R.string.atrocious)).styleBarDataSet(0)

    // The formatter matches the index scheme: weekday names for 7, DayAxisFormatter2 with the
    // calendar for 30, and 1-based month numbers otherwise.
    barChart.xAxis.setValueFormatter(
        when {
            type == 7 -> WeekdayAxisFormatter()
            type == 30 -> DayAxisFormatter2(calendar)
            else -> MonthDayAxisFormatter()
        }
    )

    barChart.let {
        val data = BarData(
            listOf(
                excellentSet,
                veryGoodSet,
                fineSet,
                fairlySet,
                atrociousSet
            )
        )
        it.data = data
        // Bars are narrowed to 0.3 only in the week view; other views keep the library's default
        // width.
        if (type == 7) (it.data as BarData).setBarWidth(0.3f)
        it.notifyDataSetChanged()
        it.invalidate()
    }
}

fun BarDataSet.styleBarDataSet(level: Int): BarDataSet {
    // The set's values are hidden and it plots on the right axis. Its highlight uses the set's own
    // colour at full alpha.
    return this.also {
        it.setDrawValues(false)
        it.setAxisDependency(YAxis.AxisDependency.RIGHT)
        it.setColor(levelColors[level])
        it.setHighLightAlpha(255)
        it.setHighLightColor(levelColors[level])
    }
}

/**
 * 基础样式初始化
 */
fun setupBarChart(context: Context, barChart: BarChart, scrollView: NestedScrollView) {
    // Setup installs CustomBarChartRenderer in place of the default renderer and allows only
    // horizontal zoom. It hands the chart and the scroll view to bindDirectionLock.
    barChart.let {
        it.setDrawGridBackground(false)
        it.getDescription().setEnabled(false)
        it.setDrawBorders(false)
        it.setRenderer(
            CustomBarChartRenderer(it, it.getAnimator(), it.getViewPortHandler())
        )

        it.axisRight.setEnabled(true)
        it.axisLeft.setEnabled(false)

        it.axisRight.setGridColor(context.getThemeColor(R.attr.divider_1))
        it.axisRight.setGridLineWidth(0.5f)

        it.setTouchEnabled(true)
        it.setDragEnabled(true)
        it.setExtraBottomOffset(10f)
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
        xAxis.setAvoidFirstLastClipping(true)

        val axisRight = it.getAxisRight()
        axisRight.setGranularity(1f)
        axisRight.setValueFormatter(e_2())
        axisRight.setDrawGridLines(false)
        axisRight.setDrawAxisLine(true)

        axisRight.setDrawLimitLinesBehindData(true)
        axisRight.enableGridDashedLine(10f, 5f, 10f)
        axisRight.setSpaceTop(10f)
        axisRight.setAxisMinimum(0f)
        // The y axis is fixed at 0 to 100 whatever the data, so every view shares one vertical
        // scale.
        axisRight.setAxisMaximum(100f)
        axisRight.setDrawTopYLabelEntry(true)

        axisRight.setAxisLineColor(context.getThemeColor(R.attr.text_4))
        axisRight.setZeroLineColor(context.getThemeColor(R.attr.text_4))
        axisRight.setTextColor(context.getThemeColor(R.attr.text_4))
        val l = it.getLegend()
        l.setEnabled(false)
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT)
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL)
        l.setDrawInside(false)
        l.setTextSize(13f)
        l.setTextColor(context.getThemeColor(R.attr.text_1))
        l.setForm(Legend.LegendForm.CIRCLE)
        l.setFormSize(12f)
        l.setWordWrapEnabled(true)
        l.setXEntrySpace(15f)

        it.bindDirectionLock(scrollView)
    }
}
}
