/*
 * Shows the signed-in user's received comment replies as a paged list of 30 items per page.
 * refreshContent loads page one and replaces the list, and loadMoreContent appends the next page
 * using the last item's pid as the cursor. Both use the adapter and loadService that initViews
 * creates, so they depend on initViews having run first. Tapping a reply opens its article and
 * marks the reply read on the server, then updates that row. Once initListeners sets needsRefresh,
 * each onResume reloads page one.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.home.message

import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentNotificationListBinding
import com.zenvolix.xintai.entity.ReplyMessage
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.module.home.message.adapter.CommentNotificationAdapter
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.loadMoreHandler
import com.zenvolix.xintai.tools.listRefreshStart
import com.zenvolix.xintai.tools.listRefreshFinish
import com.zenvolix.xintai.tools.listRefreshError
import com.zenvolix.xintai.tools.setupLoadingCallbacks
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import kotlin.jvm.internal.Ref
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession

/**
 * 文章回复通知
 */
class CommentNotificationFragment : CommonVBFragment<FragmentNotificationListBinding>() {

    /**
     * Created in initViews; being lateinit, any use before that throws.
     */
    private lateinit var adapter: CommentNotificationAdapter
    private lateinit var loadService: LoadService<Any>

    // Set after the first load so that returning to this page reloads the list
    private var needsRefresh = false

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        // The loading layout's retry and the pull-to-refresh gesture both reload page one from the
        // start.
        loadService.setupLoadingCallbacks { refreshContent() }
        viewBinding.refreshLayout.setOnRefreshListener { refreshContent() }
        viewBinding.refreshLayout.setOnLoadMoreListener { loadMoreContent() }
        // The article opens first; the read mark runs asynchronously and does not block
        // navigation.
        adapter.setReplyListener { position, duid, articleDuid ->
            ShowWebActivity.start(supportActivity, articleDuid)
            markReply(position, duid)
        }
    }


    override fun initListeners() {
        needsRefresh = true
        refreshContent()
    }

    override fun initBinding(): FragmentNotificationListBinding =
        FragmentNotificationListBinding.inflate(layoutInflater)

    override fun initViews() {
        viewCollapseAppBarBinding = viewBinding.collapseAppBar
        setTitleRes(R.string.received_comments)
        adapter = CommentNotificationAdapter()
        viewBinding.notificationList.addDividerWithPadding()
        viewBinding.notificationList.adapter = adapter
        // Registering on refreshLayout lets the empty and error callbacks replace the whole list
        // area.
        loadService = LoadSir.getDefault().register(viewBinding.refreshLayout)
        // The empty state gets reply-specific text each time that callback is shown.
        loadService.setCallback(ListEmptyCallback::class.java) { _, v ->
            v.findViewById<TextView>(R.id.emptyText).setText(R.string.no_reply_yet)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        setFragmentResult(-1, null)
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            refreshContent()
        }
    }

    /**
     * 加载更多
     */
    fun loadMoreContent() {
        val uid = UserSession.user?.uid ?: return
        // The last item's pid is the paging cursor; with an empty list there is nothing to page
        // from, so no request is sent.
        val lastPid = adapter.data.lastOrNull()?.pid ?: return
        val params = hashMapOf<String, Any>(
            "uid" to uid
        )
        val refreshLayout = viewBinding.refreshLayout
        runTask({
            params["pageSize"] = 30
            // Set only here, so a load-more request differs from a refresh by carrying fieldIndex.
            params["fieldIndex"] = lastPid
            val result = getRequest(
                "/find/comment/reply/list/user",
                params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyArrayParser<ReplyMessage>(typeOf<ReplyMessage>().javaType)).await()
            // An empty or null page means the server has nothing past the cursor.
            if (result.isNullOrEmpty()) {
                refreshLayout.setNoMoreData(true)
            } else {
                // A full page may have more behind it: 30 items keeps load-more enabled, while 12
                // items marks the end.
                if (result.size == 30) {
                    refreshLayout.setEnableLoadMore(true)
                } else {
                    refreshLayout.setNoMoreData(true)
                }
                adapter.addData(result)
            }
        }, null, loadMoreHandler(refreshLayout))
    }

    /**
     * 下拉刷新
     */
    fun refreshContent() {
        val uid = UserSession.user?.uid ?: return
        val params = hashMapOf<String, Any>(
            "uid" to uid
        )
        val refreshLayout = viewBinding.refreshLayout
        // Set to true only after the request and parsing succeed, and then passed to
        // listRefreshFinish.
        val hasLoadSuccess = Ref.BooleanRef()

        runTask({
            params["pageSize"] = 30
            val result = getRequest(
                "/find/comment/reply/list/user",
                params,
                true,
                true,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyArrayParser<ReplyMessage>(typeOf<ReplyMessage>().javaType)).await()
            hasLoadSuccess.element = true
            // Replaces all rows, dropping any pages appended by loadMoreContent.
            adapter.setNewInstance(result)
            if (result == null || result.isEmpty()) {
                loadService.showCallback(ListEmptyCallback::class.java)
            } else {
                loadService.showSuccess()
            }
            // The same full-page test as loadMoreContent: 30 results allow loading more.
            refreshLayout.setEnableLoadMore(result.size == 30)
        }, listRefreshError(loadService), listRefreshStart(adapter, loadService),
            listRefreshFinish(refreshLayout, hasLoadSuccess))
    }

    /**
     * 标记评论已读
     */
    private fun markReply(position: Int, duid: String) {
        val uid = UserSession.user?.uid ?: return
        // The item is captured now so that its row can be found again after the request, even if
        // the list has shifted.
        val item = adapter.getItem(position)
        lifecycleScope.runTask {
            getRequest("/find/comment/read/reply", hashMapOf<String, Any?>(
                "duid" to duid, "uid" to uid
            ), true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
            // The row is marked read only after the server call returns, looking up the clicked
            // item's current position in the list.
            val index = adapter.data.indexOf(item)
            // A refresh during the request can remove the item, giving -1, so no row is updated.
            if (index >= 0) {
                adapter.data[index].readState = 1
                adapter.notifyItemChanged(index)
            }
        }
    }

}
