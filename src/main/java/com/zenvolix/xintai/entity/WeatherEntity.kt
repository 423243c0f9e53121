/*
 * Models one weather forecast response for a latitude and longitude. Gson's @SerializedName binds
 * JSON keys such as timezone_offset, current and daily to more descriptive property names. The
 * current reading is bundled with minutely, hourly and daily lists.
 */
package com.zenvolix.xintai.entity

import com.google.gson.annotations.SerializedName

data class WeatherEntity(

    /**
     * 纬度
     */
    val lat: Double,

    /**
     * 经度
     */
    val lon: Double,

    /**
     * 时区
     */
    @SerializedName("timezone") val timeZone: String,

    /**
     * 时区偏移
     */
    @SerializedName("timezone_offset") val timeOffset: Long,

    /**
     * 当前天气实时数据集合
     */
    @SerializedName("current") val currentWeather: CurrentWeather,

    /**
     * 分钟级天气数据集合
     */
    @SerializedName("minutely") val minutelyWeather: List<MinutelyWeather>,

    /**
     * 小时级天气数据集合
     */
    @SerializedName("hourly") val hourlyWeather: List<HourlyWeather>,

    /**
     * 每日天气数据集合
     */
    @SerializedName("daily") val dailyWeather: List<DailyWeather>
)
