package com.zenvolix.xintai.tools

import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Loads the page after fieldIndex (the cursor the list screens send: the last shown row's key)
 * from method and appends it to the adapter. A page shorter than pageSize marks the end of the
 * list; the load-more state always ends.
 */
@OptIn(ExperimentalStdlibApi::class)
inline fun <reified T> LifecycleOwner.loadMore(
    method: String,
    params: HashMap<String, Any>,
    pageSize: Int,
    fieldIndex: Any?,
    refreshLayout: RefreshLayout?,
    adapter: BaseQuickAdapter<T, *>
) = runTask({
    fieldIndex?.let { params["fieldIndex"] = it }
    params["pageSize"] = pageSize
    val list = getRequest(method, params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
        .toAwait(ResultBodyArrayParser<T>(typeOf<T>().javaType)).await()
    adapter.addData(list)
    RefreshLayoutUtils.setNoMoreDataSafely(refreshLayout, list.size < pageSize)
}, null, null, { RefreshLayoutUtils.finishLoadMoreSafely(refreshLayout) })
