/*
 * Describes a place by name and type, with an optional Distance.
 */
package com.zenvolix.xintai.entity

data class Place(
    val distance: Distance?,
    val name: String?,
    val type: String?
)
