/*
 * Immutable result that pairs a measure time with the sBP, dBP and heart values.
 */
package com.zenvolix.xintai.entity

data class BioBPResult(
    val measureTime: Int,
    val sBP: Int,
    val dBP: Int,
    val heart: Int
)
