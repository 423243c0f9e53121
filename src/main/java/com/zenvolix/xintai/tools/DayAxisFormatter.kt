package com.zenvolix.xintai.tools

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * The one-day axis: each index is minutesPerIndex minutes after midnight (10 gives the 144 slots
 * of a day), labelled HH:mm. Indexes outside the day get an empty label.
 */
class DayAxisFormatter(private val minutesPerIndex: Int = 10) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        val minutes = (value * minutesPerIndex).toInt()
        return if (minutes !in 0..24 * 60) "" else String.format("%02d:%02d", minutes / 60, minutes % 60)
    }
}
