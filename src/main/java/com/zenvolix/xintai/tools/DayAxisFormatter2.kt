/*
 * Labels a zero-based day index as month/day for the calendar's month; value 4 in month index 2
 * gives "3/5", and an out-of-range day or month gives a blank label.
 */
package com.zenvolix.xintai.tools

import utils.getMonth
import java.util.Calendar
import com.github.mikephil.charting.formatter.ValueFormatter

class DayAxisFormatter2(val calendar: Calendar) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        val month = calendar.getMonth()
        val daysMax = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1
        if (month !in 0..11) {
            return ""
        }
        val days = value.toInt()
        return if (days !in 0..daysMax) {
            ""
        } else {
            "${month + 1}/${days + 1}"
        }
    }

}
