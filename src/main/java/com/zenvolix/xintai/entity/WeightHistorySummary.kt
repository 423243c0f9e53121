/*
 * A page of WeightHistory records, with total, current and pages counters.
 */
package com.zenvolix.xintai.entity

data class WeightHistorySummary(
    val total: Int,
    val current: Int,
    val pages: Int,
    val records: List<WeightHistory>
)
