/*
 * Recursive parcelable tree node whose data list holds child entries of the same type.
 */
package com.zenvolix.xintai.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code, so nested data lists parcel recursively.
 */
@Parcelize
data class PersonalData(
    val data: List<PersonalData>?,
    val id: Int?,
    val name: String?,
    var parentId: Int?,
    val createTime: String? = null,
    val updateTime: String? = null
):Parcelable
