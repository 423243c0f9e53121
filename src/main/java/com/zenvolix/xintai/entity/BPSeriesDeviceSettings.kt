/*
 * Holds one device's settings record as a plain Kotlin data class that Gson fills from JSON, with
 * no logic of its own. Most JSON keys match the property names exactly, so renaming a property
 * without adding a @SerializedName breaks that key's mapping.
 */
package com.zenvolix.xintai.entity

import com.google.gson.annotations.SerializedName

/**
 * Only functionList is read-only; every other property is var, so callers can edit a parsed
 * instance in place. The annotated properties read the capitalised keys City, GuarderA, Name, Str
 * and UT.
 */
data class BPSeriesDeviceSettings(
    val functionList: Int,
    var bldstart: Int,
    var bootoff: String?,
    var center: String?,
    var electric: Int,
    var fallDown: Int,
    var hrtstart: Int,
    var imei: String?,
    var lat: Double,
    var location: Int,
    var lon: Double,
    var lowbat: Int,
    var oxstart: Int,
    var pedo: Int,
    var profile: Int,
    var remind: String?,
    var remindChHome: String?,
    var remind2: String,
    var remindChMedicine: String?,
    var remindChRest: String?,
    var remindTag: String?,
    var remove: Int,
    var removeSms: Int,
    var hour : Int,
    var minute: Int,
    var title: String,
    var repeat : Boolean,
    var sunday: Boolean,
    var monday: Boolean,
    var tuesday : Boolean,    //周二
    var wednesday: Boolean,  //周三
    var thursday: Boolean,   //周四
    var friday : Boolean,     //周五
    var saturday: Boolean,   //周六
    var shake : Int,
    var sos: String?,
    var sosSms: Int,
    var wdstart: Int,
    var sedentary: String,
    var wifiName: String?,
    var wifiPassword: String?,
    var phl: String?,
    var updateTime: String?,
    var alarm: String?,
    @SerializedName("City")
    var city: String?,
    @SerializedName("GuarderA")
    var guarderA: String?,
    @SerializedName("Name")
    var name: String?,
    @SerializedName("Str")
    var street: String?,
    @SerializedName("UT")   //最近一次定位时间
    var lastLocateTime: String?,
    var locationTime: String?
)
