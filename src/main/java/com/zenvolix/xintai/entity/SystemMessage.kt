/*
 * Holds one system message; readState is its only var, so it can be reassigned in place.
 */
package com.zenvolix.xintai.entity

data class SystemMessage(
    val pid: Long, val duid: String, val createTime: String?, val pushType: String?,
    val msgType: String?, val title: String?, val content: String?, var readState: Int,
    val skipParam: String?, val unReadNum: Int, val icon: String?
)
