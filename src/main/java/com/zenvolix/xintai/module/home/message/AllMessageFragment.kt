package com.zenvolix.xintai.module.home.message

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.zenvolix.xintai.bus.LifecycleBus
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentNotificationAllListBinding
import com.zenvolix.xintai.entity.MessageEntity
import com.zenvolix.xintai.event.RefreshMessage
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.module.home.HomeXtActivity
import com.zenvolix.xintai.module.home.message.adapter.AllMessageAdapter
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.NotificationPermissionHelper
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.zenvolix.xintai.view.SwipeMenuLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.AppSettings
import app.session2.UserSession
import kotlinx.coroutines.delay

class AllMessageFragment : CommonVBFragment<FragmentNotificationAllListBinding>() {

    private lateinit var adapter: AllMessageAdapter

    private var needRefresh = false

    override fun initData() {

        viewBinding.ivClearMessage.setOnClickListener {
            showAlertOnFragment(
                R.string.sure_to_delete_all_sys_message,
                {
                    clearAllMessages()
                }
            )
        }

        viewBinding.tvStartNotification.setOnClickListener {
            // The popup flag is cleared before leaving for settings, whatever the user then
            // chooses there.
            AppSettings.notificationPopupDisabled = false
            openNotificationSettings()
        }

        viewBinding.refreshLayout.setEnableRefresh(true)
        viewBinding.refreshLayout.setEnableLoadMore(false)
        viewBinding.refreshLayout.setOnRefreshListener {
            loadMessages()
            loadUnreadCount()
        }

        // 注册滑动菜单子项点击事件
        // 内容区域点击事件 - 消息详情
        adapter.addChildClickViewIds(R.id.contentLayout)
        // 删除按钮 - 删除指定类型消息
        adapter.addChildClickViewIds(R.id.delOrConfirmDevice)
        // 勿扰设置按钮 - 设置指定类型消息勿扰
        adapter.addChildClickViewIds(R.id.tvNotDisturb)

        adapter.setOnItemChildClickListener { adapter, view, position ->
            val messageEntity = adapter.getItem(position) as MessageEntity

            when (view.id) {
                R.id.contentLayout -> {
                    // 内容区域点击 - 跳转到对应详情页
                    when (messageEntity.type) {
                        // Types other than 0, 1 and 2 are ignored on tap.
                        0 -> {
                            // 早预警信息 - 跳转到早预警列表
                            startActivity(Intent(requireContext(), EarlyWarningMessageActivity::class.java))
                        }
                        1 -> {
                            // Ai健康通知
                            ShowWebActivity.start(getSupportActivity())
                        }
                        2 -> {
                            // 系统通知 - 跳转到系统通知详情
                            startActivity(Intent(requireContext(), SystemMessageActivity::class.java))
                        }
                    }
                }
                R.id.delOrConfirmDevice -> {
                    // 删除按钮点击 - 删除指定类型消息
                    deleteMessagesByType(messageEntity.type ?: 0)
                    val swipeMenuLayout = findSwipeMenuLayout(view)
                    // The safe call makes this do nothing when no SwipeMenuLayout encloses
                    // the clicked view.
                    swipeMenuLayout?.close()
                }
                R.id.tvNotDisturb -> {
                    // 勿扰设置按钮点击 - 设置指定类型消息勿扰
                    toggleNotDisturb(position)
                    // 关闭侧滑菜单
                    val swipeMenuLayout = findSwipeMenuLayout(view)
                    swipeMenuLayout?.close()
                }
            }

        }
    }


    override fun initListeners() {
        // onResume reloads only after this flag is set, so any resume before initListeners does
        // not trigger a reload.
        needRefresh = true
        loadMessages()
    }

    override fun initViews() {
        // adapter is lateinit and initData reads it, so this must run before initData. Otherwise
        // accessing it throws UninitializedPropertyAccessException.
        adapter = AllMessageAdapter()
        viewBinding.notificationAllList.adapter = adapter

        loadUnreadCount()
        checkNotificationPermission()
        LifecycleBus(this)
    }

    override fun onDestroy() {
        // Unregistering here stops onEvent from receiving RefreshMessage after the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        setFragmentResult(-1, null)
    }

