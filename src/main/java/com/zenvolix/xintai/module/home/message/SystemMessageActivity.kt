/*
 * Shows the signed-in user's system messages as a paged list with pull-to-refresh and load-more,
 * fetched from the message list endpoint with type 2 and 20 rows per page. initData reads the
 * lateinit loadService and adapter that initViews assigns, so initViews has to run first, and
 * loadData starts the first fetch. The pageNum field is shared: refreshFirstPage resets it to 1,
 * loadNextPage advances it and steps it back on error, and the RefreshMessage handler reloads only
 * while it is 1. Tapping a row marks it read on the server and opens the target parsed from its
 * skipParam, and the clear button deletes all messages and then reloads.
 */
package com.zenvolix.xintai.module.home.message

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.zenlenix.loadinglayout.LoadService
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivitySystemMessageBinding
import com.zenvolix.xintai.entity.MessageListEntity
import com.zenvolix.xintai.entity.MessageResultEntity
import com.zenvolix.xintai.entity.PushContent
import com.zenvolix.xintai.event.RefreshMessage
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.loadsir.ListErrorCallback
import com.zenvolix.xintai.loadsir.ListLoadingCallback
import com.zenvolix.xintai.module.home.message.adapter.SystemMessageAdapter
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.push.alipush.PushReceiver
import com.zenvolix.xintai.tools.LoadingCallbacks
import com.zenvolix.xintai.tools.setStatusBarDarkText
import com.zenvolix.xintai.tools.showAlertOnActivity
import com.zenlenix.loadinglayout.LoadSir
import app.session2.UserSession
import app.util4.AppLogger as LogUtils
import app.util4.Toaster
import util.gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

@OptIn(ExperimentalStdlibApi::class)
class SystemMessageActivity : CommonVBActivity<ActivitySystemMessageBinding>() {

    /**
     * Wraps refreshLayout and switches it between the loading, empty, error and success views.
     */
    lateinit var loadService: LoadService<Any>

    lateinit var adapter: SystemMessageAdapter

    /**
     * 1-based number of the last page requested, with 20 rows per page.
     */
    var pageNum = 1

    override fun initBinding(): ActivitySystemMessageBinding {
        return ActivitySystemMessageBinding.inflate(layoutInflater)
    }


