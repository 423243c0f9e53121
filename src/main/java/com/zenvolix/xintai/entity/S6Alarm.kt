/*
 * Describes one alarm and encodes it as a single text record for the device.
 */
package com.zenvolix.xintai.entity

/**
 * Description: S6闹钟
 */
data class S6Alarm(
    var id: Int,
    var isEnable: Boolean,
    val hour: Int,
    val minute: Int,
    val weeks: String
) {

    /**
     * Builds "id=HHMM!days!flag". The days are the characters of weeks joined by "+", and the flag
     * is 0 when enabled and 1 when disabled; id 3, 7:05, weeks "135", enabled gives
     * "3=0705!1+3+5!0".
     */
    fun toStr() = StringBuilder().apply {

        append(id.toString())
        append("=%02d%02d".format(hour, minute))
        append("!")

        for (i in weeks.indices) {
            append(weeks[i])

            if (i < weeks.length - 1) {
                append("+")
            }
        }

        append("!")
        append(
            if (isEnable) {
                "0"
            } else {
                "1"
            }
        )
    }.toString()
}
