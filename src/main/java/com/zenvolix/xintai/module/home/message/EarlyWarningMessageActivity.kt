/*
 * Shows a paged list of the signed-in user's messages of type 0, fetched twenty at a time into an
 * adapter inside a refresh layout. A LoadService wraps that layout and switches between loading,
 * empty, error and content views. pageNum holds the paging state: first-page loads reset it to 1,
 * load-more raises it, and a failed load-more lowers it again. Tapping an item marks it read on
 * the server and opens the screen its push payload points to. Clearing deletes every message and
 * reloads page one, and a RefreshMessage event reloads only while page one is shown.
 */
package com.zenvolix.xintai.module.home.message

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityMessageEarlyWarningBinding
import com.zenvolix.xintai.entity.MessageListEntity
import com.zenvolix.xintai.entity.MessageResultEntity
import com.zenvolix.xintai.entity.PushContent
import com.zenvolix.xintai.event.RefreshMessage
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.loadsir.ListErrorCallback
import com.zenvolix.xintai.loadsir.ListLoadingCallback
import com.zenvolix.xintai.module.home.message.adapter.EarlyWarningMessageAdapter
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.push.alipush.PushReceiver
import com.zenvolix.xintai.tools.setStatusBarDarkText
import com.zenvolix.xintai.tools.setupLoadingCallbacks
import com.zenvolix.xintai.tools.showAlertOnActivity
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import app.util4.AppLogger
import app.util4.Toaster
import util.gson

/**
 * Opt-in is required because javaType on a typeOf result is experimental; both list requests and
 * the other two requests use it to build their parser types.
 */
@OptIn(ExperimentalStdlibApi::class)
class EarlyWarningMessageActivity : CommonVBActivity<ActivityMessageEarlyWarningBinding>() {
    /**
     * Last page requested, starting from 1. After two successful load-mores it is 3, and onEvent
     * reads it to decide whether a refresh may replace the list.
     */
    private var pageNum=1
    /**
     * Both lateinit fields are assigned in initViews, so initData and every loader depend on
     * initViews having run first.
     */
    private lateinit var adapter: EarlyWarningMessageAdapter
    private lateinit var loadService: LoadService<Any>

    override fun initBinding(): ActivityMessageEarlyWarningBinding {
        return ActivityMessageEarlyWarningBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        super.initViews()
        adapter = EarlyWarningMessageAdapter()
        // Registering the refresh layout lets the loading, empty and error callbacks cover it in
        // place of the list.
        loadService = LoadSir.getDefault().register(binding.refreshLayout)
        binding.notificationList.adapter = adapter
        binding.backButton.setOnClickListener{
            handleBackClick(it)
        }

        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(true)
        binding.clearMessageButton.setOnClickListener{
            handleDeleteAllClick(it) // 调用独立方法
        }
        setStatusBarDarkText(true)
    }

    override fun initListeners() {

        // 初始化时立即加载数据 - 确保数据能够正常显示
        loadFirstPage()
    }

    /**
     * 处理刷新操作
     */
    private fun handleRefresh(refreshLayout: RefreshLayout) {

        loadFirstPage()
    }

    /**
     * 处理加载更多操作
     */
    private fun handleLoadMore(refreshLayout: RefreshLayout) {

        loadMoreMessages()
    }

    /**
     * 处理列表项点击
     */
    private fun handleItemClick(position: Int) {
        // skipParam holds the push-style JSON for this message and is handed to openPushPayload.
        val itemData = adapter.getItem(position)
        // markAsRead only launches a coroutine, so navigation below starts without waiting for the
        // server to confirm.
        markAsRead(position,itemData)
        openPushPayload(itemData.skipParam)
    }

    /**
     * 处理返回按钮点击
     */
    private fun handleBackClick(view: View) {
        super.onBackPressedSupport()
    }

