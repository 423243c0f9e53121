/*
 * Fills and styles the stress screen's charts. There are three: a four-slice pie of counts per
 * stress band, a day bar chart with one bar per reading coloured by its band, and a week, month or
 * year line chart with band-coloured circles. The setup functions style a chart once, and the bind
 * functions are then called with data. Each bind sets the data, notifies the chart and invalidates
 * it, in that order, so the chart redraws. Band lookups go through StressRanges.rangeIndex, whose
 * 0..3 result indexes StressRanges.colors, so readings must fall in 0..99.
 */
package app.ralsarel

import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ActivityRalsaRelBinding
import com.zenvolix.xintai.entity.StressItem
import com.zenvolix.xintai.module.data.stress.RalsaRelActivity
import com.zenvolix.xintai.tools.DayAxisFormatter
import com.zenvolix.xintai.tools.DayAxisFormatter2
import com.zenvolix.xintai.tools.MonthDayAxisFormatter
import com.zenvolix.xintai.tools.WeekdayAxisFormatter
import com.zenvolix.xintai.tools.bindDirectionLock
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getDayOfMonthIndex
import com.zenvolix.xintai.tools.getDayOfWeekIndex
import com.zenvolix.xintai.tools.getMonthIndex
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.minutesBetween
import com.zenvolix.xintai.view.CustomBarChartRenderer
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieEntry
import g9.e_2
import toast.getThemeColor
import toast.startOfDayMillis
import java.util.Calendar

/**
 * Slice order relax, normal, middle, high must match the order of getChartColors, because colours
 * are matched to entries by position; a zero count still gets an entry but draws no area.
 */
fun RalsaRelActivity.bindPressurePie(
        relaxCount: Int,
        normalCount: Int,
        middleCount: Int,
        highCount: Int,
        viewBinding: ActivityRalsaRelBinding
    ) {
        val dataList= listOf(relaxCount, normalCount, middleCount, highCount)
        // A total of zero or less would leave nothing to draw, so the chart shows one full ring of
        // weight 1 in the divider colour as its empty state.
        if (dataList.sum()<=0){
            val dataSet = PieDataSet(listOf(PieEntry(1f)), "pressure_pie").apply {
                setDrawValues(false)
                setColors(listOf(getThemeColor(R.attr.divider_1)))
            }
           viewBinding.pressurePieChart.setData(PieData(dataSet))
            viewBinding.pressurePieChart.notifyDataSetChanged()
            viewBinding.pressurePieChart.invalidate()
            return
        }
        val entries = dataList.map { PieEntry(it.toFloat()) }

        val dataSet = PieDataSet(entries, "pressure_pie").apply {
            setDrawValues(false)
            setColors(getChartColors())
        }
        viewBinding.pressurePieChart.setData(PieData(dataSet))
        viewBinding.pressurePieChart.notifyDataSetChanged()
        viewBinding.pressurePieChart.invalidate()
    }

/**
 * Each reading becomes a bar at its minutesBetween offset from the start of dayCalendar's day,
 * with its average as y. Bars are split into one data set per stress band so that each band gets
 * its own colour.
 */
