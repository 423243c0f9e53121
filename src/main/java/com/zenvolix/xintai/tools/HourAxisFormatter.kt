package com.zenvolix.xintai.tools

/**
 * The one-day axis in seconds after midnight, labelled HH:mm. Values outside the day get an empty
 * label.
 */
class HourAxisFormatter : g9.d_2() {
    override fun f(value: Float): String {
        val seconds = value.toInt()
        return if (seconds !in 0..24 * 3600) "" else String.format("%02d:%02d", seconds / 3600, seconds % 3600 / 60)
    }
}