    /**
     * 处理删除全部按钮点击
     */
    private fun handleDeleteAllClick(view: View) {
        // deleteAllMessages runs only if the user confirms the alert.
        showAlertOnActivity(R.string.sure_to_delete_all_sys_message, {
            deleteAllMessages()
        })
    }

    /**
     * 加载更多消息
     */
    private fun loadMoreMessages() {
        val user = UserSession.instance.getUser() ?: return
        val uid = user.uid ?: return
        // Incremented before the request so it asks for the next page. The error callback
        // decrements it so the same page can be retried.
        pageNum++
        runTask({
            val resultEntity = getRequest(
                "/sys/message/app/user/getMessageList",
                hashMapOf(
                    "uid" to uid,
                    "type" to 0,
                    "accountType" to 0,
                    "pageNum" to pageNum,
                    "pageSize" to 20
                ),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<MessageListEntity>(typeOf<MessageListEntity>().javaType))
                .await()
            val records = resultEntity.records;
            // An empty page leaves the list unchanged and marks the layout as having no more data.
            if(records.isNullOrEmpty()){
                // 没有更多数据，设置无更多数据
                binding.refreshLayout.setNoMoreData(true)
            }else{
                resultEntity.records?.let { adapter.addData(it) }
                val total = resultEntity.total
                // Load-more stays on until the server total equals the items held. With a total of
                // 45 it stays on after pages of 20 and 40 items and turns off at 45. A null total
                // keeps it on, so the end is only found by an empty page.
                if(total == null || total != adapter.itemCount){
                    binding.refreshLayout.setEnableLoadMore(true)
                }else{
                    binding.refreshLayout.setEnableLoadMore(false)
                }
            }
        },{
            // 加载失败，页码回退，这样loadMore仍可用
            pageNum--
        }, onFinally = {
            binding.refreshLayout.finishLoadMore()
        })
    }

    /**
     * 加载第一页数据
     */
    private fun loadFirstPage() {
        val user = UserSession.instance.getUser() ?: return
        val uid = user.uid ?: return
        // Reset before the request so page one is fetched and onEvent already sees page one while
        // it loads.
        this.pageNum = 1
        runTask({
            val resultEntity = getRequest(
                "/sys/message/app/user/getMessageList",
                hashMapOf(
                    "uid" to uid,
                    "type" to 0,
                    "accountType" to 0,
                    "pageNum" to pageNum,
                    "pageSize" to 20
                ),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<MessageListEntity>(typeOf<MessageListEntity>().javaType))
                .await()

            // Old items are cleared only after a response arrives, and notifyDataSetChanged is
            // needed because the backing list is changed directly.
            adapter.data.clear()
            adapter.notifyDataSetChanged()
            if (resultEntity.records.isNullOrEmpty()) {
                loadService.showCallback(ListEmptyCallback::class.java)
                // 更新 RefreshLayout 状态 设置为无更多数据:
                binding.refreshLayout.setNoMoreData(true)
            } else {
                resultEntity.records?.let { adapter.addData(it) }
                // 更新 RefreshLayout 状态 设置监听上拉加载
                val total = resultEntity.total
                // Same total check as in loadMoreMessages. After a first page the count is at most
                // 20, so a total above 20 keeps load-more on.
                if(total == null || total != adapter.itemCount){
                    binding.refreshLayout.setEnableLoadMore(true)
                }else{
                    binding.refreshLayout.setEnableLoadMore(false)
                }

                loadService.showSuccess()
            }
        },{

            // On failure pageNum stays 1 and the error view covers the list, with a toast showing
            // the error text.
            Toaster.showMessage(it.getErrorMsg())
            loadService.showCallback(ListErrorCallback::class.java)
        }, onStart = {
            if(adapter.data.isEmpty()){
                // The full-screen loading view appears only when the list is empty. A
                // pull-to-refresh over existing items shows just the refresh animation.
                loadService.showCallback(ListLoadingCallback::class.java)
            }
        }, onFinally = {
            // 强制结束刷新动画
            binding.refreshLayout.finishRefresh()
        })
    }


