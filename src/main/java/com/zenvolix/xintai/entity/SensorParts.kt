package com.zenvolix.xintai.entity

/** One accelerometer sample of the raw sensor upload, like Gyros. */
data class ACCs(
    var x: Long,
    var y: Long,
    var z: Long,
)

/** An error the sleep upload reports: its code and when it happened. */
data class ErrCodeArr(
    var errCode: Int,
    var time: Long,
)

/** A point of a located asset (/device location answers). */
data class XtLocation(
    val lat: Double,
    val lng: Double,
)
