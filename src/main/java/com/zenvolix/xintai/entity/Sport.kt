/*
 * Holds one timestamped activity record of step, calorie, distance and duration values.
 */
package com.zenvolix.xintai.entity

data class Sport(val recordTime: Long, val step: Double, val calorie: Double, val distance: Double, val duration: Double)
