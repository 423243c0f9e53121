/*
 * Holds assessment counts, level, factor items and a Long update time; every field may be null.
 */
package com.zenvolix.xintai.entity

data class RiskAssessmentComprehensiveEntity(
    val interventionSuggestions: Int?,
    val riskFactorCount: Int?,
    val riskFactorItem: List<RiskFactorItem>?,
    val riskFactorSum: Int?,
    val riskLevel: Int?,
    val updateTime: Long?
)
