package com.zenvolix.xintai.entity

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields from JSON, using the SerializedName keys where they differ from the
 * property names. Gson does not apply Kotlin null checks. If wind_gust or another key is missing,
 * its Double is read as 0.0 and weather may be null despite its non-null type.
 */
data class HourlyWeather(
    @SerializedName("dt")
    val dateTime:Long,
    val temp:Double, // Temperature. Units – default: kelvin, metric: Celsius, imperial: Fahrenheit
    @SerializedName("feels_like")
    val feelTemp:Double, // This temperature parameter accounts for the human perception of weather. Units – default: kelvin, metric: Celsius, imperial: Fahrenheit
    val pressure:Double, // Atmospheric pressure on the sea level, hPa
    val humidity:Double, // Humidity, %
    @SerializedName("dew_point")
    val dewPoint:Double, // Atmospheric temperature (varying according to pressure and humidity) below which water droplets begin to condense and dew can form. Units – default: kelvin, metric: Celsius, imperial: Fahrenheit
    val uvi:Double, // Current UV index
    val clouds:Double, // Cloudiness, %
    val visibility:Double, // Average visibility, metres
    @SerializedName("wind_speed")
    val windSpeed:Double, // Wind speed. Units – default: metre/sec, metric: metre/sec, imperial: miles/hour
    @SerializedName("wind_deg")
    val windDeg:Double, //Wind direction, degrees (meteorological)
    @SerializedName("wind_gust")
    val windGust:Double, // (where available) Wind gust. Units – default: metre/sec, metric: metre/sec, imperial: miles/hour
    val weather:List<Weather>,
    val pop:Double //Probability of precipitation. The values of the parameter vary between 0 and 1, where 0 is equal to 0%, 1 is equal to 100%
)
