/*
 * Immutable data holder for personal history, with creation and update metadata plus drinking,
 * smoking, marital and family selections.
 */
package com.zenvolix.xintai.entity

/**
 * Every field after version defaults to null, so a caller needs only the eight metadata arguments
 * to construct one.
 */
data class PersonalHistoryDataEntity(
    val createTime: String?,
    val createUserUid: String?,
    val duid: String?,
    val pid: Int?,
    val uid: String?,
    val updateTime: String?,
    val updateUserUid: String?,
    val version: Int?,

    val drinkId: Int? = null,
    val smokeId: Int? = null,

    val maritalId: Int? = null,
    val flavorsId: String? = null,
    val structureId: Int? = null,
    val regularId: Int? = null,
    val smokeNum: Int? = null,
    val childrenNum: Int? = null,
)
