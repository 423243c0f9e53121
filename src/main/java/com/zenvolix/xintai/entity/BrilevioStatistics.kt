/*
 * Turns average, maximum and minimum values into display rows, each with a localized title, a text
 * value and a percent unit.
 */
package com.zenvolix.xintai.entity

import com.welvaria.za.R
import com.zenvolix.xintai.tools.getStringRes
import formatting.toDecimalString

data class BrilevioStatistics(val avgValue: Double, val maxValue: Double, val minValue: Double) {

    /**
     * Rows come in average, maximum, minimum order. The average is formatted by toDecimalString,
     * while max and min are truncated toward zero by toInt, so 97.8 shows as "97" and -0.5 as "0".
     */
    fun toListStructure(): List<BrilevioStatisticsVo> {
        return arrayListOf(
            BrilevioStatisticsVo(
                getStringRes(R.string.avg_brilevio),
                avgValue.toDecimalString(),
                getStringRes(R.string.percent)
            ),
            BrilevioStatisticsVo(
                getStringRes(R.string.max_value),
                maxValue.toInt().toString(),
                getStringRes(R.string.percent)
            ),
            BrilevioStatisticsVo(
                getStringRes(R.string.min_value),
                minValue.toInt().toString(),
                getStringRes(R.string.percent)
            )
        )
    }
}
