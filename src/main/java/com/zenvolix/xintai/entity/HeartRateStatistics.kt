/*
 * Holds summary heart-rate figures and converts them into six display rows of title, formatted
 * value and unit text. Each title and unit is read from string resources through getStringRes.
 */
package com.zenvolix.xintai.entity

import com.welvaria.za.R
import com.zenvolix.xintai.tools.getStringRes

data class HeartRateStatistics(
    val avgHr: Double, val maxHr: Double, val minHr: Double,
    val avgHrRest: Double, val maxHrRest: Double, val minHrRest: Double,
    val highHrCount: Double, val lowHrCount: Double
) {
    /**
     * Range and average values show "--" when the truncated value is 0, so minHr 0.0 with maxHr
     * 88.6 renders "-- ~ 88". Counts always print the truncated number, so 0.0 renders "0". avgHr
     * alone checks the raw Double, so 0.4 renders "0".
     */
    fun toListStructure(): List<HeartRateStatisticsVo> {
        // Row order is fixed: range, average, resting range, resting average, high count, then low
        // count.
        return arrayListOf(
            HeartRateStatisticsVo(
                getStringRes(R.string.hr_range),
                "${if (minHr.toInt() == 0) "--" else minHr.toInt()} ~ ${if (maxHr.toInt() == 0) "--" else maxHr.toInt()}",
                getStringRes(R.string.beats_per_min)
            ),
            HeartRateStatisticsVo(
                getStringRes(R.string.avg_hr),
                "${if (avgHr == 0.0) "--" else avgHr.toInt()}",
                getStringRes(R.string.beats_per_min)
            ),
            HeartRateStatisticsVo(
                getStringRes(R.string.rest_hr_range),
                "${if (minHrRest.toInt() == 0) "--" else minHrRest.toInt()} ~ ${if (maxHrRest.toInt() == 0) "--" else maxHrRest.toInt()}",
                getStringRes(R.string.beats_per_min)
            ),
            HeartRateStatisticsVo(
                getStringRes(R.string.rest_avg_hr),
                "${if (avgHrRest.toInt() == 0) "--" else avgHrRest.toInt()}",
                getStringRes(R.string.beats_per_min)
            ),
            HeartRateStatisticsVo(
                getStringRes(R.string.high_hr_count),
                "${highHrCount.toInt()}",
                getStringRes(R.string.times)
            ),
            HeartRateStatisticsVo(
                getStringRes(R.string.low_hr_count),
                "${lowHrCount.toInt()}",
                getStringRes(R.string.times)
            ),
        )
    }
}
