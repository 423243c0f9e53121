/*
 * Holds one sleep record: a date string, sleepDown and sleepUp times, stage durations, a record
 * time and segment data in sleepLine.
 */
package com.zenvolix.xintai.entity

data class StandardSleep @JvmOverloads constructor(
    var sleepDate: String = "",
    var sleepDown: Long = 0,
    var sleepUp: Long = 0,
    var totalSleepTime: Int = 0,
    var lightSleepTime: Int = 0,
    var deepSleepTime: Int = 0,
    var remSleepTime: Int = 0,
    var wakeTime: Int = 0,
    var recordTime: Long = 0,//记录日期时间
    var sleepLine: String = "",//分段数据
    var type: Int? = 0,
)
