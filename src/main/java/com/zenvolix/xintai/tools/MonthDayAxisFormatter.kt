/*
 * Turns a 0-based month index into a 1-based label, so 0 shows "1" and 11 shows "12".
 */
package com.zenvolix.xintai.tools

import com.github.mikephil.charting.formatter.ValueFormatter

class MonthDayAxisFormatter() : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        val month = value.toInt()

        // Any value outside 0..11 gets an empty label.
        if (month in 0..11) {
            return (month + 1).toString()
        }

        return ""
    }
}
