/*
 * Turns lists of sleep records into chart content. Five line-chart binders split timed readings
 * into separate line segments wherever consecutive readings are more than 35 minutes apart. A
 * daily binder joins per-session sleep-stage strings into one string for three custom sleep views,
 * and the bar and pie binders show deep, light, REM and awake durations. The style functions set
 * up appearance, while the bind functions replace data and redraw. The measure-type keys passed to
 * applyLineAxisStyle and styleLineDataSet must match, and the stack order deep, light, REM, awake
 * is shared by bar entries, stack labels and colors.
 */
package com.zenvolix.xintai.tools

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.welvaria.za.R
import com.zenvolix.xintai.entity.BasicSleep
import com.zenvolix.xintai.entity.CardiacLoad
import com.zenvolix.xintai.entity.SleepApnea
import com.zenvolix.xintai.entity.SleepDurationStatistics
import com.zenvolix.xintai.entity.SleepGesture
import com.zenvolix.xintai.entity.SleepHypoxia
import com.zenvolix.xintai.entity.SleepRespiratoryRate
import com.zenvolix.xintai.view.NewSleepBar
import com.zenvolix.xintai.view.SleepBar
import com.zenvolix.xintai.view.SleepDiagram
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet
import app.util4.startOfDayMillis
import app.util4.visible
import java.util.Calendar

/**
 * Holds no fields, so each function depends only on its arguments and the shared helpers it calls.
 */