    /**
     * Runs on the main thread because the handlers update views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshMessage) {
        loadUnreadCount()
        loadMessages()
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            loadMessages()
            // Rechecked on every resume, so the banner updates after the user returns from system
            // settings.
            checkNotificationPermission()
        }
    }

    override fun initBinding(): FragmentNotificationAllListBinding {
        return FragmentNotificationAllListBinding.inflate(layoutInflater)
    }

    private fun checkNotificationPermission(): Boolean {
        val ctx = requireContext()
        val allowed = NotificationPermissionHelper.isGranted(ctx)
        Log.d("AllMessageFragment", "通知权限状态: $allowed")
        if (allowed) {
            // The banner shows only while the notification permission is not granted.
            viewBinding.viewNotify.visibility = View.GONE
        } else {
            viewBinding.viewNotify.visibility = View.VISIBLE
        }
        warnIfNotificationDisabled(allowed)
        return allowed
    }

    private fun clearAllMessages() {
        // Without a logged-in user this silently does nothing, and no progress dialog is shown.
        val uid = UserSession.user?.uid ?: return
        runTask(this@AllMessageFragment, {
            getRequest(
                "/sys/message/app/del/user/msg",
                hashMapOf("uid" to uid),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<Any>(Any::class.java))
                .await()
            // The list reloads only after the delete succeeds, while the progress dialog is still
            // up.
            loadMessages()
        }, null, {
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }

    private fun openNotificationSettings() {
        val ctx = requireContext()
        NotificationPermissionHelper.openSettings(ctx)

    }

    private fun loadMessages() {
        runTask(lifecycleScope) {
            try {
                // 获取当前用户UID
                val uid = UserSession.user?.uid ?: return@runTask

                val listData = getRequest(
                    "/sys/message/app/user/findMessageList",
                    hashMapOf(
                        "uid" to uid,
                        "accountType" to 0
                    ),
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyArrayParser<MessageEntity>(MessageEntity::class.java))
                    .await()
                // The whole list is replaced on every load, so repeated refreshes never append
                // duplicates.
                adapter.data.clear()
                adapter.setNewInstance(listData)

            } catch (e: Exception) {
                Log.e("SystemNotificationFragment", "获取未读消息数量失败", e)
            } finally {
                // 结束下拉刷新
                if (viewBinding.refreshLayout.isRefreshing) {
                    // This runs even when uid is null, because returning from inside try still
                    // runs finally. That way the pull-to-refresh spinner never stays stuck.
                    viewBinding.refreshLayout.finishRefresh()
                }
            }
        }
    }

    /**
     * 根据滑动位置切换勿扰设置
     */
    private fun toggleNotDisturb(position: Int) {
        runTask(lifecycleScope) {
            try {
                val uid = UserSession.user?.uid ?: return@runTask
                val currentItem = adapter.data.getOrNull(position) ?: return@runTask
                val currentType = currentItem.type ?: return@runTask

                // Every call sends the current flag for each type in the list, with only the
                // tapped type inverted, so the others keep their current state. For example, with
                // statuses 0=true, 1=false, 2=false and the type-1 row tapped, this sends
                // earlyWarning=true, ai=true, system=false. A null status counts as false, a null
                // type is skipped, and a type missing from the list sends no key.
                val params = hashMapOf<String, Any>().apply {
                    put("uid", uid)
                    // 遍历所有类型设置勿扰状态
                    adapter.data.forEach { item ->
                        val itemType = item.type ?: return@forEach
                        val itemDisturb = item.status ?: false
                        when (itemType) {
                            0 -> put("earlyWarning", if (currentType == 0) !itemDisturb else itemDisturb)
                            1 -> put("ai", if (currentType == 1) !itemDisturb else itemDisturb)
                            2 -> put("system", if (currentType == 2) !itemDisturb else itemDisturb)
                        }
                    }
                }
                getRequest(
                    "/sys/message/app/user/messageNotDisturb",
                    params,
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyParser<Any>(Any::class.java))
                    .await()
                // The reload waits for the request to finish plus a fixed 400 ms pause. It is
                // skipped entirely if the request throws.
                delay(400)
                // 重新加载消息列表
                loadMessages()
                loadUnreadCount()
            } catch (e: Exception) {
                Log.e("SystemNotificationFragment", "设置勿扰模式失败", e)
            }
        }
    }

    /**
     * 删除指定类型的消息
     */
    private fun deleteMessagesByType(type: Int) {
        runTask(lifecycleScope) {
            try {
                val uid = UserSession.user?.uid ?: return@runTask
                getRequest(
                    "/sys/message/app/user/deleteMessage",
                    hashMapOf(
                        "uid" to uid,
                        "type" to type
                    ),
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyParser<Any>(Any::class.java))
                    .await()
                delay(400)
                // 重新加载消息列表
                loadMessages()
                loadUnreadCount()
            } catch (e: Exception) {
                Log.e("SystemNotificationFragment", "获取未读消息数量失败", e)
            }
        }
    }

    private fun loadUnreadCount() {
        runTask(lifecycleScope) {
            try {
                // 获取当前用户UID
                val uid = UserSession.user?.uid ?: return@runTask

                val count = getRequest(
                    "/sys/message/app/user/count/unread/message",
                    hashMapOf(
                        "uid" to uid
                    )
                ).toAwait(ResultBodyDataParser<Int>(Int::class.java))
                    .tryAwait()
                // tryAwait yields null on failure, and in that case the badge below is set to 0.
                Log.d("SystemNotificationFragment", "获取未读消息数量: $count")
                // 通知主Activity更新小红点
                activity?.let { activity ->
                    if (activity is HomeXtActivity) {
                        activity.updateUnreadBadge(count ?: 0)
                    }
                }
            } catch (e: Exception) {
                Log.e("SystemNotificationFragment", "获取未读消息数量失败", e)
            }
        }
    }

    private fun findSwipeMenuLayout(view: View): SwipeMenuLayout? {
        var parent = view.parent
        while (parent != null && parent !is SwipeMenuLayout) parent = parent.parent
        return parent as? SwipeMenuLayout
    }

    private fun warnIfNotificationDisabled(allowed: Boolean) {
        if (allowed) return
        Log.w("AllMessageFragment", "通知权限未开启，建议用户开启通知权限")
    }

}
