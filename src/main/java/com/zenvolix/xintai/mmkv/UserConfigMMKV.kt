package com.zenvolix.xintai.mmkv

import app.session2.UserSession

/**
 * The older name of the session store used by DeviceConfigMMKV's callers; every member is
 * UserSession's.
 */
object UserConfigMMKV {
    var user
        @JvmName("userValue") get() = UserSession.user
        @JvmName("userValue") set(value) { UserSession.user = value }
    val selectedFamilyId get() = UserSession.selectedFamilyId
    var isTargetFlagSet
        get() = UserSession.targetFlagSet
        set(value) { UserSession.targetFlagSet = value }
    fun getUser() = UserSession.user
    @JvmName("selectedFamilyIdValue") fun getSelectedFamilyId() = UserSession.selectedFamilyId
    fun hasUserShownBsEvaluate(uid: String) = UserSession.isBsEvaluateUser(uid)
}
