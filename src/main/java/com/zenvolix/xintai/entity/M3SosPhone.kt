/*
 * Holds one SOS contact's id, name and phone; each defaults to empty.
 */
package com.zenvolix.xintai.entity

data class M3SosPhone(
    var sosNumberId: String = "",

    var name: String = "",

    var phone: String = ""

)
