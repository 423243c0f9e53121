/*
 * Holds one device's status, position, feature switches and raw setting strings in a single
 * record.
 */
package com.zenvolix.xintai.entity

/**
 * Only imei, electric, lat and lon are var and can change after construction; every String? field
 * may be null.
 */
data class TwSeriesDeviceSettings(
    var imei: String?,
    var electric: Int,
    var lat: Double,
    var lon: Double,
    val location: Int,
    val clock: String?,
    val normalButton: String?,
    val updateTime: String?,
    val wdstart: Int,//是否开启测温
    val hrtstart: Int,//是否开启测心率
    val oxstart: Int,//是否开启血氧检测
    val profile: Int,//最新运动模式
    val stepstart: Int,//是否开启计步
    val incomingCallModel: Int,//来电显示,0:禁止 1：开启
    val sos: String?,
    val phl: String?,
    val alarm: String?,
    val fallDown: Int,
    val whiteSwitch: Int,//纯白屏,0:禁止 1：开启
    val sosSms: Int,//SOS 短信报警
    val locationTime: String?
)
