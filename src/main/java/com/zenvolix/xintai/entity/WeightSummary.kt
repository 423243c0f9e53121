/*
 * Four non-null Double aggregates describing a set of weight readings.
 */
package com.zenvolix.xintai.entity

data class WeightSummary(
    val maximumWeight: Double,
    val minimumWeight:Double,
    val difference:Double,
    val bmi:Double
)
