/*
 * Mutable holder for one detail entry: two Int values, optional text, four flags.
 */
package com.zenvolix.xintai.entity

data class RelativeDetailEntrance(
    var icon: Int,
    var name: Int,
    var extraInfo: String?,
    var hasToggle: Boolean,
    var toggleState: Boolean,
    var hasSubMenu: Boolean,
    var enable: Boolean
)
