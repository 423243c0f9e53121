/*
 * Report entry holding a date string, two Int-coded fields and a nullable duid.
 */
package com.zenvolix.xintai.entity

data class HealthMonthlyReport(
    val date: String,
    val isInterpre: Int,
    val isUnlock: Int?,
    val duid: String?
)
