/*
 * Parcelable relative detail that extends User by passing fixed constant arguments to User's
 * constructor. Parcelize writes only the nine properties declared here, so inherited User fields
 * return to those constants after unparceling.
 */
package com.zenvolix.xintai.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import com.welvaria.za.R
import com.zenvolix.xintai.tools.getStringRes

/**
 * Any state other than 1, including 0 or negative values, yields the not-wearing text.
 */
@Parcelize
class RelativeDetail (
    val deviceInfo: PlatformSupportDevice?,
    val state: Int,
    val deviceDuid: String?,
    var isFollow: Int,
    val imei: String?,
    var careSwitch: Int,
    var careStartTime: String?,
    var careEndTime: String?,
    val online: Int
) : User ("", "", "", "", "", "",null,-1,null,1, "", 0, "", 0, 0.0, 0.0, 0.0, 0, 0, 0, 0, 0.0,
    "", null, null, null, null, null) , Parcelable {
    /** The wearing state shown on the relative's detail page (state 1 = worn). */
    val wearStateStr: String get() = getStringRes(if (state == 1) R.string.wearing else R.string.not_wearing)
}
