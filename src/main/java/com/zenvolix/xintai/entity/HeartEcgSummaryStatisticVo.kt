/*
 * Immutable value holder pairing a display title and key with an integer value.
 */
package com.zenvolix.xintai.entity

data class HeartEcgSummaryStatisticVo(val title: String, val key: String, val value: Int)