object SleepChartBinder {

/**
 * Plots each SleepGesture's value1 against the minutes that minutesBetween gives for its
 * recordTime and the start of date's day. The record itself is kept as the entry's data object,
 * and a new LineDataSet is started after every gap longer than 35 minutes.
 */
fun bindGestureChart(
    date: Calendar,
    dataArray: List<SleepGesture>,
    context: Context,
    lineChart: LineChart
) {
    // Markers are turned off on both paths, including when the chart is cleared.
    lineChart.setDrawMarkers(false)
    // An empty list clears the chart's data, so the chart falls back to its no-data state instead
    // of keeping the previous day's lines.
    if (dataArray.isEmpty()) {
        lineChart.data = null
        lineChart.notifyDataSetChanged();
        lineChart.invalidate()
    } else {
        // Resets any zoom, pan and touch tracking left from earlier data before the new sets are
        // installed.
        lineChart.fitScreen();
        lineChart.resetTracking()
        val sets: ArrayList<ILineDataSet> = arrayListOf()
        var tmpSleepRrs = arrayListOf<Entry>()
        // Zero marks "no previous reading", so the first record can never trigger a split.
        var beforeRecordTime = 0L
        for (e in dataArray) {
            val minutes = minutesBetween(e.recordTime, date.startOfDayMillis())
            // 中间有超过35分钟未测量, 就分段现实
            val differ = e.recordTime - beforeRecordTime
            // 35 * 60 * 1000 = 2,100,000 ms. Gaps are measured between neighbours in list order,
            // so the list must be ascending by recordTime; an out-of-order pair gives a negative
            // difference and never splits. Example: readings at 23:00, 23:20 and 00:30 give a
            // 70-minute gap before the third, producing two sets of two and one points.
            if (beforeRecordTime != 0L && differ > 35 * 60 * 1000) {
                // The label is the running set count ("0", "1", …), which only keeps labels
                // distinct.
                val lds = LineDataSet(tmpSleepRrs, "${sets.size}")
                styleLineDataSet(context, lds, "sleep_gesture")
                if (lds.getValues().isNotEmpty()) {
                    sets.add(lds)
                }
                // A fresh list is needed because the finished LineDataSet still holds the old one.
                tmpSleepRrs = arrayListOf()
            }
            tmpSleepRrs.add(Entry(minutes.toFloat(), e.value1.toFloat(), e))
            // The final segment has no following gap to flush it, so it is closed when the loop
            // reaches the object identical to the list's last element. The check is identity, not
            // equality.
            if (dataArray.last() === e) {
                val lds = LineDataSet(tmpSleepRrs, "${sets.size}")
                styleLineDataSet(context, lds, "sleep_gesture")
                if (lds.getValues().isNotEmpty()) {
                    sets.add(lds)
                }
            }
            beforeRecordTime = e.recordTime
        }
        lineChart.xAxis.setValueFormatter(DayAxisFormatter())
        // All segments go into one LineData, so they share the same axes and style but are drawn
        // as separate, unconnected lines.
        lineChart.setData(LineData(sets))
        lineChart.notifyDataSetChanged();
        lineChart.invalidate()
    }
}

/**
 * Uses the same segmenting as bindGestureChart, but styles the sets with the "sleep_apnea" key.
 */
fun bindApneaChart(
    date: Calendar,
    dataArray: List<SleepApnea>,
    context: Context,
    lineChart: LineChart
) {
    lineChart.setDrawMarkers(false)
    if (dataArray.isEmpty()) {
        lineChart.data = null
        lineChart.notifyDataSetChanged();
        lineChart.invalidate()
    } else {
        lineChart.fitScreen();
        lineChart.resetTracking()
        val sets: ArrayList<ILineDataSet> = arrayListOf()
        var tmpSleepRrs = arrayListOf<Entry>()
        var beforeRecordTime = 0L
        for (e in dataArray) {
            // The x value is in minutes relative to the chosen day's start, so the value formatter
            // must read minutes.
            val minutes = minutesBetween(e.recordTime, date.startOfDayMillis())
            // 中间有超过35分钟未测量, 就分段现实
            val differ = e.recordTime - beforeRecordTime
            if (beforeRecordTime != 0L && differ > 35 * 60 * 1000) {
                val lds = LineDataSet(tmpSleepRrs, "${sets.size}")
                styleLineDataSet(context, lds, "sleep_apnea")
                if (lds.getValues().isNotEmpty()) {
                    sets.add(lds)
                }
                tmpSleepRrs = arrayListOf()
            }
            tmpSleepRrs.add(Entry(minutes.toFloat(), e.value1.toFloat(), e))
            if (dataArray.last() === e) {
                val lds = LineDataSet(tmpSleepRrs, "${sets.size}")
                styleLineDataSet(context, lds, "sleep_apnea")
                if (lds.getValues().isNotEmpty()) {
                    sets.add(lds)
                }
            }
            beforeRecordTime = e.recordTime
        }

        lineChart.xAxis.setValueFormatter(DayAxisFormatter())
        lineChart.setData(LineData(sets))
        lineChart.notifyDataSetChanged();
        lineChart.invalidate()
    }
}

/**
 * Uses the same gap-split plotting for CardiacLoad value1, styled with the "cardiac_load" key.
 */
fun bindCardiacLoadChart(
    date: Calendar,
    dataArray: List<CardiacLoad>,
    context: Context,
    lineChart: LineChart
) {
    lineChart.setDrawMarkers(false)
    if (dataArray.isEmpty()) {
        lineChart.data = null
        lineChart.notifyDataSetChanged();
        lineChart.invalidate()
    } else {
        lineChart.fitScreen();
        lineChart.resetTracking()
        val sets: ArrayList<ILineDataSet> = arrayListOf()
        var tmpSleepRrs = arrayListOf<Entry>()
        var beforeRecordTime = 0L
        for (e in dataArray) {
            // date.startOfDayMillis() is recomputed for every record, but it depends only on date,
            // so all points share one origin.
            val minutes = minutesBetween(e.recordTime, date.startOfDayMillis())
            // 中间有超过35分钟未测量, 就分段现实
            val differ = e.recordTime - beforeRecordTime
            if (beforeRecordTime != 0L && differ > 35 * 60 * 1000) {
                val lds = LineDataSet(tmpSleepRrs, "${sets.size}")
                styleLineDataSet(context, lds, "cardiac_load")
                if (lds.getValues().isNotEmpty()) {
                    sets.add(lds)
                }
                tmpSleepRrs = arrayListOf()
            }
            tmpSleepRrs.add(Entry(minutes.toFloat(), e.value1.toFloat(), e))
            if (dataArray.last() === e) {
                val lds = LineDataSet(tmpSleepRrs, "${sets.size}")
                styleLineDataSet(context, lds, "cardiac_load")
                if (lds.getValues().isNotEmpty()) {
                    sets.add(lds)
                }
            }
            beforeRecordTime = e.recordTime
        }
        lineChart.xAxis.setValueFormatter(DayAxisFormatter())
        lineChart.setData(LineData(sets))
        lineChart.notifyDataSetChanged();
        lineChart.invalidate()
    }
}

/**
 * 绑定每日睡眠曲线图
 */
fun bindDailySleepLine(isPrecision: Boolean, dataArray: MutableList<BasicSleep>, chartDaily: View, defaultToDismiss: Boolean = true) {
    // Sorting mutates the caller's list; the two top-level wrappers pass a copy for this reason.
    if (dataArray.isNotEmpty()) {
        if (dataArray.size > 1) {
            // 按入睡时间排序
            dataArray.sortBy { it.sleepDown }
        }
        // Built by concatenating each session's sleepLine in start order, with one "2" per whole
        // minute of gap between sessions.
        var xlsStr = ""
        var before: BasicSleep? = null
        dataArray.forEach { e ->
            if (e.sleepLine.isNullOrEmpty()) {
                // Sessions with no stage string are skipped and do not become `before`, so the
                // next gap is measured from the last session that had one.
                return@forEach
            }
            // Filler is only inserted when both the previous session's times and the current end
            // time are positive. A session with a missing time is appended directly.
            if (before != null && before!!.sleepDown > 0 && before!!.sleepUp > 0 && e.sleepUp > 0) {
                // Overlapping sessions (current start before previous end) are joined with no
                // filler.
                if (e.sleepDown >= before!!.sleepUp) {
                    // 两次睡眠时间间隔的分钟数 60000毫秒 = 1分钟
                    val xine = ((e.sleepDown - before!!.sleepUp) / 60000).toInt()
                    var tmpInsertChar = ""
                    for (i in 0 until xine) {
                        tmpInsertChar += "2"
                    }
                    // 每个间隔分钟用"2"填充
                    xlsStr += tmpInsertChar
                }
            }
            xlsStr += "${e.sleepLine ?: ""}"
            before = e
        }

        // 将睡眠状态显示在柱状图上
        val sleepDown = dataArray.first().sleepDown
        val sleepUp = dataArray.last().sleepUp
        if (chartDaily is SleepDiagram) {
            chartDaily.setSleepData(xlsStr, sleepDown, sleepUp)
            // With defaultToDismiss, the view hides itself when every session lacked a stage
            // string. Otherwise it is shown even when empty.
            if (defaultToDismiss) {
                chartDaily.visibility = if (xlsStr.isEmpty()) View.GONE else View.VISIBLE
            } else {
                chartDaily.visible()
            }

        } else if (chartDaily is SleepBar) {
            chartDaily.setSleepData(xlsStr, sleepDown, sleepUp)
            if (defaultToDismiss) {
                chartDaily.visibility = if (xlsStr.isEmpty()) View.GONE else View.VISIBLE
            } else {
                chartDaily.visible()
            }

        } else if (chartDaily is NewSleepBar) {
            // NewSleepBar receives only the stage string, not the start and end times.
            chartDaily.setSleepLine(xlsStr)
            if (defaultToDismiss) {
                chartDaily.visibility = if (xlsStr.isEmpty()) View.GONE else View.VISIBLE
            } else {
                chartDaily.visible()
            }
        }
    } else {
        // With no records, each known view is reset to an empty string and its visibility is left
        // unchanged. Other view types are ignored on both paths.
        if (chartDaily is SleepDiagram) {
            chartDaily.setSleepData("")
        } else if (chartDaily is SleepBar) {
            chartDaily.setSleepData("")
        } else if (chartDaily is NewSleepBar) {
            chartDaily.setSleepLine("")
        }
    }
}

/**
 * 绑定睡眠时长趋势柱线图
 * @type: 1=日 7=周 30=月
 */
fun bindDurationBarChart(
    calendar: Calendar,
    dataArray: List<SleepDurationStatistics>,
    type: Int,
    context: Context,
    barChart: BarChart
) {
    // An empty list clears the chart's data and redraws it.
    if (dataArray.isEmpty()) {
        barChart.data = null
        barChart.notifyDataSetChanged();
        barChart.invalidate()
    } else {
        barChart.fitScreen();
        barChart.resetTracking()
        val entries = arrayListOf<BarEntry>()
        // Starting at -0.4 leaves room for the left half of the bar at index 0.
        barChart.xAxis.setAxisMinimum(-0.4f) //起点
        barChart.xAxis.setAxisMaximum(
            when (type) {
                7 -> calendar.getMaximum(
                    Calendar.DAY_OF_WEEK
                ) - 1 + 0.4f
                30 -> calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1 + 0.4f
                else -> calendar.getMaximum(Calendar.MONTH) + 0.4f
            }
        )
        for (e in dataArray) {
            entries.add(
                BarEntry(
                    when (type) {
                        // Type 1 shares the else branch here, so its x positions come from
                        // getMonthIndex, like the other non-week, non-month types.
                        7 -> getDayOfWeekIndex(e.recordTime).toFloat()
                        30 -> getDayOfMonthIndex(e.recordTime).toFloat()
                        else -> getMonthIndex(e.recordTime).toFloat()
                    },
                    floatArrayOf(
                        e.deepSleepTime.toFloat(),
                        e.lowSleepTime.toFloat(),
                        e.remSleepTime.toFloat(),
                        e.wakeupDuration.toFloat()
                    ),
                    e
                )
            )
        }
        val bds = BarDataSet(entries, "")
        styleBarDataSet(context, bds)
        // Unlike the x position, the formatter has its own case for type 1.
        barChart.xAxis.setValueFormatter(
            when (type) {
                1 -> DayAxisFormatter()
                7 -> WeekdayAxisFormatter()
                30 -> DayAxisFormatter2(calendar)
                else -> MonthDayAxisFormatter()
            }
        )
        val bcd = BarData(arrayListOf<IBarDataSet>(bds))
        // Bar widths are in x-axis units. For example, 0.6 leaves a 0.4 gap between neighbouring
        // month days.
        bcd.setBarWidth(
            when (type) {
                1 -> 0.9f
                7 -> 0.2f
                30 -> 0.6f
                else -> 0.3f
            }
        )
        // The left axis is disabled because the data set depends on the right axis.
        barChart.setData(bcd)
        barChart.axisLeft.setEnabled(false)
        barChart.invalidate()
    }
}

/**
 * 绑定睡眠时长占比图
 * deepSleepTime: 深度睡眠时长
 * lowSleepTime: 浅度睡眠时长
 * remSleepTime: REM时长
 * wakeupDuration: 清醒时长
 */
fun bindDurationPieChart(
    statistic: SleepDurationStatistics,
    pieChart: PieChart
) {
    // Durations are in seconds. Each one is split into whole hours and leftover whole minutes, and
    // a part is shown only if it is above zero. Example: 5400 s → 1 hour and 30 minutes. A value
    // under 60 s leaves both parts empty, so its label ends at the colon.
    val entries = ArrayList<PieEntry>()
    val deepSleepTimeHour = statistic.deepSleepTime / 3600
    val deepSleepTimeMinute = (statistic.deepSleepTime % 3600) / 60
    var deepSleepTimeHourStr = ""
    if (deepSleepTimeHour > 0) {
        deepSleepTimeHourStr = "$deepSleepTimeHour${getStringRes(R.string.hour)}"
    }
    var deepSleepTimeMinuteStr = ""
    if (deepSleepTimeMinute > 0) {
        deepSleepTimeMinuteStr = "$deepSleepTimeMinute${getStringRes(R.string.minute)}"
    }
    val lowSleepTimeHour = statistic.lowSleepTime / 3600
    val lowSleepTimeMinute = (statistic.lowSleepTime % 3600) / 60
    var lowSleepTimeHourStr = ""
    if (lowSleepTimeHour > 0) {
        lowSleepTimeHourStr = "$lowSleepTimeHour${getStringRes(R.string.hour)}"
    }
    var lowSleepTimeMinuteStr = ""
    if (lowSleepTimeMinute > 0) {
        lowSleepTimeMinuteStr = "$lowSleepTimeMinute${getStringRes(R.string.minute)}"
    }

    val remSleepTimeHour = statistic.remSleepTime / 3600
    val remSleepTimeMinute = (statistic.remSleepTime % 3600) / 60
    var remSleepTimeHourStr = ""
    if (remSleepTimeHour > 0) {
        remSleepTimeHourStr = "$remSleepTimeHour${getStringRes(R.string.hour)}"
    }
    var remSleepTimeMinuteStr = ""
    if (remSleepTimeMinute > 0) {
        remSleepTimeMinuteStr = "$remSleepTimeMinute${getStringRes(R.string.minute)}"
    }

    val wakeupDurationHour = statistic.wakeupDuration / 3600
    val wakeupDurationMinute = (statistic.wakeupDuration % 3600) / 60
    var wakeupDurationHourStr = ""
    if (wakeupDurationHour > 0) {
        wakeupDurationHourStr = "$wakeupDurationHour${getStringRes(R.string.hour)}"
    }
    var wakeupDurationMinuteStr = ""
    if (wakeupDurationMinute > 0) {
        wakeupDurationMinuteStr = "$wakeupDurationMinute${getStringRes(R.string.minute)}"
    }

    // Colors are added alongside entries, so the i-th color always belongs to the i-th slice even
    // when zero-length stages are omitted.
    val colors = ArrayList<Int>()
    // A zero duration adds no slice, so no empty slice or legend entry is drawn.
    if (statistic.deepSleepTime != 0) {
        entries.add(
            PieEntry(
                statistic.deepSleepTime.toFloat(),
                "${getStringRes(R.string.sleep_deep_duration)}:${deepSleepTimeHourStr}${deepSleepTimeMinuteStr}"
            )
        )
        colors.add(getColorCompat(R.color.label_1))
    }
    if (statistic.lowSleepTime != 0) {
        entries.add(
            PieEntry(
                statistic.lowSleepTime.toFloat(),
                "${getStringRes(R.string.sleep_low_duration)}:${lowSleepTimeHourStr}${lowSleepTimeMinuteStr}"
            )
        )
        colors.add(getColorCompat(R.color.label_2))
    }
    if (statistic.remSleepTime != 0) {
        entries.add(
            PieEntry(
                statistic.remSleepTime.toFloat(),
                "${getStringRes(R.string.sleep_rem_duration)}:${remSleepTimeHourStr}${remSleepTimeMinuteStr}"
            )
        )
        colors.add(getColorCompat(R.color.label_3))
    }
    if (statistic.wakeupDuration != 0) {
        entries.add(
            PieEntry(
                statistic.wakeupDuration.toFloat(),
                "${getStringRes(R.string.sleep_awake_duration)}:${wakeupDurationHourStr}${wakeupDurationMinuteStr}"
            )
        )
        colors.add(getColorCompat(R.color.label_4))
    }
    val dataSet: PieDataSet = PieDataSet(entries, "")
    dataSet.setDrawIcons(false)
    // No gap is left between slices.
    dataSet.setSliceSpace(0f);//分隔割缝隙
    dataSet.setColors(colors)
    val data: PieData = PieData(dataSet)
    // Values are hidden on the slices; the labels with durations appear through the legend
    // entries.
    data.setDrawValues(false)
    // The animation is set up before the data, and highlightValues(null) clears any highlight left
    // from earlier data.
    pieChart.animateY(1000, Easing.EaseInOutQuad)
    pieChart.setData(data)
    pieChart.highlightValues(null)
    pieChart.invalidate()
}

/**
 * Uses the same gap-split plotting for SleepHypoxia value1, styled with the "sleep_hypoxia" key.
 */
fun bindHypoxiaChart(
    date: Calendar,
    dataArray: List<SleepHypoxia>,
    context: Context,
    lineChart: LineChart
) {
    lineChart.setDrawMarkers(false)
    if (dataArray.isEmpty()) {
        lineChart.data = null
        lineChart.notifyDataSetChanged();
        lineChart.invalidate()
    } else {
        lineChart.fitScreen();
        lineChart.resetTracking()
        val sets: ArrayList<ILineDataSet> = arrayListOf()
        var tmpSleepRrs = arrayListOf<Entry>()
        var beforeRecordTime = 0L
        for (e in dataArray) {
            val minutes = minutesBetween(e.recordTime, date.startOfDayMillis())
            // 中间有超过35分钟未测量, 就分段现实
            val differ = e.recordTime - beforeRecordTime
            if (beforeRecordTime != 0L && differ > 35 * 60 * 1000) {
                val lds = LineDataSet(tmpSleepRrs, "${sets.size}")
                styleLineDataSet(context, lds, "sleep_hypoxia")
                if (lds.getValues().isNotEmpty()) {
                    sets.add(lds)
                }
                tmpSleepRrs = arrayListOf()
            }
            tmpSleepRrs.add(Entry(minutes.toFloat(), e.value1.toFloat(), e))
            if (dataArray.last() === e) {
                val lds = LineDataSet(tmpSleepRrs, "${sets.size}")
                styleLineDataSet(context, lds, "sleep_hypoxia")
                if (lds.getValues().isNotEmpty()) {
                    sets.add(lds)
                }
            }
            beforeRecordTime = e.recordTime
        }
        lineChart.xAxis.setValueFormatter(DayAxisFormatter())
        lineChart.setData(LineData(sets))
        lineChart.notifyDataSetChanged();
        lineChart.invalidate()
    }
}

/**
 * Uses the same gap-split plotting for SleepRespiratoryRate value1, styled with the "respiratory"
 * key. That key is the only one that gets a filled area.
 */
fun bindRespiratoryChart(
    date: Calendar,
    dataArray: List<SleepRespiratoryRate>,
    context: Context,
    lineChart: LineChart
) {
    lineChart.setDrawMarkers(false)
    if (dataArray.isEmpty()) {
        lineChart.data = null
        lineChart.notifyDataSetChanged();
        lineChart.invalidate()
    } else {
        lineChart.fitScreen();
        lineChart.resetTracking()
        val sets: ArrayList<ILineDataSet> = arrayListOf()
        var tmpSleepRrs = arrayListOf<Entry>()
        var beforeRecordTime = 0L
        for (e in dataArray) {
            val minutes = minutesBetween(e.recordTime, date.startOfDayMillis())
            // 中间有超过35分钟未测量, 就分段现实
            val differ = e.recordTime - beforeRecordTime
            if (beforeRecordTime != 0L && differ > 35 * 60 * 1000) {
                val lds = LineDataSet(tmpSleepRrs, "${sets.size}")
                styleLineDataSet(context, lds, "respiratory")
                if (lds.getValues().isNotEmpty()) {
                    sets.add(lds)
                }
                tmpSleepRrs = arrayListOf()
            }
            tmpSleepRrs.add(Entry(minutes.toFloat(), e.value1.toFloat(), e))
            if (dataArray.last() === e) {
                val lds = LineDataSet(tmpSleepRrs, "${sets.size}")
                styleLineDataSet(context, lds, "respiratory")
                if (lds.getValues().isNotEmpty()) {
                    sets.add(lds)
                }
            }
            beforeRecordTime = e.recordTime
        }

        lineChart.xAxis.setValueFormatter(DayAxisFormatter())
        lineChart.setData(LineData(sets))
        lineChart.notifyDataSetChanged();
        lineChart.invalidate()
    }
}

@SuppressLint("ClickableViewAccessibility")
fun applyLineAxisStyle(context: Context, lineChart: LineChart, measureType: String, scrollView: NestedScrollView) {

    // The shared line-chart style is applied first, and the right-axis settings below then
    // override it for the measure type.
    TemperatureCharts.styleLineChart(context, lineChart, scrollView)

    // Existing limit lines are removed first so repeated calls do not stack duplicate reference
    // lines.
    lineChart.axisRight.removeAllLimitLines()
    // Keys not listed keep the base axis settings from TemperatureCharts.
    when (measureType) {
        "sleep_gesture" -> {
            lineChart.axisRight.setAxisMinimum(0f)
            lineChart.axisRight.setAxisMaximum(90f)
            lineChart.axisRight.setLabelCount(4)
        }

        "respiratory" -> {
            // Respiratory uses 0–60 without a fixed label count, plus dashed reference lines at 12
            // and 20 marking the labelled band.
            lineChart.axisRight.setAxisMinimum(0f)
            lineChart.axisRight.setAxisMaximum(60f)
            // 12-20
            val limitLine1 = LimitLine(12f, getStringRes(R.string.larger_than_12_tpm))
            limitLine1.setLineWidth(0.5f)
            limitLine1.setTextSize(8f)
            limitLine1.setTextColor(ThemeAttrHelper.getThemeColor(context, R.attr.text_4))
            limitLine1.enableDashedLine(10f, 5f, 10f)
            limitLine1.setLineColor(ThemeAttrHelper.getThemeColor(context, R.attr.text_4))
            limitLine1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP)
            lineChart.axisRight.addLimitLine(limitLine1)

            val limitLine2 = LimitLine(20f, getStringRes(R.string.less_than_20_tpm))
            limitLine2.setLineWidth(0.5f)
            limitLine2.setTextSize(8f)
            limitLine2.setTextColor(ThemeAttrHelper.getThemeColor(context, R.attr.text_4))
            limitLine2.enableDashedLine(10f, 5f, 10f)
            limitLine2.setLineColor(ThemeAttrHelper.getThemeColor(context, R.attr.text_4))
            limitLine2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP)
            lineChart.axisRight.addLimitLine(limitLine2)
        }

