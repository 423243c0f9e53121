package com.zenvolix.xintai.entity

/**
 * 汇总整体数据
 */
data class VO2MaxDayPack(
    val uid: String,
    val date: String,
    val summary: VO2MaxDayItem?
)
