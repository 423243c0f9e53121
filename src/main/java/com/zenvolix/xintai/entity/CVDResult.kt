/*
 * Carries one risk result: heart age, ten-year figures, intervention data and creation metadata;
 * only interveneTypeList and advice may be null.
 */
package com.zenvolix.xintai.entity

data class CVDResult(
    val interventionChange: Double,
    val interveneTypeList: List<Int>?,
    val pid: Long,
    val version: Int,
    val createUserUid: String,
    val uid: String,
    val tenYearNoDeath: Double,
    val heartAge: Int,
    val noDiseaseYears: Double,
    val interveneType: String,
    val createTime: String,
    val advice: String?,
    val time: Long
)
