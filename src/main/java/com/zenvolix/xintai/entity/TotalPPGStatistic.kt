/*
 * Holds integer counts per category such as af or lowRate, the minimum, maximum and average heart
 * rate, and a PpgCountItem list.
 */
package com.zenvolix.xintai.entity

data class TotalPPGStatistic(
    val af:Int,
    val highRate:Int,
    val irregular:Int,
    val lowRate:Int,
    val normal:Int,
    val prematureBeats:Int,
    val middlePrematureBeats:Int,
    val highPrematureBeats:Int,

    //心率
    val minHr:Double,
    val maxHr:Double,
    val avgHeart:Double,


    val ppgCountStaticList: List<PpgCountItem>
)
