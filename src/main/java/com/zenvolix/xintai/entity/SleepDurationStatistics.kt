/*
 * Holds one sleep day's summary of stage durations and quality figures, passed between Android
 * components as a Parcelable. toListStructure expands it into five numbered, labelled rows.
 */
package com.zenvolix.xintai.entity

import android.os.Parcelable
import com.welvaria.za.R
import com.zenvolix.xintai.tools.getStringRes
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code from the constructor properties; only sleepDate has a
 * default (null), so every other field must be supplied.
 */
@Parcelize
data class SleepDurationStatistics(
    val sleepDate: String? = null,//睡眠日
    val allSleepTime: Int,//总时长
    val lowSleepTime: Int,//浅睡
    val deepSleepTime: Int,//深睡
    val remSleepTime: Int,//rem
    val pieceSleepTime: Int,//觉醒
    val wakeupDuration: Int,//醒来时长
    val wakeupDeepAvg: Int,
    val fallSleepTime: Int,//入睡时长
    val firstDeepDuration: Int,//首次深睡
    val sleepQuality: Int,
    val wakeCount: Double,
    val recordTime: Long,
    val isPrecision: Int,//1精确监测
) : Parcelable {

    /**
     * Rows are numbered 1 to 5 as total, deep, light, REM and awake. Each row holds this whole
     * record, not a single duration, and labels are looked up by getStringRes on each call.
     */
    fun toListStructure(): List<SleepStatisticVo> = arrayListOf(
        SleepStatisticVo(1, getStringRes(R.string.sleep_total_duration), this),
        SleepStatisticVo(2, getStringRes(R.string.sleep_deep_duration), this),
        SleepStatisticVo(3, getStringRes(R.string.sleep_low_duration), this),
        SleepStatisticVo(4, getStringRes(R.string.sleep_rem_duration), this),
        SleepStatisticVo(5, getStringRes(R.string.sleep_awake_duration), this)
    )
}
