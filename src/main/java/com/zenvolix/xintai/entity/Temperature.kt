/*
 * Holds minimum, average and maximum values for one record time.
 */
package com.zenvolix.xintai.entity

data class Temperature(
    val recordTime: Long,
    val minValue: Double,
    val avgValue: Double,
    val maxValue: Double
)
