/*
 * Holds counts for each rhythm category in one groupTime, with assessTime and minimum, maximum and
 * average heart rate; no field is nullable.
 */
package com.zenvolix.xintai.entity

data class PpgCountItem(
    val normal: Int,
    val highRate: Int,
    val lowRate: Int,
    val irregular: Int,
    val prematureBeats: Int,
    val middlePrematureBeats: Int,
    val highPrematureBeats: Int,
    val af: Int,
    val assessTime: Long,
    val groupTime: String,
    val minHr: Double,
    val maxHr: Double,
    val avgHeart: Double
)
