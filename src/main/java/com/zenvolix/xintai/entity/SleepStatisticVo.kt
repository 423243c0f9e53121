/*
 * Parcelable sleep statistic row whose type holds one of the category codes below.
 */
package com.zenvolix.xintai.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SleepStatisticVo(
    val type: Int,
    val title: String,
    val data: SleepDurationStatistics
): Parcelable {
    /**
     * Codes stored in type for total, deep, low, REM and awake.
     */
    companion object {
        const val TOTAL = 1
        const val DEEP = 2
        const val LOW = 3
        const val REM = 4
        const val AWAKE = 5
    }
}
