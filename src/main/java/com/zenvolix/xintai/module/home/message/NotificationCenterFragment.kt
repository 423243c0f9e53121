/*
 * Lists two fixed entrances, system notifications and received comments, and opens the matching
 * child fragment for a result when one is tapped. loadMessages fetches the latest system message,
 * the latest reply and the reply unread count, writes them into the shared entrances list and
 * redraws the rows. It runs once from initListeners and again each time a child returns RESULT_OK.
 * Because adapter is lateinit, initViews must run before initData or loadMessages touches it.
 */
package com.zenvolix.xintai.module.home.message

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentNotificationListBinding
import com.zenvolix.xintai.entity.NotificationEntrance
import com.zenvolix.xintai.entity.ReplyMessage
import com.zenvolix.xintai.entity.SystemMessage
import com.zenvolix.xintai.module.home.message.adapter.NotificationTypeAdapter
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.getStringRes
import app.session2.UserSession
import rxhttp.async
import rxhttp.toParser
import rxhttp.tryAwait
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class NotificationCenterFragment : CommonVBFragment<FragmentNotificationListBinding>() {

    /**
     * Assigned in initViews; using it earlier throws an UninitializedPropertyAccessException.
     */
    lateinit var adapter: NotificationTypeAdapter
    /**
     * Index 0 is the system entrance and index 1 the comments entrance; onItemClick and
     * loadMessages both depend on this order.
     */
    val entrances = arrayListOf<NotificationEntrance>(
        NotificationEntrance(1, R.string.system_notification, R.mipmap.ic_message_system,  getStringRes(R.string.no_content_yet)),
        NotificationEntrance(2, R.string.received_comments, R.mipmap.ic_message_comments,  getStringRes(R.string.no_content_yet)),
    )
    /**
     * Position 0 opens system notifications and every other position opens comment notifications,
     * both under the same requestCode.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (position == 0) {
            startForResult(SystemNotificationFragment(), requestCode)
        } else {
            startForResult(CommentNotificationFragment(), requestCode)
        }
    }

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        adapter.setOnItemClickListener { adapter, view, position -> onItemClick(adapter, view, position) }
    }

    override fun initViews() {
        viewCollapseAppBarBinding = viewBinding.collapseAppBar
        setTitleRes(R.string.notification_center)
        adapter = NotificationTypeAdapter()
        viewBinding.notificationList.addDividerWithPadding()
        viewBinding.notificationList.adapter = adapter
        adapter.setNewInstance(entrances)
    }

    /**
     * Only RESULT_OK triggers a reload; any other result code leaves the entrance texts as they
     * were.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            loadMessages()
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    fun loadMessages() {
        // With no logged-in user, nothing is requested and the entrances keep their current
        // values.
        val uid = UserSession.getUser()?.uid ?: return

        // The three requests run one after another, and a null from tryAwait is treated as "no
        // message", so one failed request does not stop the rest.
        lifecycleScope.runTask {
            val sysMessage = getRequest("/sys/message/app/user/last/message", hashMapOf("uid" to uid), enableEncrypt = true)
                .toParser(ResultBodyDataParser<SystemMessage>(typeOf<SystemMessage>().javaType))
                .async(this)
                .tryAwait()
            val replyMessage = getRequest("/find/comment/reply/last/user", hashMapOf("uid" to uid), enableEncrypt = true)
                .toParser(ResultBodyDataParser<ReplyMessage>(typeOf<ReplyMessage>().javaType))
                .async(this)
                .tryAwait()
            // The unread count of replies comes from a separate request
            replyMessage?.let {
                // The count is fetched only when a reply exists; if that request yields null, the
                // count becomes 0.
                it.unReadNum = getRequest("/find/comment/reply/un/read/num", hashMapOf("uid" to uid), enableEncrypt = true)
                    .toParser(ResultBodyDataParser<Int>(typeOf<Int>().javaType))
                    .async(this)
                    .tryAwait() ?: 0
            }

            sysMessage?.let {
                // For example, title "A" and content "B" give "「A」B".
                entrances[0].content = "「${it.title}」${it.content}"
                entrances[0].time = it.createTime
                entrances[0].unReadNum = it.unReadNum
            } ?: run {
                entrances[0].content = getStringRes(R.string.no_content_yet)
                entrances[0].time = ""
                entrances[0].unReadNum = 0
            }
            replyMessage?.let {
                entrances[1].content = "${it.replyUserName} ${getStringRes(R.string.someone_has_replied_you)}"
                entrances[1].time = it.createTime
                entrances[1].unReadNum = it.unReadNum
            } ?: run {
                entrances[1].content = getStringRes(R.string.no_content_yet)
                entrances[1].time = ""
                entrances[1].unReadNum = 0
            }

            // Both entries are rewritten on every load, so every row is refreshed.
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
    }

    override fun initListeners() {
        // First load; later loads come only from onFragmentResult.
        loadMessages()
    }

    override fun initBinding(): FragmentNotificationListBinding {
        return FragmentNotificationListBinding.inflate(layoutInflater)
    }

    /**
     * Both child fragments share this code, so onFragmentResult cannot tell which one returned.
     */
    private val requestCode = 1000
}
