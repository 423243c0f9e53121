/*
 * Immutable device record that Android can pass between components as a Parcelable; every field is
 * non-null.
 */
package com.zenvolix.xintai.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BodyFatDeviceEntity(
	val deviceModel: String,
	val deviceType: Int,
	val mac: String,
	val maxUserSum: Int,
	val modelId: String,
	val registered: Int,
	val duid: String,
	val uid: String
) : Parcelable
