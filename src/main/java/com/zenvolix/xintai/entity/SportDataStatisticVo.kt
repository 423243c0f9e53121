/*
 * Immutable holder for one titled statistic with value, unit, optional second value, daily flag
 * and progress, which defaults to zero.
 */
package com.zenvolix.xintai.entity

data class SportDataStatisticVo(
    val title: String,
    val value: String,
    val unit: String,
    val value2: String? = null,
    val isDailyStatistic: Boolean = false,
    val progress: Int = 0
)
