/*
 * Notification entry: content and time may be null, and the unread count starts at zero.
 */
package com.zenvolix.xintai.entity

data class NotificationEntrance(
    val id: Int,
    val name: Int,
    val icon: Int,
    var content: String? = null,
    var time: String? = null,
    var unReadNum: Int = 0
)