        "sleep_apnea" -> {
            lineChart.axisRight.setAxisMinimum(0f)
            lineChart.axisRight.setAxisMaximum(120f)
            lineChart.axisRight.setLabelCount(4)
        }

        "sleep_hypoxia" -> {
            lineChart.axisRight.setAxisMinimum(0f)
            lineChart.axisRight.setAxisMaximum(120f)
            lineChart.axisRight.setLabelCount(4)
        }

        "cardiac_load" -> {
            lineChart.axisRight.setAxisMinimum(0f)
            lineChart.axisRight.setAxisMaximum(60f)
            lineChart.axisRight.setLabelCount(4)
        }
    }
}

/**
 * Takes the same measure-type keys as applyLineAxisStyle, so a set styled here matches its chart's
 * axis.
 */
fun styleLineDataSet(context: Context, lds: LineDataSet, measureType: String) {
    TemperatureCharts.styleLineDataSet(context, lds)
    when (measureType) {
        "sleep_gesture" -> {
            lds.setDrawFilled(false)
        }

        "respiratory" -> {
            lds.setDrawFilled(true)
        }

        "sleep_apnea" -> {
            lds.setDrawFilled(false)
        }

        "sleep_hypoxia" -> {
            lds.setDrawFilled(false)
        }

        "cardiac_load" -> {
            lds.setDrawFilled(false)
        }
    }
    // The gradient is attached for every key, but it is drawn only where fill was enabled above.
    lds.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.gradient_heart_rate_data_chart_bg))
}

