/*
 * Holds aggregated step, distance and duration figures and turns them into two display rows for
 * one metric. toListStructure picks the metric by type (1 steps, 2 distance, any other value
 * duration). It formats values and units through string resources and uses the private helpers for
 * the step progress percentage and the playground-round plural texts. Those helpers read resources
 * from CommonApp.getInstance().
 */
package com.zenvolix.xintai.entity

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.tools.getStringRes
import app.util4.NumberFormatUtils

data class SportStatistics(
    val totalStep: Double,
    val targetStep: Double,
    val avgStep: Double,
    val sportTimes: Double,
    val totalCalorie: Double,
    val totalDistance: Double,
    val totalDuration: Double,
    val avgDistance: Double,
    val avgDuration: Double,
) {

    /**
     * Returns exactly two rows for every type; isDayStatistic only affects the step branch, where
     * it adds the target caption and marks the first row as daily.
     */
    fun toListStructure(type: Int, isDayStatistic: Boolean = false): List<SportDataStatisticVo> {
        return when (type) {
            2 -> {
                // Only values strictly above 1000 switch to kilometres, e.g. 2500 is passed to
                // format as 2.5 with 2. Exactly 1000 stays "1000" metres, truncated and not
                // rounded.
                val dayDistance = if (totalDistance > 1000) {
                    NumberFormatUtils.format(totalDistance / 1000.0f, 2)
                } else {
                    totalDistance.toInt().toString()
                }
                // Uses the same > 1000 test as the value, so number and unit stay consistent.
                val distanceUnit =
                    if (totalDistance > 1000) getStringRes(R.string.kilometer) else getStringRes(R.string.meter)
                val dayAvgDistance = if (avgDistance > 1000) {
                    NumberFormatUtils.format(avgDistance / 1000.0f, 2)
                } else {
                    avgDistance.toInt().toString()
                }
                val dayAvgDistanceUnit =
                    if (avgDistance > 1000) getStringRes(R.string.kilometer) else getStringRes(R.string.meter)

                arrayListOf(
                    SportDataStatisticVo(
                        getStringRes(R.string.total_distance),
                        dayDistance,
                        distanceUnit,
                        formatDistanceToPlaygroundRound()
                    ),
                    SportDataStatisticVo(
                        getStringRes(R.string.daily_avg_distance),
                        dayAvgDistance,
                        dayAvgDistanceUnit,
                        formatAvgDistanceToPlaygroundRound()
                    )
                )
            }
            1 -> {
                arrayListOf(
                    SportDataStatisticVo(
                        getStringRes(R.string.total_steps),
                        totalStep.toInt().toString(),
                        getStringRes(R.string.step),
                        if (isDayStatistic) {
                            // The target caption appears only for daily statistics; other periods
                            // get an empty string.
                            getStringRes(R.string.target) + ":" + targetStep.toInt() + getStringRes(R.string.step)
                        } else {
                            ""
                        },
                        isDailyStatistic = isDayStatistic,
                        progress = getFinishProgress()
                    ),
                    SportDataStatisticVo(
                        getStringRes(R.string.daily_avg_steps),
                        avgStep.toInt().toString(),
                        getStringRes(R.string.step)
                    )
                )
            }
            else -> {
                // Divides by 60 and truncates, so 150 gives "2". Only an exact zero shows "--",
                // while 59 shows "0".
                arrayListOf(
                    SportDataStatisticVo(
                        getStringRes(R.string.total_sport_duration),
                        if (totalDuration == 0.0) "--" else (totalDuration / 60).toInt().toString(),
                        getStringRes(R.string.minute)
                    ), SportDataStatisticVo(
                        getStringRes(R.string.daily_avg_duration),
                        if (avgDuration == 0.0) "--" else (avgDuration / 60).toInt().toString(),
                        getStringRes(R.string.minute)
                    )
                )
            }
        }
    }

    private fun getFinishProgress(): Int {
        // Both checks avoid dividing by a zero target. The result is truncated and not capped:
        // 7500 of 10000 gives 75, and 12000 of 10000 gives 120.
        return if (targetStep != 0.0 && totalStep != 0.0) {
            ((totalStep / targetStep) * 100).toInt()
        } else {
            0
        }
    }

    private fun formatCalorieToEggCount(): String? {
        return if (totalCalorie >= 88000) {
            CommonApp.getInstance().resources.getQuantityString(R.plurals.egg_count, (totalCalorie.toInt() / 88000), (totalCalorie.toInt() / 88000))
        } else null
    }

    private fun formatDistanceToPlaygroundRound(): String? {
        // Counts one round per full 400 by integer division, so 1250 gives 3 for both the plural
        // choice and the number. Below 400 the row gets null.
        return if (totalDistance >= 400) {
            CommonApp.getInstance().resources.getQuantityString(R.plurals.playground_round, (totalDistance.toInt() / 400), (totalDistance.toInt() / 400))
        } else null
    }

    private fun formatAvgDistanceToPlaygroundRound(): String? {
        // Applies the same 400-per-round rule to the average distance.
        return if (avgDistance >= 400) {
            CommonApp.getInstance().resources.getQuantityString(R.plurals.playground_round, (avgDistance.toInt() / 400), (avgDistance.toInt() / 400))
        } else null
    }
}
