/*
 * Holds one day's forecast entry parsed by Gson, where @SerializedName maps snake_case JSON keys
 * onto camelCase properties and unannotated fields match their JSON key by name; nested objects
 * become DailyTemp and Weather values.
 */
package com.zenvolix.xintai.entity

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection, so an absent key leaves a number at zero or an object null
 * despite the non-null type.
 */
data class DailyWeather(
    @SerializedName("dt")
    val dateTime: Long,
    @SerializedName("sunrise")
    val sunRise: Long,
    @SerializedName("sunset")
    val sunSet: Long,
    @SerializedName("moonrise")
    val moonRise: Long,
    @SerializedName("moonset")
    val moonSet: Long,
    @SerializedName("moon_phase")
    val moonPhase: Double,
    @SerializedName("temp")
    val dailyTemp: DailyTemp,
    @SerializedName("feels_like")
    val dailyFeelTemp: DailyTemp,
    val pressure: Double,
    val humidity: Double,
    @SerializedName("dew_point")
    val dewPoint: Double,
    @SerializedName("wind_speed")
    val windSpeed: Double,
    @SerializedName("wind_deg")
    val windDeg: Double,
    @SerializedName("wind_gust")
    val windGust: Double,
    val weather: List<Weather>,
    val clouds: Double,
    val pop: Double,
    val rain: Double,
    val uvi: Double
)
