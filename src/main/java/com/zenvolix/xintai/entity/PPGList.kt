/*
 * One heart-rate assessment entry; the text fields may be null.
 */
package com.zenvolix.xintai.entity

/**
 * Equality and hashCode cover all ten fields.
 */
data class PPGList(
    val assessTime: Long,
    val avgHeart: Double,
    val minHr: Double,
    val maxHr: Double,
    val createTime: String?,
    val createUserUid: String?,
    val gradeCode: Int,
    val odsGroup: String?,
    val pid: Long,
    val uid: String?
)
