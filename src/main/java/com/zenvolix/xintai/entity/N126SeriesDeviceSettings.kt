/*
 * Holds one device's settings and its last reported position as a Kotlin data class. Gson's
 * SerializedName maps five capitalised JSON keys onto readable property names, and every other
 * property uses its own name as its key.
 */
package com.zenvolix.xintai.entity

import com.google.gson.annotations.SerializedName

/**
 * Every property except functionList is a var, so settings can be changed in place. Only
 * locationTime has a default, so it alone may be left out of a constructor call. sedentary is the
 * only String declared non-null.
 */
data class N126SeriesDeviceSettings(

    val functionList: Int,
    var bldstart: Int,
    var pedostart: Int,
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


    /**
     * 情景模式
     */
    var profile: Int,

    var remind: String?,

    var remindChHome: String?,

    var remindChMedicine: String?,

    var remindChRest: String?,

    var remindTag: String?,
    var remove: Int,
    var removeSms: Int,
    var shake: Int,

    var sos: String?,
    var sosSms: Int,
    var wdstart: Int,

    /**
     * 久坐提醒
     */
    var sedentary: String,
    var wifiName: String?,
    var wifiPassword: String?,
    var phl: String?,
    var updateTime: String?,

    // 睡眠开始时间
    var sleepTimeStart: String?,
    // 睡眠结束时间
    var sleepTimeEnd: String?,
    // 睡眠开关
    var sleepSwitch: String?,

    @SerializedName("City")
    var city: String?,
    @SerializedName("GuarderA")
    var guarderA: String?,
    @SerializedName("Name")
    var name: String?,
    @SerializedName("Str")
    var street: String?,
    @SerializedName("UT")
    var lastLocateTime: String?,
    var locationTime: String? = null,


)
