/*
 * Ad record made Parcelable by @Parcelize for passing in a Bundle; every field except pid is
 * nullable.
 */
package com.zenvolix.xintai.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AdInfo(
    val createTime: String?,
    val duid: String?,
    val language: String?,
    val link: String?,
    val name: String?,
    val pictureUrl: String?,
    val pid: Long,
    val remarks: String?
) : Parcelable
