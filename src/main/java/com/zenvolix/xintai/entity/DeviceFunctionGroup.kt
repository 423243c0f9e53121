package com.zenvolix.xintai.entity

/**
 * Children is a mutable list, so equality and hash change whenever entries are added or removed.
 */
data class DeviceFunctionGroup(val id: Long, val groupNameRes: Int, val children: MutableList<DeviceFunction>)
