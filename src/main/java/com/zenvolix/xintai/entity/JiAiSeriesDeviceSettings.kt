package com.zenvolix.xintai.entity

/**
 * Switch flags are Int, except sleepSwitch, which is a nullable String. lat and lon cannot be
 * null. locationTime is the only field with a default, so it can be left out.
 */
data class JiAiSeriesDeviceSettings(
    var bldstart: Int, // 血糖健康开关
    var hrstart: Int, // hr自动测量开关
    var wdstart: Int, // wd自动测量开关
    var imei: String?,
    var electric: Int, // 电量
    var lat: Double, // 设备上次上传的最新的定位的纬度
    var location: Int, // 定位开关 1:打开 0:关闭
    var lon: Double, // 设备上次上传的最新的定位的经度
    var remind2: String,
    var phl: String?,
    var sos: String?,
    var white: Int,
    var workMode: Int,
    var fallDown: Int,  // 检测跌倒是否打开
    var fallSensitive: Int, // 跌倒检测灵敏度
    var updateTime: String?,
    var sleepTimeStart: String?, // 防打扰开始时间(睡眠)
    var sleepTimeEnd: String?, // 防打扰结束时间
    var sleepSwitch: String?, // 防打扰（睡眠开始结束时间外）
    var gpsswitch: Int, // gps开关 0:关闭 1:打开
    var calibrateSbp: Double, // 连续血压准确收缩压值
    var calibrateDbp: Double, // 连续血压准确舒张压值
    var rristart: Int,
    var locationTime: String? = null // 定位时间
)
