/*
 * Immutable record of normal and abnormal counts between two timestamps.
 */
package com.zenvolix.xintai.entity

data class RagingInfo(
    val normalCount: Int,
    val abnormalCount: Int,
    val beginTimestamp: Long,
    val endTimestamp: Long
)
