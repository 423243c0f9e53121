/*
 * Immutable value holding a grade code, count, source and type.
 */
package com.zenvolix.xintai.entity

data class RagingDetail(
    val gradeCode: Int, val count: Int, val source: Int, val type: Int
)
