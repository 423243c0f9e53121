/*
 * Holds a health warning card: status, risk dates, interpretation, title, a list of risk items, a
 * uid and an optional nested DynamicCardInfo.
 */
package com.zenvolix.xintai.entity

/**
 * All properties are nullable and default to null, so an instance can be built with no arguments.
 */
data class WarningCardInfo(
    var healthStatus: String? = null,
    var riskAssessmentDate: String? = null,
    var riskInterpret: String? = null,
    var riskDate: String? = null,
    var riskTitle: String? = null,
    var riskList: List<String>? = null,
    var uid: String? = null,
    var messageBoxVo: com.zenvolix.xintai.entity.DynamicCardInfo? = null
)
