/*
 * One page of BloodFatsItem records, along with the total, current and pages counters.
 */
package com.zenvolix.xintai.entity

data class BloodFatsSummary(
    val total: Int,
    val current: Int,
    val pages: Int,
    val records: List<BloodFatsItem>
)
