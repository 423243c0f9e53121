package com.zenvolix.xintai.tools

/**
 * clear puts initialValue back to 9, its starting value.
 */
class ChartDataBuffer {
    val maxSize = 500
    val xValues = mutableListOf<Float>()
    val yValues = mutableListOf<Float>()
    val entries = mutableListOf<f9.o>()
    var initialValue = 9f

    fun clear() {
        xValues.clear()
        yValues.clear()
        entries.clear()
        initialValue = 9f
    }
}
