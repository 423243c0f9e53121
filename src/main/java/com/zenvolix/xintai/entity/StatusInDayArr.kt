/*
 * Holds one day's sleep summary, with start, end, fall-asleep and wake-up times plus scores,
 * efficiency and counts.
 */
package com.zenvolix.xintai.entity

/**
 * No parameter has a default, so every field must be given; validData is the only Double.
 */
data class StatusInDayArr(
    var deepSleepPartCnt: Int,
    var endTime: Long,
    var fallAsleepTime: Long,
    var goBedTime: Int,
    var sleepEfficiency: Int,
    var sleepLatency: Int,
    var sleepScore: Int,
    var sleepScoreOrign: Int,
    var snoreFreq: Int,
    var startTime: Long,
    var validData: Double,
    var wakeUpTime: Long
)
