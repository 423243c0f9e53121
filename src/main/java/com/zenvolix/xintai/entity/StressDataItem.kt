/*
 * Holds one graded score with its start and end times as Long values.
 */
package com.zenvolix.xintai.entity

data class StressDataItem(
    var end_time: Long,
    var grade: Int,
    var score: Int,
    var start_time: Long
)
