package com.zenvolix.xintai.entity

/**
 * A geofence of a 4G watch (/geography/fence/...): centre, radius in metres and whether leaving
 * or entering it is reported (remindModel 0 off).
 */
data class FSeriesFenceDetail(
    val duid: String?,
    val name: String?,
    val location: String?,
    val lat: Double,
    val lon: Double,
    val regionRange: Int,
    val remindModel: Int,
)
