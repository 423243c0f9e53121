package com.zenvolix.xintai.entity

/**
 * The alert thresholds of the bound device's wearer (/user/config/query and update): each alert has
 * a switch (1 on, 0 off) and its limits; heart rate in bpm, SpO2 in %, temperature in °C, systolic
 * pressure in mmHg; fallDown switches the fall alert.
 */
data class AlertConfig(
    var uid: String? = null,
    var createUserUid: String? = null,
    var heartSwitch: Int = 0,
    var heartMin: Int = 0,
    var heartMax: Int = 0,
    var spo2Switch: Int = 0,
    var spo2Min: Double = 0.0,
    var twSwitch: Int = 0,
    var twMin: Double = 0.0,
    var twMax: Double = 0.0,
    var bpSwitch: Int = 0,
    var sbpMax: Int = 0,
    var fenceSwitch: Int = 0,
    var fallDown: Int = 0,
) {
    /**
     * The IW36 watch's alert command: 0x32, then each alert's switch and limits, limits as two
     * bytes high first and temperatures in tenths of a degree.
     */
    fun toIW36AlertConfigCommand(): Array<String> = arrayOf("0x32") +
        iw36Bytes(heartSwitch) + iw36Word(heartMin) + iw36Word(heartMax) +
        iw36Bytes(spo2Switch) + iw36Bytes(spo2Min.toInt()) +
        iw36Bytes(twSwitch) + iw36Word((twMin * 10).toInt()) + iw36Word((twMax * 10).toInt()) +
        iw36Bytes(bpSwitch) + iw36Word(sbpMax) + iw36Bytes(fenceSwitch)
}

/** One IW36 command byte, as the device commands write it: 5 gives "0x05". */
internal fun iw36Bytes(value: Int) = arrayOf("0x%02X".format(value and 0xFF))

/** A two-byte IW36 value, high byte first: 300 gives "0x01", "0x2C". */
internal fun iw36Word(value: Int) = iw36Bytes(value shr 8) + iw36Bytes(value)
