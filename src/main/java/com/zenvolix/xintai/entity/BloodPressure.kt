/*
 * Holds one blood pressure reading with its time and average systolic and diastolic values, and
 * checks each value against fixed limits (systolic 90 to 140, diastolic 60 to 89) to choose an
 * increase or decrease drawable for display.
 */
package com.zenvolix.xintai.entity

import com.welvaria.za.R

data class BloodPressure(
    val recordTime: Long,
    val avgDbp: Double,
    val avgSbp: Double,
    val pid: Long = 0,
    val measureMode: Int = 0
) {

    /**
     * High is tested before low, so each value gets at most one icon, or null inside the limits; a
     * diastolic of 95 gives the increase drawable.
     */
    val diastolicIcon
        get() = if (isDiastolicHigh()) {
            R.drawable.ic_increase
        } else if (isDiastolicLow()) {
            R.drawable.ic_decrease
        } else {
            null
        }

    val systolicIcon
        get() = if (isSystolicHigh()) {
            R.drawable.ic_increase
        } else if (isSystolicLow()) {
            R.drawable.ic_decrease
        } else {
            null
        }

    fun isNormalRange(): Boolean {
        return 90 <= avgSbp && avgSbp <= 140 && 60 <= avgDbp && avgDbp <= 89
    }

    /**
     * A systolic of exactly 140 already counts as high.
     */
    fun isSystolicHigh() = avgSbp >= 140
    fun isDiastolicHigh() = avgDbp > 89

    fun isDiastolicLow() = avgDbp < 60
    fun isSystolicLow() = avgSbp < 90
}
