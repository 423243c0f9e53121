/*
 * One sleep gesture sample, pairing a record timestamp with one numeric reading.
 */
package com.zenvolix.xintai.entity

data class SleepGesture(
    val recordTime: Long,
    val value1: Double
)
