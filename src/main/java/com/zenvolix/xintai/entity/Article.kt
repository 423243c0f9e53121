/*
 * Holds one article record as a plain class, so equality compares references rather than field
 * values.
 */
package com.zenvolix.xintai.entity

class Article(
    val pid: Long,
    val articleDuid: String?,
    val content: String?,
    val contentType: Int,
    val covers: String?,
    val createTime: String?,
    val duid: String?,
    val link: String?,
    val pastTime: String?,
    val source: String?,
    val title: String?,
    val type: Int
)
