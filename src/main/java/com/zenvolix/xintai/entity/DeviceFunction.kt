/*
 * One settings entry: label resource id, submenu and toggle flags, current toggle state, extra
 * text and a support flag.
 */
package com.zenvolix.xintai.entity

data class DeviceFunction(val id: Long,
                          var nameRes: Int,
                          var hasSubMenu: Boolean = true,
                          var hasToggle: Boolean = false,
                          var toggleState: Boolean = false,
                          var extraInfo: String = "",
                          var isSupport: Boolean = true)
