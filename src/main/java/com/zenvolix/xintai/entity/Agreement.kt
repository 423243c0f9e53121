/*
 * Holds one agreement record: nullable text fields, plus non-null Int type and version values.
 */
package com.zenvolix.xintai.entity

data class Agreement(
    val channelName: String?,
    val content: String?,
    val createTime: String?,
    val language: String?,
    val link: String?,
    val name: String?,
    val remarks: String?,
    val type: Int,
    val version: Int
)