    override fun initData() {
        super.initData()
        // The retry action on the state views reloads from the first page.
        LoadingCallbacks.setupLoadingCallbacks(loadService) { refreshFirstPage() }
        viewBinding.refreshLayout.setOnRefreshListener {
            refreshFirstPage()
        }
        viewBinding.refreshLayout.setOnLoadMoreListener {
            loadNextPage()
        }

        // markRead runs asynchronously, so the target opens at once without waiting for the read
        // request to finish.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) as MessageResultEntity
            markRead(position, item)
            openPushContent(item.skipParam)
        }
    }

    override fun initViews() {
        super.initViews()
        setStatusBarDarkText(true)
        loadService = LoadSir.getDefault().register(viewBinding.refreshLayout)
        adapter = SystemMessageAdapter(this)
        viewBinding.messageList.adapter = adapter

        viewBinding.backButton.setOnClickListener { super.onBackPressedSupport() }

        viewBinding.refreshLayout.setEnableRefresh(true)
        viewBinding.refreshLayout.setEnableLoadMore(true)

        //删除全部消息
        viewBinding.clearButton.setOnClickListener {
            // Nothing is deleted until the user confirms the dialog.
            showAlertOnActivity(R.string.sure_to_delete_all_sys_message, { deleteAllMessages() })
        }
    }

    override fun loadData() {
        refreshFirstPage()
    }

    /**
     * Runs on the main thread because refreshFirstPage touches the adapter and views. The event is
     * ignored past page 1, because reloading would reset the list to the first 20 rows and drop
     * the pages the user has scrolled through.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshMessage) {
        LogUtils.log(javaClass.simpleName, "onEvent RefreshMessage $event")
        // 只在第一页刷新，其他页不刷新
        if (pageNum == 1) {
            LogUtils.log("SystemMessageActivity", "接收到刷新消息事件，当前是第一页，开始刷新数据")
            refreshFirstPage()
        } else {
            LogUtils.log("SystemMessageActivity", "接收到刷新消息事件，当前不是第一页(pageNum=$pageNum)，不刷新数据")
        }
    }

    /*
    删除全部消息
     */
    private fun deleteAllMessages() {
        lifecycleScope.runTask {
            try {
                // Without a user or uid the task ends quietly and no request is sent.
                val user = UserSession.user ?: return@runTask
                val uid = user.uid ?: return@runTask

                val data = getRequest(
                    "/sys/message/app/user/deleteMessage", hashMapOf(
                        "uid" to uid,
                        "type" to "2"
                    ), true, enableCache = false,
                    cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                    .await()
                // After the delete succeeds, the code waits 400 ms and then reloads page 1 so the
                // list shows the emptied state.
                LogUtils.log(javaClass.simpleName, "删除消息成功 + $data")

                // 添加短暂延迟
                delay(400)

                // 刷新第一页数据
                refreshFirstPage()
            } catch (e: Exception) {
                // Any failure in the request is logged and shown as a toast, and the list is left
                // as it was.
                Log.e("SystemNotificationFragment", "获取未读消息数量失败", e)
                Toaster.showMessage(e.getErrorMsg())
            }
        }
    }

    /*
    刷新第一页数据
     */
    private fun refreshFirstPage() {
        val user = UserSession.user ?: return
        val uid = user.uid ?: return

        // Reset before the request so it asks for page 1 and a later RefreshMessage event sees
        // page 1.
        pageNum = 1
        runTask(
            {

                val data =
                    getRequest(
                        "/sys/message/app/user/getMessageList", hashMapOf(
                            "uid" to uid,
                            "type" to 2,
                            "accountType" to 0,
                            "pageNum" to pageNum,
                            "pageSize" to 20
                        ), true, enableCache = false,
                        cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                    ).toAwait(ResultBodyDataParser<MessageListEntity>(typeOf<MessageListEntity>().javaType))
                        .await()
                // 清空旧数据
                adapter.data.clear()    
                // Old rows are cleared only after the new page arrives, so a failed refresh never
                // clears the list on its own.
                adapter.notifyDataSetChanged()
                // An empty first page shows the empty view and marks the footer as having no more
                // data.
                if (data.records.isNullOrEmpty()) {
                    loadService.showCallback(ListEmptyCallback::class.java)
                    // 显示没有更多数据
                    viewBinding.refreshLayout.setNoMoreData(true)
                } else {
                    // 添加新数据
                    data.records?.let { adapter.addData(it) }
                    // 检查是否还有更多数据
                    val hasMore = data.total == null || data.total != adapter.itemCount
                    // Example: total 45 with 20 rows loaded gives 20 != 45, so load-more stays on;
                    // total 20 with 20 rows turns it off. A null total always leaves it on.
                    viewBinding.refreshLayout.setEnableLoadMore(hasMore)
                    loadService.showSuccess()
                }
            },
            onError = {
                Toaster.showMessage(it.getErrorMsg())
                loadService.showCallback(ListErrorCallback::class.java)
            },
            onStart = {
                if (adapter.data.isEmpty()){
                    // The full loading view appears only when the list is empty, so a
                    // pull-to-refresh over existing rows keeps them visible.
                    loadService.showCallback(ListLoadingCallback::class.java)
                }
            },
            onFinally = {
                viewBinding.refreshLayout.finishRefresh()
            }
        )
    }

    /*
    加载下一页数据
     */
    private fun loadNextPage() {
        val user = UserSession.user ?: return
        val uid = user.uid ?: return

        // Incremented before the request so it fetches the following page, for example page 2
        // after page 1. If the request fails, onError steps it back so a retry asks for the same
        // page.
        pageNum++
        runTask(
            {

                val data =
                    getRequest(
                        "/sys/message/app/user/getMessageList", hashMapOf(
                            "uid" to uid,
                            "type" to 2,
                            "accountType" to 0,
                            "pageNum" to pageNum,
                            "pageSize" to 20
                        ), true, enableCache = false,
                        cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                    ).toAwait(ResultBodyDataParser<MessageListEntity>(typeOf<MessageListEntity>().javaType))
                        .await()
                // An empty page stops further loading, and pageNum keeps the incremented value.
                if (data.records.isNullOrEmpty()) {
                    // 显示没有更多数据
                    viewBinding.refreshLayout.setNoMoreData(true)
                } else {
                    // 添加新数据
                    data.records?.let { adapter.addData(it) }
                    // 检查是否还有更多数据
                    val hasMore = data.total == null || data.total != adapter.itemCount
                    // itemCount covers all rows loaded so far. With total 45, loading page 3
                    // brings it to 45, so load-more turns off.
                    viewBinding.refreshLayout.setEnableLoadMore(hasMore)
                }
            },
            onError = {
                // 加载失败时恢复页码
                pageNum--
            },
            onFinally = {
                viewBinding.refreshLayout.finishLoadMore()
            }
        )
    }


    /**
     * Sends the read request on the IO dispatcher and then continues on Main. There the row is
     * marked read only after the request succeeds. A failure is only printed, and the row stays
     * unread.
     */
    private fun markRead(position: Int, sysMessage: MessageResultEntity){
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                withContext(Dispatchers.IO) {
                    getRequest(
                        "/sys/message/app/user/read/message", hashMapOf(
                            "duid" to sysMessage.duid
                        ), true,enableCache = false,
                        cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                    ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                }
                // Changes the entity the adapter already holds, so rebinding this position shows
                // it as read without reloading.
                sysMessage.readState = 1
                adapter.notifyItemChanged(position)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Parses skipParam as a PushContent JSON object, with null replaced by an empty string. The
     * method returns without doing anything if parsing throws or gives null.
     */
    private fun openPushContent(json: String?){
        LogUtils.log(PushReceiver::class.java.simpleName, "收到的自定义内容：$json")
        val pushContent = try {
            gson.fromJson(json ?: "", PushContent::class.java)
        } catch (e: Exception) {
            null
        } ?: return

        val intent = PushReceiver.buildIntent(this, pushContent)
        // buildIntent can return null, and in that case no activity is started.
        intent?.let { startActivity(it) }
    }


}
