package com.zenvolix.xintai.entity

/**
 * The M3 device's settings (/user/config/query) with its last report (electric, lat, lon, phl,
 * sos, updateTime). Intervals are in seconds, 0 meaning off.
 */
data class M3SeriesDeviceSettings(
    var imei: String? = null,
    var electric: Int = 0,
    var lat: Double = 0.0,
    var lon: Double = 0.0,
    var location: Int = 0,
    var hrtstart: Int = 0,
    var oxstart: Int = 0,
    var wdstart: Int = 0,
    var bldstart: Int = 0,
    var phl: String? = null,
    var sos: String? = null,
    var updateTime: String? = null,
)
