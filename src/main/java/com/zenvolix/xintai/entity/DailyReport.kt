package com.zenvolix.xintai.entity

/** A daily health report (/user/health/queryReportDaily): its day and whether it was interpreted. */
data class DailyReport(
    val duid: String?,
    val date: String?,
    val interpretStatus: Int,
)

/** A page of daily reports. */
data class DailyReportListPage(val records: List<DailyReport>, val pages: Int)
