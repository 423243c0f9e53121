package com.zenvolix.xintai.entity

/**
 * The IW36 watch's settings (/user/config/query) with its last report (electric, lat, lon, phl,
 * sos, updateTime from /device/getByUuid). Intervals are in seconds, 0 meaning off; phl and sos
 * are comma lists (phl: number, hex name, ...); remind3 is a JSON array of alarm clocks.
 */
data class IW36SeriesDeviceSettings(
    var imei: String? = null,
    var electric: Int = 0,
    var lat: Double = 0.0,
    var lon: Double = 0.0,
    var location: Int = 0,
    var reportInterval: Int = 0,
    var hrtstart: Int = 0,
    var oxstart: Int = 0,
    var wdstart: Int = 0,
    var bldstart: Int = 0,
    var hrvstart: Int = 0,
    var ppgstart: Int = 0,
    var fallDown: Int = 0,
    var fallSensitive: Int = 0,
    var profile: Int = 0,
    var remind3: String? = null,
    var sleepTimeStart: String? = null,
    var sleepTimeEnd: String? = null,
    var sleepSwitch: String? = null,
    var phl: String? = null,
    var sos: String? = null,
    var updateTime: String? = null,
) {
    /** The fall detection command: 0x38, switch, sensitivity level (1 to 10). */
    fun gen0x38Command(): Array<String> = arrayOf("0x38") + iw36Bytes(fallDown) + iw36Bytes(fallSensitive)

    /**
     * The upload command: 0x31, then the report, heart rate, SpO2, temperature, blood pressure,
     * HRV and PPG intervals in minutes (two bytes each) and the location switch.
     */
    fun toIW36UploadConfigCommand(): Array<String> = arrayOf("0x31") +
        listOf(reportInterval, hrtstart, oxstart, wdstart, bldstart, hrvstart, ppgstart)
            .flatMap { iw36Word(it / 60).asList() } + iw36Bytes(location)
}
