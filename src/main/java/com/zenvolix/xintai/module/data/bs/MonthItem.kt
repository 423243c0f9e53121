package com.zenvolix.xintai.module.data.bs

/**
 * One month group of blood sugar rows. expanded is mutable and starts true, so groups open expanded.
 */
data class MonthItem(
    val id: Long,
    val month: String,
    val children: List<BloodSugarItem>,
    var expanded: Boolean = true
)
