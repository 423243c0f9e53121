/*
 * Holds one device's settings as mutable fields with defaults, so a settings object can be created
 * empty and then filled or changed one field at a time.
 */
package com.zenvolix.xintai.entity

/**
 * Most switches are Int flags that default to 1, but sedentarySwitch is a Boolean. The generated
 * equals, hashCode and copy treat IntArray fields by reference. Two instances with identical time
 * arrays or socialSwitchs contents therefore compare unequal, and a copy shares those arrays, so
 * editing one copy's array also changes the other.
 */
data class ASeriesDeviceSettings(
    var isConnected: Int = 0,               // 设备是否链接
    var heartRateAlarmSwitch: Int = 1,      // 心率报警开关
    var twAlarmSwitch: Int = 1,             // 体温报警开关
    var sedentaryAlarmSwitch: Int = 1,      // 久坐提醒开关
    var antiLostAlarmSwitch: Int = 0,       // 防丢提醒开头
    var sendMsgToDevice: Int = 1,           // 信息提醒开关
    var raiseWristBrightenScreen: Int = 1,  // 抬腕亮屏开关
    var accidentMonitoring: Int = 1,        // 偶发监测开关
    var scheduleSwitch: Int = 1,            // 日程提醒开关
    var screenOnTimeout: Int = 0,           // 亮屏时长
    var language: Int = 1,                  // 语言
    var workingMode: Int = 0,               // 工作模式
    var heartRateAlarmHigh: Int = 135,      // 心率报警上限
    var heartRateAlarmLow: Int = 45,        // 心率报警下限
    var tempAlarmHigh: Int = 37,            // 温度报警上限
    var sedentaryAlarmStartTime1: IntArray = intArrayOf(8, 0),
    var sedentaryAlarmEndTime1: IntArray = intArrayOf(12, 0),
    var sedentaryAlarmStartTime2: IntArray = intArrayOf(14, 0),
    var sedentaryAlarmEndTime2: IntArray = intArrayOf(18, 0),
    var sedentaryAlarmIntervalTime: Int = 30,
    var sedentaryRepeat: Int = 127,         // 久坐提醒重复日
    var sedentarySwitch: Boolean = false,

    var spo2Switch: Int = 1,                // 血氧开关
    var spo2IntervalTime: Int = 1,          // 血氧监测时间间隔
    var heartMonitoringMode: Int = 1,       // 心率监测模式
    var heartMonitoringIntervalTime: Int = 1,   // 固定心率监测间隔
    var tempSwitch: Int = 1,                // 体温监测开关
    var tempMonitoringIntervalTime: Int = 10,   // 体温监测间隔

    var socialSwitchs: IntArray = IntArray(16)
)
