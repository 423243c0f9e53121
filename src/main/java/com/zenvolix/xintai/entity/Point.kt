/*
 * Holds a coordinate pair; latitude may be null, but longitude may not.
 */
package com.zenvolix.xintai.entity

data class Point(
    val latitude: Double?,
    val longitude: Double
)
