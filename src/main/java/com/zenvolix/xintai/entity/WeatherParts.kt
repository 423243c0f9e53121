package com.zenvolix.xintai.entity

import com.google.gson.annotations.SerializedName

/** A day's temperatures in °C of the weather service's daily forecast ("temp", "feels_like"). */
data class DailyTemp(
    val day: Double,
    val night: Double,
    val eve: Double,
    val morn: Double,
    val min: Double,
    val max: Double,
)

/** The weather service's current conditions ("current"). */
data class CurrentWeather(
    @SerializedName("dt")
    val dateTime: Long,
    val temp: Double,
    @SerializedName("feels_like")
    val feelsLike: Double,
    val humidity: Double,
    val weather: List<Weather>?,
)
