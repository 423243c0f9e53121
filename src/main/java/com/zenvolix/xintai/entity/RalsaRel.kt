/*
 * Holds nullable average, maximum and minimum scores plus four grade counts.
 */
package com.zenvolix.xintai.entity

data class RalsaRel(
    val avgScore: Double?,
    val maxScore: Double?,
    val minScore: Double?,
    val grade1: Int?,
    val grade2: Int?,
    val grade3: Int?,
    val grade4: Int?
)
