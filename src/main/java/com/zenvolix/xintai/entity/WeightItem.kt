/*
 * A plain time-and-weight pair, without WeightHistory's identifiers.
 */
package com.zenvolix.xintai.entity

data class WeightItem(
    val recordTime: Long,
    val weight:Double
)
