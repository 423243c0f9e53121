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
 * its first page, and the one it hands when it loads the next page. The screens call each of them
 * under several names; the names below all lead to these four.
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

fun refreshStartCallback(loadService: LoadService<*>) = listRefreshError(loadService)
fun refreshStart(loadService: LoadService<*>) = listRefreshError(loadService)
fun loadingCallback(loadService: LoadService<*>) = listRefreshError(loadService)
fun refreshLoadingModel(loadService: LoadService<*>) = listRefreshError(loadService)
fun refreshLoadingHandler(loadService: LoadService<*>) = listRefreshError(loadService)
fun LoadService<*>.showRefreshError() = listRefreshError(this)

fun refreshErrorCallback(adapter: RecyclerView.Adapter<*>, loadService: LoadService<*>) = listRefreshStart(adapter, loadService)
fun refreshSuccess(adapter: RecyclerView.Adapter<*>, loadService: LoadService<*>) = listRefreshStart(adapter, loadService)
fun adapterCallback(adapter: RecyclerView.Adapter<*>, loadService: LoadService<*>) = listRefreshStart(adapter, loadService)
fun refreshFailureHandler(adapter: RecyclerView.Adapter<*>, loadService: LoadService<*>) = listRefreshStart(adapter, loadService)
fun refreshDataHandler(adapter: RecyclerView.Adapter<*>, loadService: LoadService<*>) = listRefreshStart(adapter, loadService)
fun RecyclerView.Adapter<*>.showRefreshEmpty(loadService: LoadService<*>) = listRefreshStart(this, loadService)

fun refreshFinishCallback(refreshLayout: RefreshLayout?, hasLoadSuccess: Ref.BooleanRef) = listRefreshFinish(refreshLayout, hasLoadSuccess)
fun refreshFinish(refreshLayout: RefreshLayout?, hasLoadSuccess: Ref.BooleanRef) = listRefreshFinish(refreshLayout, hasLoadSuccess)
fun refreshCompletion(refreshLayout: RefreshLayout?, hasLoadSuccess: Ref.BooleanRef) = listRefreshFinish(refreshLayout, hasLoadSuccess)
fun refreshFinishHandler(refreshLayout: RefreshLayout?, hasLoadSuccess: Ref.BooleanRef) = listRefreshFinish(refreshLayout, hasLoadSuccess)
fun RefreshLayout.onRefreshFinished(hasLoadSuccess: Ref.BooleanRef) = listRefreshFinish(this, hasLoadSuccess)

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
