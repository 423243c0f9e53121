/*
 * Holds one device's settings as a data class whose every property is a var, so the generated
 * equals, hashCode and copy cover all 25 fields, and instances can be changed in place.
 */
package com.zenvolix.xintai.entity

/**
 * Only the String fields are nullable, and no field has a default, so callers must pass every
 * value.
 */
data class WSeriesDeviceSetting(
    var imei: String?,
    var lat: Double,
    var lon: Double,
    var fallDown: Int,
    var profile: Int,
    var location: Int,
    var gpsswitch: Int,
    var twSwitch: Int,
    var wdstart: Int,
    var heartSwitch: Int,
    var hrtstart: Int,
    var bpSwitch: Int,
    var bldstart: Int,
    var spo2Switch: Int,
    var oxstart: Int,
    var sleepSwitch: String?,
    var sleepTimeStart: String?,
    var sleepTimeEnd: String?,
    var sosSms: Int,
    var fenceSwitch: Int,
    var pedo: Int,
    var lowbatThreshold: Int,
    var electric: Int,
    var phl: String?,
    var updateTime: String?,
)
