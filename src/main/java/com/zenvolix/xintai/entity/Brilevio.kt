/*
 * Holds one timestamped reading with its minimum, maximum and average values.
 */
package com.zenvolix.xintai.entity

data class Brilevio(val recordTime: Long, val minValue: Double, val maxValue: Double, val avgValue: Double)
