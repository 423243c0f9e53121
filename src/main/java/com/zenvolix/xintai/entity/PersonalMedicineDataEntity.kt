/*
 * Immutable holder of nullable antihypertensive, antilipemic and hypoglycemic flags as Ints, plus
 * creation and update metadata.
 */
package com.zenvolix.xintai.entity

data class PersonalMedicineDataEntity(
    val createTime: String?,
    val createUserUid: String?,
    val duid: String?,
    val isAntihypertensive: Int?,
    val isAntilipemic: Int?,
    val isHypoglycemic: Int?,
    val pid: Int?,
    val uid: String?,
    val updateTime: String?,
    val updateUserUid: String?,
    val version: Int?
)
