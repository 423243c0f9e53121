/*
 * Holds a contact's name, phone and SOS flag, and flattens them into a string list.
 */
package com.zenvolix.xintai.entity

import com.zenvolix.xintai.tools.booleanToInt

data class WSeriesContact(
    val name: String,
    val phone: String,
    val sosFlag: Boolean
) {
    /**
     * Order is phone, then name, then the flag converted by booleanToInt.
     */
    fun toListString(): ArrayList<String> {
        return arrayListOf(
            phone,
            name,
            sosFlag.booleanToInt().toString()
        )
    }
}
