/*
 * Immutable record of a bound device's name, icon and picture paths, imei and type.
 */
package com.zenvolix.xintai.entity

data class BindDevice(
    val deviceName: String?,
    val iconPath: String?,
    val imei: String?,
    val picturePath: String?,
    val deviceType: Int
)
