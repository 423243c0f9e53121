/*
 * Immutable grouping of the heart, battery and pressure integer readings.
 */
package com.zenvolix.xintai.entity

data class BioBPCourse(
    val heart: Int,
    val battery: Int,
    val pressure: Int
)
