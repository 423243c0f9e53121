/*
 * Push payload: a type code plus two long, int and string slots.
 */
package com.zenvolix.xintai.entity

data class PushContent(
    val pushType: Int,
    val longParam1: Long,
    val longParam2: Long,
    val intParam1: Int,
    val intParam2: Int,
    val stringParam1: String?,
    val stringParam2: String?
)