fun RalsaRelActivity.bindStressBars(
        list: List<StressItem>,
        viewBinding: ActivityRalsaRelBinding
    ) {
        // With no readings the data is cleared, so the chart shows the no-data text set during
        // setup; x bounds from an earlier call are left as they were.
        if (list.isEmpty()) {

            viewBinding.chartDaily.setData(null)
            viewBinding.chartDaily.notifyDataSetChanged()
            viewBinding.chartDaily.invalidate()
            return
        }
        // Undoes any zoom or pan left from the previous data before the new bounds are set.
        viewBinding.chartDaily.fitScreen()
        viewBinding.chartDaily.resetTracking()

        // minX starts at the top of the range, 24*6, and maxX at 0, so the first entry sets both.
        var minX = 24f * 6
        var maxX = 0f
        val startMillis = dayCalendar.startOfDayMillis()
        // The map is lazy, so minX and maxX are only updated when groupBy below walks the
        // sequence. The axis bounds must therefore be read after grouping, and walking the
        // sequence a second time would run the mapping again.
        val barEntries: Sequence<BarEntry> = list.asSequence().map { item ->
            val xValue =
                minutesBetween(
                    item.getCalTimeMillis(),
                    startMillis,
                    10
                ).toFloat()
            if (xValue < minX) minX = xValue
            if (xValue > maxX) maxX = xValue
            // A missing average is plotted as 0, which falls in band 0.
            val yValue = item.avgValue?.toFloat() ?: 0f
            BarEntry(xValue, yValue, item)
        }

        // rangeIndex checks bands in order, so a shared endpoint goes to the lower band: 29.0
        // gives 0, 29.5 gives 1 and 59.0 gives 1. Only bands that have readings get a data set.
        val groups = barEntries.groupBy { entry ->
            StressRanges.rangeIndex(entry.getY().toDouble())
        }.toList()
            .sortedBy { (type, _) -> type }

        // Sorting by band keeps the order of data sets the same between calls, and the label
        // pressure_N names the band; colors[type] needs type in 0..3.
        val dataSets: List<IBarDataSet> = groups.map { (type, entries) ->
            BarDataSet(entries, "pressure_$type").apply {
                setDrawValues(false)
                axisDependency = YAxis.AxisDependency.RIGHT
                setColor(getColorCompat(StressRanges.colors[type]))
            }
        }

        // Pads one unit on each side of the outermost bars so they are not cut at the edges.
        viewBinding.chartDaily.xAxis.setAxisMinimum(minX - 1f)
        viewBinding.chartDaily.xAxis.setAxisMaximum(maxX + 1f)
        val rightXAxis = viewBinding.chartDaily.xAxis
        // Widen the x range when it spans 32 or less.
        if (!(rightXAxis.getAxisMaximum() - rightXAxis.getAxisMinimum() > 2 * 16f)) {
            // Example: one reading at x=50 gives 49..51, a span of 2, which is widened to 33..67.
            // A reading at x=5 gives 4..6, widened to -12..22 and clamped to -0.4..22, so the view
            // stays inside -0.4..144.4.
            rightXAxis.setAxisMinimum(
                (rightXAxis.getAxisMinimum() - 16f)
                    .let { if (it < -0.4f) -0.4f else it }
            )
            rightXAxis.setAxisMaximum(
                (rightXAxis.getAxisMaximum() + 16f)
                    .let { if (it > 24f * 6 + 0.4f) 24f * 6 + 0.4f else it }
            )
        }

        viewBinding.chartDaily.xAxis.setValueFormatter(
            DayAxisFormatter(
                10
            )
        )
        // One BarData holds every band's set on a shared x scale, so bars from different bands
        // interleave by time.
        val chartData = BarData(dataSets)
        viewBinding.chartDaily.setData(chartData)
        viewBinding.chartDaily.notifyDataSetChanged()
        viewBinding.chartDaily.invalidate()
    }

/**
 * Styles chartDaily for bindStressBars: only the right y axis, fixed at 0..99 to match the top of
 * StressRanges, and zoom allowed on x but not on y. CustomBarChartRenderer replaces the library's
 * default bar renderer, and x labels are turned off.
 */
