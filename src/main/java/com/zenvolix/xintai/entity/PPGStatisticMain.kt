/*
 * Rhythm category counts, with premature beats also given as middle and high counts.
 */
package com.zenvolix.xintai.entity

data class PPGStatisticMain(
    val af: Int,
    val highRate: Int,
    val Irregular: Int,
    val lowRate: Int,
    val normal: Int,
    val middlePrematureBeats: Int,
    val highPrematureBeats: Int,
    val prematureBeats: Int
)
