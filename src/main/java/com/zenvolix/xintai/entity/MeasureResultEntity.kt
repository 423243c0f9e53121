/*
 * Parcelable holder for a measurement result: current and last values, their difference and a
 * record id, all nullable.
 */
package com.zenvolix.xintai.entity

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class MeasureResultEntity(
        val currentMeasureResult: Double?,
        val differenceWeight: Double?,
        val lastMeasureResult: Double?,
        val recordDuid: String?
): Parcelable
