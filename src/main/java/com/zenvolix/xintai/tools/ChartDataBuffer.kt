/*
 * Holds x values, y values and chart entries for one line chart; clear empties all three lists and
 * resets initialValue to 9.
 */
package com.zenvolix.xintai.tools

import com.github.mikephil.charting.data.Entry

class ChartDataBuffer {
    val maxSize = 500
    val xValues = mutableListOf<Float>()
    val yValues = mutableListOf<Float>()
    val entries = mutableListOf<Entry>()
    var initialValue = 9f

    fun clear() {
        xValues.clear()
        yValues.clear()
        entries.clear()
        initialValue = 9f
    }
}
