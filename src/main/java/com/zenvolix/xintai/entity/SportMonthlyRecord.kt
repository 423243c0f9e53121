/*
 * Groups single sport records under a month number with a mutable collapse flag; the record list
 * may be null.
 */
package com.zenvolix.xintai.entity

data class SportMonthlyRecord(
    val month: Int,
    var isCollapse: Boolean,
    var monthlyData: MutableList<SingleSportRecordData>?
)
