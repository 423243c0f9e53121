package com.zenvolix.xintai.entity

/**
 * A settings screen's section: its title and its entries, in the order shown.
 */
data class DeviceFunctionGroup(val id: Long, val groupNameRes: Int, val children: List<DeviceFunction>)
