/*
 * Groups an optional Point with its accuracy, source and Long timestamp, all nullable.
 */
package com.zenvolix.xintai.entity

data class Position(
    val accuracy: Double?,
    val point: Point?,
    val source: String?,
    val timestamp: Long?
)
