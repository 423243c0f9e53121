/*
 * Fetches the next page of reply messages and appends it to the adapter. The size of that page
 * sets the refresh layout's load-more state.
 */
package com.zenvolix.xintai.module.home.personal

import com.zenvolix.xintai.entity.ReplyMessage
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.getRequest
import com.zenlenix.jkit.adapter.ListAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf

internal suspend fun CommentNotificationFragment.loadMore(
    params: HashMap<String, Any>,
    pageSize: Int,
    fieldIndex: Long,
    method: String,
    refreshLayout: RefreshLayout,
    adapter: ListAdapter
) {
    // These keys are written into the caller's map, so they stay in params after the call.
    params["pageSize"] = pageSize
    params["fieldIndex"] = fieldIndex
    val await = getRequest(
        method,
        params,
        enableEncrypt = true,
        enableCache = false,
        cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
    ).toParser(ResultBodyArrayParser<ReplyMessage>(typeOf<ReplyMessage>().javaType)).await()

    // A null or empty page marks no more data and leaves the adapter unchanged.
    if (await.isNullOrEmpty()) {
        refreshLayout.setNoMoreData(true)
    } else {
        // A short page ends paging. With pageSize 20, a reply of 13 items sets no-more-data, while
        // exactly 20 keeps load-more enabled.
        if (await.size != pageSize) {
            refreshLayout.setNoMoreData(true)
        } else {
            refreshLayout.setEnableLoadMore(true)
        }
        adapter.addData(await)
    }
}