    /**
     * 解析消息携带的推送内容并跳转
     */
    private fun openPushPayload(json: String?) {
        // Logged under PushReceiver's tag rather than this activity's.
        AppLogger.logger.log(PushReceiver::class.java.simpleName, "收到的自定义内容：$json")

        // A null payload is passed to gson as an empty string, and any parse exception becomes
        // null, which ends the method.
        val pushContent: PushContent? = try {
            (gson.fromJson(json ?: "", PushContent::class.java))
        } catch (ex: Exception) {
            null
        }

        if (pushContent == null) return

        this@EarlyWarningMessageActivity.let { ctx ->
            val intent = PushReceiver.buildIntent(ctx, pushContent)
            // buildIntent can return null, in which case tapping the item only marks it read.
            if (intent != null) ctx.startActivity(intent)
        }
    }


    override fun initData() {
        super.initData()
        // The retry button on the error view repeats the first-page load.
        setupLoadingCallbacks(loadService) {
            // Retry 按钮点击时的操作
            loadFirstPage()
        }
        binding.refreshLayout.setOnRefreshListener { handleRefresh(it) }
        binding.refreshLayout.setOnLoadMoreListener { handleLoadMore(it) }
        adapter.setOnItemClickListener { adapter, view, position -> handleItemClick(position) }
    }

    /**
     * Delivery on the main thread lets loadFirstPage update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshMessage) {
        AppLogger.logger.log(javaClass.simpleName, "onEvent RefreshMessage $event")
        // 只有停留在第一页时才刷新，避免打乱已加载的分页数据
        if (pageNum == 1) {
            AppLogger.logger.log("EarlyWarningMessageActivity", "接收到刷新消息事件，当前是第一页，开始刷新数据")
            loadFirstPage()
        } else {
            AppLogger.logger.log("EarlyWarningMessageActivity", "接收到刷新消息事件，当前不是第一页(pageNum=$pageNum)，不刷新数据")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 删除所有消息
     */
    private fun deleteAllMessages() {
        // User and uid are checked inside the coroutine, and any exception from the delete request
        // is caught and shown as a toast.
        lifecycleScope.runTask {
            try {
                val user = UserSession.instance.getUser() ?: return@runTask
                val uid = user.uid ?: return@runTask
                val data = getRequest(
                    "/sys/message/app/user/deleteMessage",
                    hashMapOf("uid" to uid, "type" to "0"),
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                    .await();
                //删除消息成功
                AppLogger.logger.log(this.javaClass.getSimpleName(), "删除消息成功 + $data")
                // Waits 400 ms, then reloads page one, which resets pageNum and replaces the list
                // with the server's current contents.
                delay(400)
                loadFirstPage()
            } catch (e: Exception) {
                Log.e("SystemNotificationFragment", "获取未读消息数量失败", e)
                Toaster.showMessage(e.getErrorMsg())
            }
        }
    }
    /**
     * 标记消息已读
     *
     * @param pos 操作项的position
     */
    private fun markAsRead(pos: Int, sysMessage: MessageResultEntity) {
        // 标记消息已读
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                // The request runs on the IO dispatcher, and the code below resumes on Main, where
                // adapter updates are allowed.
                withContext(Dispatchers.IO) {
                    getRequest(
                        "/sys/message/app/user/read/message",
                        hashMapOf("duid" to sysMessage.duid),
                        true,
                        false,
                        CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                    ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                        .await()
                }
                // 代码块执行完毕后，执行结果会自动切回主线程
                sysMessage.readState = 1;
                // readState is set to 1 only after the server call succeeds, so on failure the
                // item stays unread. pos is the position captured at click time.
                adapter.notifyItemChanged(pos);
            } catch (e: Exception) {
                // 异常捕获
                e.printStackTrace()
            }
        }
    }
}
