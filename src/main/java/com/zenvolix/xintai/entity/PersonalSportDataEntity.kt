/*
 * Holds one sport record with exercise, type, intensity, frequency and duration ids, plus uid,
 * version and audit fields; every field is nullable.
 */
package com.zenvolix.xintai.entity

data class PersonalSportDataEntity(
    val createTime: String?,
    val createUserUid: String?,
    val duid: String?,
    val durationId: Int?,
    val exerciseId: String?,
    val frequencyId: Int?,
    val intensityId: Int?,
    val pid: Int?,
    val typeId: Int?,
    val uid: String?,
    val updateTime: String?,
    val updateUserUid: String?,
    val version: Int?
)
