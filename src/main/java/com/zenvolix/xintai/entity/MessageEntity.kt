/*
 * Message with optional type, count, status and nested MessageResultEntity, all defaulting to
 * null.
 */
package com.zenvolix.xintai.entity

data class MessageEntity (
    val type:Int? = null,
    val num:Int? = null,
    val status:Boolean? = null,
    val result: MessageResultEntity?=null,
)
