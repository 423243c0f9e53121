/*
 * Holds one survey report, with its explanation entries and PDF file bodies kept as non-null
 * lists.
 */
package com.zenvolix.xintai.entity

data class SurveyReport(
    val duid: String?,
    val isInterpret: Int,
    val pictures: String?,
    val remarks: String?,
    val uploadTime: String?,
    val createTime: String?,
    val explainList: List<SurveyReportItem>,
    val pdfBodyList: List<PdfFileBody>
)
