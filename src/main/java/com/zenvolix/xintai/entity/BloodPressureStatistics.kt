/*
 * Summarizes blood pressure readings as average, maximum and minimum systolic and diastolic
 * values, and turns them into six labeled rows for display. Only the averages are judged against
 * the same limits as a single reading, so only the two average rows can carry an increase or
 * decrease icon, and the extreme rows never have one.
 */
package com.zenvolix.xintai.entity

import com.welvaria.za.R
import com.zenvolix.xintai.tools.getStringRes

data class BloodPressureStatistics(
    val avgSbp: Double,
    val maxSbp: Double,
    val minSbp: Double,
    val avgDbp: Double,
    val maxDbp: Double,
    val minDbp: Double,
) {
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

    fun isSystolicHigh() = avgSbp >= 140
    fun isDiastolicHigh() = avgDbp > 89

    fun isDiastolicLow() = avgDbp < 60
    fun isSystolicLow() = avgSbp < 90

    /**
     * toInt truncates rather than rounds, so 139.9 shows as 139. The rows come in a fixed order:
     * systolic average, max and min, then the same three for diastolic. Labels are resolved from
     * string resources each time this is called.
     */
    fun toListStructure(): List<BloodPressureStatisticsVo> {
        val sbpAvg = avgSbp.toInt()
        val sbpMax = maxSbp.toInt()
        val sbpMin = minSbp.toInt()
        val dbpAvg = avgDbp.toInt()
        val dbpMax = maxDbp.toInt()
        val dbpMin = minDbp.toInt()
        return arrayListOf(
            BloodPressureStatisticsVo(getStringRes(R.string.sbp_avg), sbpAvg, systolicIcon),
            BloodPressureStatisticsVo(getStringRes(R.string.sbp_max), sbpMax, null),
            BloodPressureStatisticsVo(getStringRes(R.string.sbp_min), sbpMin, null),
            BloodPressureStatisticsVo(getStringRes(R.string.dbp_avg), dbpAvg, diastolicIcon),
            BloodPressureStatisticsVo(getStringRes(R.string.dbp_max), dbpMax, null),
            BloodPressureStatisticsVo(getStringRes(R.string.dbp_min), dbpMin, null),
        )
    }
}