fun RalsaRelActivity.setupBarChart(viewBinding: ActivityRalsaRelBinding) {
        viewBinding.chartDaily.apply {
            setDrawGridBackground(false)
            setDrawBorders(false)
            setTouchEnabled(true)
            setNoDataText(getStringRes(R.string.no_data))
            setNoDataTextColor(getThemeColor(R.attr.colorPrimary))
            description.setEnabled(false)
            axisRight.setEnabled(true)
            axisLeft.setEnabled(false)
            axisRight.setGridColor(getThemeColor(R.attr.divider_1))
            axisRight.setGridLineWidth(0.5f)
            setScaleXEnabled(true)
            setScaleYEnabled(false)
            legend.setEnabled(false)
            // The renderer is built from this chart's own animator and viewport handler, which the
            // library's renderers use for drawing with the current zoom and animation.
            setRenderer(
                CustomBarChartRenderer(
                    this,
                    this.animator,
                    this.viewPortHandler
                )
            )
        }


        viewBinding.chartDaily.xAxis.apply {
            setDrawGridLines(false)
            setDrawAxisLine(false)
            setDrawLabels(false)
            setAvoidFirstLastClipping(true)
            setGranularity(1f)
            setPosition(XAxis.XAxisPosition.BOTTOM)
            setTextColor(getThemeColor(R.attr.text_4))
            setAxisLineColor(getThemeColor(R.attr.text_1))
        }



        viewBinding.chartDaily.axisRight.apply {
            setGranularity(1f)
            setValueFormatter(e_2())
            setDrawGridLines(false)
            setDrawAxisLine(true)
            setDrawLimitLinesBehindData(true)
            setDrawTopYLabelEntry(true)
            enableGridDashedLine(10f,5f,10f)
            setSpaceTop(10f)
            setSpaceBottom(100f)
            // Fixed bounds hold the y axis at 0..99 whatever the data, because bindStressBars
            // changes only the x bounds.
            setAxisMinimum(0f)
            setAxisMaximum(99f)
            setAxisLineColor(getThemeColor(R.attr.text_4))
            setZeroLineColor(getThemeColor(R.attr.text_4))
            setTextColor(getThemeColor(R.attr.text_4))
        }
        bindDirectionLock(viewBinding.chartDaily, viewBinding.nestedScrollView)
    }

/**
 * Plots one point per reading for a week (type 7), a month (type 30) or, for any other type, a
 * year. x is the reading's day-of-week, day-of-month or month index and y is its average; calendar
 * sets the month length and is passed to the month formatter.
 */
fun RalsaRelActivity.bindStressLine(
        chart: LineChart,
        list: List<StressItem>,
        type: Int,
        calendar: Calendar
    ) {
        if (list.isEmpty()) {
            chart.setData(null)
            chart.notifyDataSetChanged()
            chart.invalidate()
            return
        }
        chart.fitScreen()
        chart.resetTracking()
        // The x range runs from index 0 to the last index of the period, padded by 0.4 so end
        // circles are not clipped. A week gives 7-1=6, so -0.4..6.4; a 28-day February gives 27.4;
        // a year uses Calendar's maximum MONTH, 11 for a Gregorian calendar, giving 11.4.
        chart.xAxis.setAxisMinimum(-0.4f)
        chart.xAxis.setAxisMaximum(
            when(type) {
            7 -> {
                calendar.getMaximum(Calendar.DAY_OF_WEEK) - 1
            }
            30 -> {
                // getActualMaximum follows the calendar's own month and year, so this bound
                // changes with the month shown, unlike the fixed getMaximum used for week and
                // year.
                calendar.getActualMaximum(Calendar.DAY_OF_MONTH) -   1
            }
            else -> {
                calendar.getMaximum(Calendar.MONTH)
            }
            } + 0.4f
        )
        val entries = ArrayList<Entry>()
        val lineColor = ArrayList<Int>()
        // entries and lineColor are filled in step, so circle i takes the band colour of entry i;
        // a null average plots at 0 and is coloured as band 0.
        for (item in list) {
            val xValue = when(type) {
                7 -> {
                    getDayOfWeekIndex(item.getCalTimeMillis())
                }
                30 -> {
                    getDayOfMonthIndex(item.getCalTimeMillis())
                }
                else -> {
                    getMonthIndex(item.getCalTimeMillis())
                }
            }.toFloat()
            val yValue = item.avgValue?.toFloat() ?: 0f
            lineColor.add(
                getColorCompat(
                    StressRanges.colors[StressRanges.rangeIndex(item.avgValue ?: 0.0)]
                )
            )
            entries.add(Entry(xValue, yValue,item))
        }
        val dataSet = LineDataSet(entries, "stress_line").apply {
            setDrawValues(false)
            setDrawCircles(true)
            setDrawCircleHole(true)
            setHighlightEnabled(true)
            setDrawHorizontalHighlightIndicator(false)
            setCircleColors(*lineColor.toIntArray())
            // The connecting line keeps one theme colour; only the circles show the band.
            setColor(getThemeColor(R.attr.text_4))
            setCircleRadius(4f)
            setCircleHoleRadius(2.8f)
            setCircleHoleColor(getColorCompat(R.color.windowBg_1))
            setHighLightColor(getThemeColor(R.attr.text_4))
        }
        // The formatter is chosen by the same type switch as the x bounds, so labels line up with
        // the indices.
        chart.xAxis.setValueFormatter(when(type) {
            7 -> {
                WeekdayAxisFormatter()
            }
            30 -> {
              DayAxisFormatter2(calendar)
            }
            else -> {
                MonthDayAxisFormatter()
            }
        })

        val data = LineData(dataSet)

        chart.setData(data)
        chart.notifyDataSetChanged()
        chart.invalidate()
    }

