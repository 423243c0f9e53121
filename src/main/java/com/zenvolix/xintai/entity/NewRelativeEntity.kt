/*
 * Parcelable data holder for a person record whose fields are all nullable, so it can be passed
 * between Android components; the gender text is worked out again from sex on each read.
 */
package com.zenvolix.xintai.entity

import android.os.Parcelable
import com.welvaria.za.R
import com.zenvolix.xintai.tools.getStringRes
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NewRelativeEntity(
    var avatar: String?,
    var birthday: String?,
    var bodyType: Int?,
    var age: Int?,
    val duid: String?,
    val editable: Int?,
    var height: Double?,
    var phone: String?,
    val sex: Int?,
    var targe: Int?,
    var uid: String?,
    var userName: String?,
    var weight: Double?,
    var userType: Int?,
) : Parcelable {
    /**
     * Only sex == 1 gives the male string; any other value, including null or 0, gives the female
     * one.
     */
    val gender: String get() = if (sex == 1) getStringRes(R.string.male) else getStringRes(R.string.female)
}
