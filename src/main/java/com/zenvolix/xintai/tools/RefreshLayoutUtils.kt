/*
 * Wraps five RefreshLayout calls: auto refresh, no-more-data, load-more toggle, finish refresh and
 * finish load-more. Callers may pass a layout reference that is null, for example before a view
 * exists.
 */
package com.zenvolix.xintai.tools

import com.scwang.smart.refresh.layout.api.RefreshLayout

// 以下方法在 RefreshLayout 抛出异常时均忽略
object RefreshLayoutUtils {
    // 安全地自动刷新，失败时忽略
    fun autoRefreshSafely(refreshLayout: RefreshLayout?) {
        // A null layout returns at once, so nothing is triggered.
        if (refreshLayout == null) return
        try {
            refreshLayout.autoRefresh()
        } catch (ignored: Exception) {
        }
    }

    /**
     * noMore is forwarded unchanged.
     */
    fun setNoMoreDataSafely(refreshLayout: RefreshLayout?, noMore: Boolean) {
        if (refreshLayout == null) return
        try {
            refreshLayout.setNoMoreData(noMore)
        } catch (ignored: Exception) {
        }
    }

    /**
     * enable turns load-more on or off.
     */
    fun setLoadMoreEnabledSafely(refreshLayout: RefreshLayout?, enable: Boolean) {
        if (refreshLayout == null) return
        try {
            refreshLayout.setEnableLoadMore(enable)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Ends a refresh started by the user or by autoRefreshSafely.
     */
    fun finishRefreshSafely(refreshLayout: RefreshLayout?) {
        if (refreshLayout == null) return
        try {
            refreshLayout.finishRefresh()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Ends a load-more.
     */
    fun finishLoadMoreSafely(refreshLayout: RefreshLayout?) {
        if (refreshLayout == null) return
        try {
            refreshLayout.finishLoadMore()
        } catch (ignored: Exception) {
        }
    }
}
