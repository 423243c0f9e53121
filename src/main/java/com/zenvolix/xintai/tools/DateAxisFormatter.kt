/*
 * Turns an x-axis index into an "MM/dd" label taken from the matching timestamp in times.
 */
package com.zenvolix.xintai.tools

import util.formatMillis
import com.github.mikephil.charting.formatter.ValueFormatter

class DateAxisFormatter(val times: List<Long>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        val total = times.size
        val index = value.toInt()
        // Any index outside times, including negative ones from padding, gets an empty label.
        return if (index in 0 until total) {
            formatMillis(times[index], "MM/dd")
        } else {
            ""
        }
    }
}
