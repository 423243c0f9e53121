package com.zenvolix.xintai.entity

/**
 * 用户设备距离
 */
data class Distance(
    val line: Double?
)
