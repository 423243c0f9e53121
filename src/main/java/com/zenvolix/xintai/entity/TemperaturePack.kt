/*
 * Groups a user's temperature readings for one date with optional summary statistics.
 */
package com.zenvolix.xintai.entity

data class TemperaturePack(
    val uid: String,
    val date: String,
    val valueList: List<Temperature>?,
    val summary:TemperatureStatistic?
)
