/*
 * One function entry with an integer name, an optional toggle and its state, a submenu flag, extra
 * text and a support flag.
 */
package com.zenvolix.xintai.entity

data class GSeriesFunction(
    val name: Int,           //名称
    val hasToggle: Boolean,   //是否有开关
    var toggleState: Boolean, //开关值
    val hasSubMenu: Boolean,  //是否有子菜单
    var extraInfo: String,
    var isSupport: Boolean = false
)
