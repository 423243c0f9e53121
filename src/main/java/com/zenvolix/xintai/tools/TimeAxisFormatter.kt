package com.zenvolix.xintai.tools

class TimeAxisFormatter(private val frequency: Int, private val startSecond: Int) : g9.d_2() {
    /**
     * Only every frequency-th index gets a label, e.g. frequency 25 and start 0: index 50 shows
     * 2S.
     */
    override fun f(value: Float): String {
        val v = value.toInt()
        return if (v % frequency == 0) {
            "${v / frequency + startSecond}S"
        } else {
            ""
        }
    }
}
