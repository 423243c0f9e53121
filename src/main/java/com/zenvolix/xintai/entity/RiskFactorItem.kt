/*
 * Holds one risk factor's name, description, icon, probability and abnormal flag, all nullable.
 */
package com.zenvolix.xintai.entity

data class RiskFactorItem(
    val isAbnormal: Int?,
    val riskDescription: String?,
    val riskIcon: String?,
    val riskName: String?,
    val riskProbability: String?
)
