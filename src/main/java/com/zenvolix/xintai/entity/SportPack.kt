/*
 * Bundles one user's sport entries and optional statistics summary for a single date string.
 */
package com.zenvolix.xintai.entity

data class SportPack(
    val uid: String,
    val date: String,
    val valueList: List<Sport>?,
    val summary: SportStatistics?
)
