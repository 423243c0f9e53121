/*
 * One hrv reading as a Double paired with a Long time.
 */
package com.zenvolix.xintai.entity

data class HRVMultiDaysItem(
    val hrv: Double,
    val time: Long
)
