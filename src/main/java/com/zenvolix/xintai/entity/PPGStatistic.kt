/*
 * Integer counts per rhythm category, compared and copied by value.
 */
package com.zenvolix.xintai.entity

data class PPGStatistic(
    val af: Int,
    val highRate: Int,
    val irregular: Int,
    val lowRate: Int,
    val normal: Int,
    val prematureBeats: Int
)
