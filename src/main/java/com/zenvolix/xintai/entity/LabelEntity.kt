/*
 * Holds a label's nullable id and name, parcelable so it can travel in Android intents and
 * bundles.
 */
package com.zenvolix.xintai.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LabelEntity(var labelId: Int?, var labelName: String?) :
    Parcelable
