/*
 * One sport record of calories, heart rate, distance and steps at recordTime.
 */
package com.zenvolix.xintai.entity

data class ASeriesSportData(
    val calorie: Int,
    val recordTime: Long,
    //心率值
    val heartRate: Int,
    val distance: Int,
    val step: Int
)
