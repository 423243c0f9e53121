/*
 * Holds one explanation entry nested in a survey report's explainList.
 */
package com.zenvolix.xintai.entity

data class SurveyReportItem(
    val reportTypeName: String?,
    val createTime: String?,
    val explainContent: String?,
    val pictures: String?,
    val sign: String?
)
