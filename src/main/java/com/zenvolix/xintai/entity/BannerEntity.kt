/*
 * Parcelable holder for an optional image resource id, so it can pass between Android components.
 */
package com.zenvolix.xintai.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BannerEntity(var imageRes: Int? = null) : Parcelable
