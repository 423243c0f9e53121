/*
 * Immutable pair of a value and a time, both stored as strings.
 */
package com.zenvolix.xintai.entity

data class SportDiagramTouchPoint(
    val value: String,
    val time: String
)
