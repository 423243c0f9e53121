/*
 * Group member profile; only uid is non-null, every other field may be absent.
 */
package com.zenvolix.xintai.entity

data class GroupMemberInfo(
    val uid: String,
    val userName: String?,
    val nickName: String?,
    val phone: String?,
    val email: String?,
    val sex: Int?,
    val birthday: String?,
    val avatar: String?
)
