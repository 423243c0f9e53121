/*
 * Immutable history entry pairing an optional name with an optional date string.
 */
package com.zenvolix.xintai.entity

data class ItemOtherHis(
    val hisName:String?=null,
    val date:String?=null
)
