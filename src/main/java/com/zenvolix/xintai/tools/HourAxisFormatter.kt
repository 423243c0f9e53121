package com.zenvolix.xintai.tools

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * The one-day axis in seconds after midnight, labelled HH:mm. Values outside the day get an empty
 * label.
 */
class HourAxisFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        val seconds = value.toInt()
        return if (seconds !in 0..24 * 3600) "" else String.format("%02d:%02d", seconds / 3600, seconds % 3600 / 60)
    }
}