/**
 * The four stack labels and colors line up by position with the deep, light, REM and awake values
 * in each BarEntry.
 */
fun styleBarDataSet(context: Context, bds: BarDataSet) {
    bds.setDrawValues(false)
    // The set is bound to the right axis, which styleBarChart enables and scales while hiding the
    // left one.
    bds.setAxisDependency(YAxis.AxisDependency.RIGHT)
    bds.setStackLabels(
        arrayOf(
            getStringRes(R.string.sleep_deep_duration), getStringRes(R.string.sleep_low_duration),
            getStringRes(R.string.sleep_rem_duration), getStringRes(R.string.sleep_awake_duration)
        )
    )
    bds.setColors(
        arrayListOf(
            getColorCompat(R.color.label_1),
            getColorCompat(R.color.label_2),
            getColorCompat(R.color.label_3),
            getColorCompat(R.color.label_4)
        )
    )
    bds.setHighLightColor(ThemeAttrHelper.getThemeColor(context, R.attr.colorPrimary))
    bds.setHighLightAlpha(128)
}

@SuppressLint("ClickableViewAccessibility")
fun styleBarChart(context: Context, barChart: BarChart, scrollView: NestedScrollView) {
    //-------------------设置是否显示表格--------------------
    barChart.setDrawGridBackground(false)
    barChart.getDescription().setEnabled(false)
    //不显示边界
    barChart.setDrawBorders(false)
    //---------------设置Y轴--------------------------
    //左边主轴隐藏
    barChart.getAxisLeft().setEnabled(false)
    //右边副轴显示
    val rightAxis: YAxis = barChart.getAxisRight()
    rightAxis.setEnabled(true)
    barChart.getAxisRight().setGridColor(ThemeAttrHelper.getThemeColor(context, R.attr.divider_1))
    barChart.getAxisRight().setGridLineWidth(0.5f)
    //--------------缩放------------------------
    barChart.setTouchEnabled(true)
    //能否拖拽
    barChart.setDragEnabled(true)
    //能否在X轴方向上进行缩放
    barChart.setScaleXEnabled(true)
    //能否在Y轴方向上进行缩放
    barChart.setScaleYEnabled(false)
    //-------------------设置图例标签--------------------
    val mLegend: Legend = barChart.getLegend()
    mLegend.setEnabled(true)
    barChart.setNoDataTextColor(ThemeAttrHelper.getThemeColor(context, R.attr.colorPrimary))
    barChart.setNoDataText(getStringRes(R.string.no_data))
    //-----------------设置图例的标签形式------------------
    mLegend.setFormSize(10f)
    mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP)
    mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER)
    mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL)
    //图例标签的形状
    mLegend.setForm(Legend.LegendForm.CIRCLE)
    //图例标签文字颜色
    mLegend.setTextColor(ThemeAttrHelper.getThemeColor(context, R.attr.text_1))
    //图例标签文字大小
    mLegend.setTextSize(12f)
    mLegend.setDrawInside(true)
    mLegend.setWordWrapEnabled(false)
    mLegend.setXEntrySpace(15f)
    mLegend.setYEntrySpace(0f)
    //---------------设置X轴-----------------------
    val xAxis: XAxis = barChart.getXAxis()
    xAxis.setDrawGridLines(false)
    xAxis.setDrawAxisLine(false)
    //设置X轴的位置
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
    xAxis.setTextColor(ThemeAttrHelper.getThemeColor(context, R.attr.text_4))
    //设置网格是否可用
    xAxis.setDrawLabels(false)
    xAxis.setAxisLineColor(ThemeAttrHelper.getThemeColor(context, R.attr.text_1))
    xAxis.setGranularity(1f)
    xAxis.setAvoidFirstLastClipping(true)
    //---------------设置Y轴--------------------------
    rightAxis.setGranularityEnabled(true)
    // Bar values are seconds, so a granularity of 3600 keeps axis steps at whole hours.
    rightAxis.setGranularity(3600f)
    rightAxis.setDrawLimitLinesBehindData(false)
    rightAxis.setDrawGridLines(false)
    rightAxis.setDrawAxisLine(false)
    rightAxis.setDrawTopYLabelEntry(true)
    rightAxis.enableGridDashedLine(10f, 5f, 10f)
    // Leaves 40% extra space above the tallest bar for the legend, which is drawn inside the
    // chart.
    rightAxis.setSpaceTop(40f)
    //设置右轴从零开始
    rightAxis.setAxisMinimum(0f)
    //设置y轴线颜色
    rightAxis.setAxisLineColor(ThemeAttrHelper.getThemeColor(context, R.attr.text_4))
    //设置Y轴字体数字颜色
    rightAxis.setZeroLineColor(ThemeAttrHelper.getThemeColor(context, R.attr.text_4))
    rightAxis.setTextColor(ThemeAttrHelper.getThemeColor(context, R.attr.text_4))
    //---------------设置限制线--------------------------
    //1 - 8
    for(i in 1.until(9)) {
        val limitLine = LimitLine(i * 3600f, "${i}${getStringRes(R.string.hour)}")
        limitLine.setLineWidth(0.5f)
        limitLine.setTextSize(8f)
        limitLine.setTextColor(ThemeAttrHelper.getThemeColor(context, R.attr.text_4))
        limitLine.enableDashedLine(10f, 5f, 10f)
        limitLine.setLineColor(ThemeAttrHelper.getThemeColor(context, R.attr.text_4))
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP)
        rightAxis.addLimitLine(limitLine)
    }
    // Passes the chart and its enclosing scroll view to bindDirectionLock after all styling is
    // done.
    bindDirectionLock(barChart, scrollView)
}

