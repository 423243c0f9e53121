/*
 * Immutable titled integer value together with its unit text.
 */
package com.zenvolix.xintai.entity

data class HeartEcgIndex(
    val title: String,
    val value: Int,
    val unitText: String
)
