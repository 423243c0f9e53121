/*
 * Labels only x values that are multiples of frequency, as seconds offset by startSecond; with
 * frequency 10 and startSecond 5, value 30 reads "8S".
 */
package com.zenvolix.xintai.tools

import com.github.mikephil.charting.formatter.ValueFormatter

class TimeAxisFormatter(private val frequency: Int, private val startSecond: Int) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        val v = value.toInt()
        return if (v % frequency == 0) {
            "${v / frequency + startSecond}S"
        } else {
            ""
        }
    }
}
