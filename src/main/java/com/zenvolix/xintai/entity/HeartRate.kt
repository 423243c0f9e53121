/*
 * One heart-rate sample: a record time with its minimum, average and maximum readings.
 */
package com.zenvolix.xintai.entity

data class HeartRate(val recordTime: Long, val minValue: Double, val avgValue: Double, val maxValue: Double)