/**
 * Styles chartDaily much like setupBarChart, but with x grid lines, dragging, 20 percent top space
 * and no renderer change. If both run, the later call's values win where the two overlap.
 */
fun RalsaRelActivity.setupDailyBarChart(viewBinding: ActivityRalsaRelBinding) {
        viewBinding.chartDaily.apply {
            setDrawGridBackground(false)
            description.setEnabled(false)
            setDrawBorders(false)
            axisRight.setEnabled(true)
            axisLeft.setEnabled(false)
            axisRight.setGridColor(context.getThemeColor(R.attr.divider_1))
            axisRight.setGridLineWidth(0.5f)
            setTouchEnabled(true)
            setDragEnabled(true)
            setScaleXEnabled(true)
            setScaleYEnabled(false)
            legend.setEnabled(false)
            setNoDataTextColor(getThemeColor(R.attr.colorPrimary))
            setNoDataText(getStringRes(R.string.no_data))
        }

        viewBinding.chartDaily.xAxis.apply {
            setDrawGridLines(true)
            setDrawAxisLine(false)
            setPosition(XAxis.XAxisPosition.BOTTOM)
            setTextColor(getThemeColor(R.attr.text_4))
            setDrawLabels(false)
            setAxisLineColor(getThemeColor(R.attr.text_1))
            setGranularity(1f)
            // This x minimum holds only until bindStressBars sets its own bounds.
            setAxisMinimum(0f)
            setAvoidFirstLastClipping(true)
        }



        viewBinding.chartDaily.axisRight.apply {
            setGranularity(1f)
            setValueFormatter(e_2())
            setDrawAxisLine(true)
            setDrawTopYLabelEntry(true)
            setDrawLimitLinesBehindData(true)
            setDrawGridLines(false)
            setSpaceTop(20f)
            setSpaceBottom(100f)
            setAxisMinimum(0f)
            setAxisMaximum(99f)
            setAxisLineColor(getThemeColor(R.attr.text_4))
            setZeroLineColor(getThemeColor(R.attr.text_1))
            setTextColor(getThemeColor(R.attr.text_4))
        }
        bindDirectionLock(viewBinding.chartDaily, viewBinding.nestedScrollView)
    }

/**
 * Styles the pie that bindPressurePie fills: a ring with a 60 percent hole and no touch, tap
 * highlight, entry labels or legend, so it only shows band proportions.
 */
fun RalsaRelActivity.setupPieChart(chart: PieChart) {
        chart.apply {
            setUsePercentValues(true)
            setDrawEntryLabels(false)
            setDrawCenterText(false)
            setDrawHoleEnabled(true)
            setHoleRadius(60f)
            setTransparentCircleRadius(70f)
            setTransparentCircleAlpha(200)
            description.setEnabled(false)
            // Angle 0 starts the first slice, relax, at the right-hand side instead of the
            // library's default top.
            setRotationAngle(0f)
            setRotationEnabled(false)
            setHighlightPerTapEnabled(false)
            legend.setEnabled(false)
            setTouchEnabled(false)
            setDrawRoundedSlices(true)
            setHoleColor(context.getThemeColor(R.attr.windowBg_1))
        }
    }
