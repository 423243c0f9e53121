/*
 * Integer date-time parts, rendered as text by dateStr.
 */
package com.zenvolix.xintai.entity

data class GlucometerDate(
    val year: Int,
    val monthValue: Int,
    val dayOfMonth: Int,
    val hour: Int,
    val minute: Int,
    val second: Int
) {
    val dateStr: String
        get() {
            // Zero-pads each field, so month 3 prints as 03; recomputed on every read.
            return String.format("%04d-%02d-%02d %02d:%02d:%02d",
                year, monthValue, dayOfMonth, hour, minute, second)
        }
}
