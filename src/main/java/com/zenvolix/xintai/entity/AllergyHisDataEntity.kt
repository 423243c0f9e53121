/*
 * Holds one allergy record: the allergen, type and severity as id-name pairs, its labels, and
 * nullable audit fields.
 */
package com.zenvolix.xintai.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable write and read code from the constructor properties.
 */
@Parcelize
data class AllergyHisDataEntity(
    var allergenId:Int?,
    var allergenName:String?,
    var typeId:Int?,
    var typeName:String?,
    var severityId:Int?,
    var severityName:String?,
    var labels:MutableList<LabelEntity>?,
    val createTime: String?,
    val createUserUid: String?,
    val duid: String?,
    val pid: Int?,
    val uid: String?,
    val updateTime: String?,
    val updateUserUid: String?,
    val version: Int?
):Parcelable
