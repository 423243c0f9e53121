package com.zenvolix.xintai.tools

import util.formatMillis

class DateAxisFormatter(val times: List<Long>) : g9.d_2() {
    /**
     * toInt truncates toward zero, so 2.9 reads times[2] and -0.4 reads times[0]. Anything outside
     * the list gets an empty label.
     */
    override fun f(value: Float): String {
        val total = times.size
        val index = value.toInt()
        return if (index in 0 until total) {
            formatMillis(times[index], "MM/dd")
        } else {
            ""
        }
    }
}
