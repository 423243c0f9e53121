/*
 * Immutable record of six nullable strings; equality compares all six.
 */
package com.zenvolix.xintai.entity

data class RelativeBind(
    val avatar: String?,
    val mainUserId: String?,
    val familyUserId: String?,
    val userName: String?,
    val nickName: String?,
    val relation: String?
)
