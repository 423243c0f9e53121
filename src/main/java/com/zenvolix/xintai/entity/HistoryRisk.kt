/*
 * One risk-assessment record for a uid, with optional risk list, interpretation, card and extra
 * data.
 */
package com.zenvolix.xintai.entity

data class HistoryRisk(
    val pid: Long,
    val uid: String,
    val riskSource: Int,
    val healthStatus: String,
    val riskAssessmentDate: String,
    val riskAssessmentTime: Long,
    val riskList: List<String>?,
    val riskInterpret: String?,
    val messageBoxVo: DynamicCardInfo?,
    val data:String?=null,
)
