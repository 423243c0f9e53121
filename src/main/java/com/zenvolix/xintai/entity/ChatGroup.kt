/*
 * Describes one chat group as Gson reads it, with the JSON keys duid, lastNews, lastNewsTime and
 * istop mapped onto these property names.
 */
package com.zenvolix.xintai.entity

import com.google.gson.annotations.SerializedName

/**
 * Only icon, name, member count and unread count are mutable.
 */
data class ChatGroup(
    @SerializedName("duid")
    val groupId: String,//群组ID
    val imei: String,
    val product: String,
    var icon: String?, //群组icon
    var name: String?,//群组昵称
    var peopleNum: Int, //群成员人数
    var unRead:Int,// 群未读消息数
    val msgType: Int,
    @SerializedName("lastNews")
    val latestMessage: String? = null, //群组上条信息
    @SerializedName("lastNewsTime")
    val latestTime: String? = null, //群组上一条消息的时间sendTime
    @SerializedName("istop")
    val isTop: Int,
    val deviceModel: String?//设备型号
)
