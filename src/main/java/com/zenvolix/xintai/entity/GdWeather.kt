/*
 * Immutable weather record of string fields plus a list of GdForecasts entries.
 */
package com.zenvolix.xintai.entity

data class GdWeather(
    val status: String,
    val count: String,
    val info: String,
    val infocode: String,
    val nowTem: String,
    val nowWea: String,
    val lives: String,
    val forecasts: List<GdForecasts>
)
