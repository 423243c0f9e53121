/*
 * Bundles the HeartRate samples and an optional summary for one uid and date.
 */
package com.zenvolix.xintai.entity

data class HeartRatePack(
    val uid: String, val date: String,
    val valueList: MutableList<HeartRate>?,
    val summary: HeartRateStatistics?
)
