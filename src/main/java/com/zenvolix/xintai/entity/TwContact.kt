/*
 * Holds one contact and turns it into a comma-separated record.
 */
package com.zenvolix.xintai.entity

import com.zenvolix.xintai.tools.toHexEscapedString

data class TwContact(
    val phone: String = "",
    val name: String = "",
    val isSos: Boolean = false
) {
    fun toStr(): String {
        // An empty phone gives only two commas and drops the name and SOS flag; otherwise the name
        // is hex-escaped.
        return if (phone.isEmpty()) {
            ",,"
        } else
            "$phone,${name.toHexEscapedString()},${if (isSos) "1" else "0"}"
    }
}
