/*
 * One VO2 max reading with its time span, heart rate and status; only recordTime is mutable.
 */
package com.zenvolix.xintai.entity

data class VO2MaxItem(
    var recordTime: Long,
    val recordDate: String,
    val startTime: Long, // 开始时间
    val endTime: Long, // 结束时间
    val heartRate: Int,
    val vo2Max: Double,
    val status: Int
)
