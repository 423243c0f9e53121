/*
 * Wraps a list of survey report records alongside page and total counts.
 */
package com.zenvolix.xintai.entity

data class SurveyReportSummary(
    val current: Int,
    val hitCount: Boolean,
    val pages: Int,
    val total: Int,
    val records: List<SurveyReport>
)
