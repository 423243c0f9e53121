/*
 * Models one chat message for a multi-type list, deriving an audio URL from path and a layout code
 * from msgType and sender.
 */
package com.zenvolix.xintai.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import app.session2.UserSession

data class ChatRecord(
    val avatar: String? = null,
    val content: String,
    val createTime: String,
    val createUserUid: String?=null,
    val groupId: String,
    val uid: String?=null,
    val path: String?=null,
    val length: Int=0,
    val userName: String?=null,
    val msgType: Int,
    val state: Int,
    @Transient
    val originText: String? = null,//原始文字
    @Transient
    val localAmrPath: String? = null //ptt 本地 路径
) : MultiItemEntity {
    //amr的引用路径
    val amrOssUrl: String
        get() {
            // A null or empty path gives an empty string.
            return if (path == null || path.isEmpty()) "" else "https://oss-bucket.example/$path"
        }

    //item布局区分：消息类型，以及是否为当前用户发送
    override val itemType: Int get() {
        // Odd codes mean the current user sent it, so msgType 2 from another uid gives 4 and
        // unknown types give 0.
        return when (msgType) {
            // With nobody logged in, a null uid still matches and counts as the user's own.
            1 -> if (UserSession.getUser()?.uid == uid) 1 else 2
            2 -> if (UserSession.getUser()?.uid == uid) 3 else 4
            else -> 0
        }

    }
}
