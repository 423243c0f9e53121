/*
 * Holds a device's identity strings and derives its display name.
 */
package com.zenvolix.xintai.entity

data class DeviceModel(
    var name: String = "",
    var mac: String = "",
    var version: String = "",
    var product: String = "",
    var sn: String = "",
    var uid: String = ""
) {
    fun getDisplayName(): String {
        // Without a hyphen, the whole name is appended.
        return "HUAWEI HA580 PRO-" + name.substringAfter("-")
    }
}
