/*
 * Holds one reading's minimum, average and maximum values, timed by recordTime or by a year-month
 * recordDate.
 */
package com.zenvolix.xintai.entity

import com.zenvolix.xintai.tools.parseDateMillis

data class StressItem(
    val recordTime: Long?,
    val recordDate: String?,
    val minValue: Double?,
    val avgValue: Double?,
    val maxValue: Double?
) {

    /**
     * Prefers recordTime, parses recordDate as yyyy-MM only when it is seven characters long, and
     * otherwise returns 0.
     */
    fun getCalTimeMillis(): Long {
        return if (recordTime != null) {
            recordTime
        } else {
            if (recordDate != null && recordDate.length == 7) parseDateMillis(
                recordDate,
                "yyyy-MM"
            ) else 0
        }
    }
}
