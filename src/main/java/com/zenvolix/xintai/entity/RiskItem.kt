/*
 * Key-value pair of nullable strings; both default to null when omitted.
 */
package com.zenvolix.xintai.entity

data class RiskItem(
    val key: String? = null, val value: String? = null
)
