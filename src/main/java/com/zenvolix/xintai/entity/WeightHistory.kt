/*
 * One stored weight reading tied to a uid and duid.
 */
package com.zenvolix.xintai.entity

data class WeightHistory(
    val pid:Long,
    val uid:String,
    val duid:String,
    val recordTime:Long,
    val weight:Double
)
