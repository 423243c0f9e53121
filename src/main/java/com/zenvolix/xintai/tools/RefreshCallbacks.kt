package com.zenvolix.xintai.tools

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.zenlenix.loadinglayout.LoadService
import com.zenvolix.xintai.loadsir.ListErrorCallback
import com.zenvolix.xintai.loadsir.ListLoadingCallback
import kotlin.jvm.internal.Ref

/*
 * The handlers a list screen hands to runTask(block, onError, onStart, onFinally) when it loads
 * its first page, and the one it hands when it loads the next page. The screens call the last of
 * them under several names; the names below lead to it.
 */

/** onError of a first-page load: the error page, whose action button retries. */
fun listRefreshError(loadService: LoadService<*>): (Throwable) -> Unit = {
    loadService.showCallback(ListErrorCallback::class.java)
}

/** onStart of a first-page load: the loading page, only while the list is still empty. */
fun listRefreshStart(adapter: RecyclerView.Adapter<*>, loadService: LoadService<*>): () -> Unit = {
    val empty = (adapter as? BaseQuickAdapter<*, *>)?.data?.isEmpty() ?: (adapter.itemCount == 0)
    if (empty) loadService.showCallback(ListLoadingCallback::class.java)
}

/** onFinally of a first-page load: ends the pull-to-refresh, as a success only if the block got through. */
fun listRefreshFinish(refreshLayout: RefreshLayout?, hasLoadSuccess: Ref.BooleanRef): () -> Unit = {
    try {
        refreshLayout?.finishRefresh(hasLoadSuccess.element)
    } catch (ignored: Exception) {
    }
}

/** Handed to a next-page load: ends the load-more state. */
fun listLoadMoreFinish(refreshLayout: RefreshLayout?): () -> Unit = {
    RefreshLayoutUtils.finishLoadMoreSafely(refreshLayout)
}

fun loadMoreErrorCallback(refreshLayout: RefreshLayout?) = listLoadMoreFinish(refreshLayout)
fun loadMoreFinishCallback(refreshLayout: RefreshLayout?) = listLoadMoreFinish(refreshLayout)
fun loadMoreFinish(refreshLayout: RefreshLayout?) = listLoadMoreFinish(refreshLayout)
fun loadMoreHandler(refreshLayout: RefreshLayout?) = listLoadMoreFinish(refreshLayout)
fun loadMoreCompletion(refreshLayout: RefreshLayout?) = listLoadMoreFinish(refreshLayout)
fun RefreshLayout.loadMoreFinished() = listLoadMoreFinish(this)

/** The same three handlers as classes, for the screens that build them with a constructor. */
class RefreshErrorHandler(loadService: LoadService<*>) : (Throwable) -> Unit by listRefreshError(loadService)
class RefreshStartHandler(adapter: RecyclerView.Adapter<*>, loadService: LoadService<*>) : () -> Unit by listRefreshStart(adapter, loadService)
class RefreshFinishHandler(refreshLayout: RefreshLayout?, hasLoadSuccess: Ref.BooleanRef) : () -> Unit by listRefreshFinish(refreshLayout, hasLoadSuccess)
