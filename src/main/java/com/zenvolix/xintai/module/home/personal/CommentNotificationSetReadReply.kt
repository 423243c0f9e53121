/*
 * Tells the server that a reply was read, then marks the adapter item at that position as read and
 * redraws its row.
 */
package com.zenvolix.xintai.module.home.personal

import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getRequest
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf

internal suspend fun CommentNotificationFragment.setReadReply(
    duid: String,
    uid: String,
    position: Int,
) {
    // The response body is ignored. If await throws, the row is never updated, so the local state
    // changes only after the server call succeeds.
    getRequest(
        "/find/comment/read/reply",
        hashMapOf("duid" to duid, "uid" to uid),
        enableEncrypt = true,
        enableCache = false,
        cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
    ).toParser(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    // Update the read state in the adapter
    adapter.getItem(position).readState = 1;
    adapter.notifyItemChanged(position);
}
