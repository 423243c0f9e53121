/*
 * Groups one sport record's measurements as a mutable data class, with no logic of its own.
 */
package com.zenvolix.xintai.entity

/**
 * startTime, endTime and recordTime are Long, speed is Double, and every other field is Int.
 */
data class SportMinute(
    var calorie: Int,
    var distance: Int,
    var duration: Int,
    var startTime: Long,
    var endTime: Long,
    var heartRate: Int,
    var maxHeartRate: Int,
    var minHeartRate: Int,
    var minute: Int,
    var oxTime : Int,
    var pauseTime: Int,
    var pauseCount : Int,
    var recordTime: Long,
    var speed: Double,
    var sportCount: Int,
    var step: Int
)
