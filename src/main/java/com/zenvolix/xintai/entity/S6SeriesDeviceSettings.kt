/*
 * Holds settings and status reported for one device.
 */
package com.zenvolix.xintai.entity

/**
 * Stores battery level, latitude and longitude, timestamps and text fields; only imei and the
 * string fields may be null.
 */
data class S6SeriesDeviceSettings(
        var imei: String?,
        // 电量
        var electric: Int,
        var lat: Double,
        var lon: Double,
        val location: Int,
        val clock: String?,
        val normalButton: String?,
        val updateTime: String?,
        // 定位信息更新时间
        var locationTime: String?
)
