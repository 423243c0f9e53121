/*
 * Holds average, maximum and minimum temperatures and turns them into titled rows ready for
 * display.
 */
package com.zenvolix.xintai.entity

import com.welvaria.za.R
import com.zenvolix.xintai.tools.getStringRes as getString
import app.util4.NumberFormatUtils

data class TemperatureStatistic(
    val avgValue: Double,
    val maxValue: Double,
    val minValue: Double,
) {
    /**
     * Builds three rows in the order average, minimum, maximum, which differs from the field
     * order; each row takes a localized title from string resources and formats its value through
     * NumberFormatUtils.
     */
    fun toListStructure(): List<TemperatureStatisticVo> {
        return arrayListOf(
            TemperatureStatisticVo(
                getString(R.string.avg_temperature),
                NumberFormatUtils.format(avgValue)
            ),
            TemperatureStatisticVo(
                getString(R.string.min_temperature),
                NumberFormatUtils.format(minValue)
            ),
            TemperatureStatisticVo(
                getString(R.string.max_temperature),
                NumberFormatUtils.format(maxValue)
            ),
        )

    }
}
