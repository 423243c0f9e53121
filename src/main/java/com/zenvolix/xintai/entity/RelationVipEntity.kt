/*
 * Immutable record of a user, a relation and VIP state; several fields are nullable.
 */
package com.zenvolix.xintai.entity

data class RelationVipEntity(
    val uid: String,
    val avatar: String?,
    val relation: String,
    val nickName: String,
    val userName: String?,
    val vipState: Int,
    val vipType: Int?,
    val effectiveDate: Long?,
    val imei: String?
)