fun stylePieChart(context: Context, pieChart: PieChart) {
    //是否用百分比显示
    pieChart.setUsePercentValues(true)
    //是否绘制条目标签
    pieChart.setDrawEntryLabels(false)
    //是否允许中间文字
    pieChart.setDrawCenterText(true)
    //中间文字大小
    pieChart.setCenterTextSize(14f)
    //中间文字颜色
    pieChart.setCenterTextColor(ThemeAttrHelper.getThemeColor(context, R.attr.text_1))
    pieChart.setCenterText(getStringRes(R.string.sleep_ratio))
    //饼状图是否中空
    pieChart.setDrawHoleEnabled(true)
    //中空部分半径
    pieChart.setHoleRadius(60f)
    pieChart.setTransparentCircleRadius(60f)
    pieChart.getDescription().setEnabled(false)
    //初始旋转角度
    pieChart.setRotationAngle(0f)
    //能否手动旋转
    pieChart.setRotationEnabled(false)
    //点击是否高亮
    pieChart.setHighlightPerTapEnabled(false)
    pieChart.setHoleColor(ThemeAttrHelper.getThemeColor(context, R.attr.windowBg_1))
    // The 90-unit right offset leaves room for the vertical legend, which is aligned right and
    // drawn inside the chart.
    pieChart.setExtraOffsets(5f, 5f, 90f, 5f)
    //----------------------图例标签---------------------
    val mLegend = pieChart.getLegend()
    //显示位置垂直居中，水平靠右
    mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER)
    mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT)
    mLegend.setOrientation(Legend.LegendOrientation.VERTICAL)
    mLegend.setDrawInside(true)
    //标签文字大小
    mLegend.setTextSize(14f)
    //标签文字颜色
    mLegend.setTextColor(ThemeAttrHelper.getThemeColor(context, R.attr.text_1))
    //图例标签的形状
    mLegend.setForm(Legend.LegendForm.CIRCLE)
    mLegend.setFormSize(12f)
    mLegend.setWordWrapEnabled(true)
    mLegend.setYEntrySpace(5f)
    mLegend.setYOffset(-10f)
    mLegend.setXOffset(5f)
}
}

// The names the home cards and sub-modules use for bindDailySleepLine.
fun fillSleepDurationDailyChartData(flag: Boolean, dataArray: List<BasicSleep>, chartDaily: View) =
    SleepChartBinder.bindDailySleepLine(flag, dataArray.toMutableList(), chartDaily)
/**
 * Both wrappers copy the list with toMutableList, so the sort in bindDailySleepLine does not
 * reorder the caller's data. They pass flag as isPrecision and keep the default defaultToDismiss =
 * true.
 */
fun bindSleepDiagram(flag: Boolean, dataArray: List<BasicSleep>, chartDaily: View) =
    SleepChartBinder.bindDailySleepLine(flag, dataArray.toMutableList(), chartDaily)
