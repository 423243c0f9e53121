/*
 * Pairs an id and a name with a mutable on/off state.
 */
package com.zenvolix.xintai.entity

data class GSeriesToggleState(
    val id: Int,
    val name: String,
    var toggleState: Boolean
)
