/*
 * Immutable record of one health plan: identifiers, display text, links, and integer release, use
 * and count fields.
 */
package com.zenvolix.xintai.entity

data class HealthPlan(
    val pid: Long,
    val createTime: String,
    val duid: String,
    val type: Int,
    val title: String,
    val subTitle: String,
    val schemeUrl: String,
    val pictureUrl: String,
    val remarks: String,
    val releaseStatus: Int,
    val isUse: Int,
    val useNum: Int
)
