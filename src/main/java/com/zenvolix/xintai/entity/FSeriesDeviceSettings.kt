package com.zenvolix.xintai.entity

/**
 * The F watch's settings (/user/config/query) with its last report (electric, lat, lon, phl, sos,
 * updateTime). Intervals are in seconds, 0 meaning off; profile is the scene mode (1 vibrate and
 * ring, 2 ring, 3 vibrate, 4 silent); phl and sos are comma lists; remind is the alarm JSON.
 */
data class FSeriesDeviceSettings(
    var imei: String? = null,
    var electric: Int = 0,
    var lat: Double = 0.0,
    var lon: Double = 0.0,
    var location: Int = 0,
    var hrtstart: Int = 0,
    var oxstart: Int = 0,
    var wdstart: Int = 0,
    var bldstart: Int = 0,
    var pedo: Int = 0,
    var profile: Int = 0,
    var fallDown: Int = 0,
    var remind: String? = null,
    var sedentary: String? = null,
    var bootoff: String? = null,
    var wifiName: String? = null,
    var wifiPassword: String? = null,
    var city: String? = null,
    var phl: String? = null,
    var sos: String? = null,
    var updateTime: String? = null,
    var shake: Int = 0,
    var lowbat: Int = 0,
    var remove: Int = 0,
)
