/*
 * Carries a launch screen's link, name, picture URL and show duration, parcelable for passing
 * between Android components.
 */
package com.zenvolix.xintai.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LaunchScreenInfo(
    val link: String?,
    val name: String?,
    val pictureUrl: String?,
    val showDuration: Int
) : Parcelable
