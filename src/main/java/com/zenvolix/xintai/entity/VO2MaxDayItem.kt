package com.zenvolix.xintai.entity

/**
 * A day's VO2max summary (/measure/getDaily, "vo2"): average in ml/kg/min, minValue the level the
 * indicator points at, copyWriting the advice shown under it.
 */
data class VO2MaxDayItem(
    val avgValue: Double,
    val minValue: Int,
    val copyWriting: String?,
)
