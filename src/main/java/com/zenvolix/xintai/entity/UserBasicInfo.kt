package com.zenvolix.xintai.entity

/**
 * /user/info/getBasic: body measures and daily targets; targetFlag 1 means the targets were set.
 */
data class UserBasicInfo(
    val uid: String?,
    val height: Double,
    val weight: Double,
    val m62: Double,
    val wristCircle: Double,
    val stepTarget: Int,
    val sleepTarget: Int,
    val calorieTarget: Int,
    val distanceTarget: Int,
    val targetFlag: Int,
)
