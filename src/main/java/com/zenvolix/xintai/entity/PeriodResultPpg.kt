/*
 * The period list and each of its items may be null, so check both.
 */
package com.zenvolix.xintai.entity

data class PeriodResultPpg(
    val hr: Int,
    val periodResult: Int,
    val periodSqi: Int,
    val periodValue: List<PeriodValueItem?>?
)
