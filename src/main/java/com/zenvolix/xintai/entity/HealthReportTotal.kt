/*
 * Bundles monthly reports with a user name and a nullable unlock count.
 */
package com.zenvolix.xintai.entity

data class HealthReportTotal(
    val monthListVos: List<HealthMonthlyReport>,
    val unlockNumber: Int?,
    val userName: String
)
