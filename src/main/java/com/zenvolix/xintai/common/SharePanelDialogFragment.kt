/*
 * Shows a frameless share panel pinned to the bottom of the screen, with four entries told apart
 * by numeric id. The title, description and url passed to show are kept in fields. When a WeChat
 * entry is tapped they become a webpage message sent to a chat (id 1) or to Moments (id 2); id 4
 * copies the url to the clipboard. shareAdapter is lateinit, so initViews must assign it before
 * bindListeners attaches the click handler. Every item tap ends by dismissing the panel.
 */
package com.zenvolix.xintai.common

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.welvaria.za.R
import com.zenvolix.xintai.adapter.ShareAdapter
import com.zenvolix.xintai.databinding.DialogFragmentSharePanelBinding
import com.zenvolix.xintai.entity.Entrance
import com.zenvolix.xintai.tools.bitmapToPngBytes
import com.zenvolix.xintai.tools.showToastWithIconRes
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import app.social.WeChatAuth
import app.util4.Toaster

/**
 * @description 分享面板
 */
class SharePanelDialogFragment : CommonVBDialogFragment<DialogFragmentSharePanelBinding>() {
    /**
     * The lazy delegate first creates this when initViews registers the app, before any share
     * request is sent.
     */
    private val wxApi: IWXAPI by lazy { WeChatAuth.getWxApi() }
    private lateinit var shareAdapter: ShareAdapter
    /**
     * These three start empty and are filled by show before the dialog is shown, so they are set
     * by the time a tap reads them.
     */
    private var title: String = ""
    private var description: String = ""
    private var url: String = ""
    override fun initViews() {
        // bindListeners reads only the ids; labels and icons affect display alone, so the ids must
        // stay in step with the when branches.
        shareAdapter = ShareAdapter(
            arrayListOf(
                Entrance(1, R.string.wechat_friends, R.mipmap.ic_share_wechat, ""),
                Entrance(2, R.string.moments, R.mipmap.ic_share_moment, ""),
                Entrance(3, R.string.qq, R.mipmap.ic_share_qq, ""),
                Entrance(4, R.string.copy_link, R.mipmap.ic_share_link, "")
            )
        )
        viewBinding.iconList.adapter = shareAdapter

        wxApi.registerApp("YOUR_WECHAT_APP_ID")
    }

    override fun bindListeners() {
        shareAdapter.setOnItemClickListener { _, _, position ->
            when (shareAdapter.getItem(position).id) {
                1 -> {
                    // WeChat installation is checked on every tap; if it is absent, a toast is
                    // shown and the panel still closes.
                    if (wxApi.isWXAppInstalled) {
                        shareToFriends()
                    } else {
                        Toaster.showText(R.string.wechat_not_installed)
                    }
                }
                2 -> {
                    if (wxApi.isWXAppInstalled) {
                        shareToMoments()
                    } else {
                        Toaster.showText(R.string.wechat_not_installed)
                    }
                }
                4 -> {
                    // If hostActivity is null, no clipboard is obtained and nothing is copied.
                    val clipboard = hostActivity?.let {
                        ContextCompat.getSystemService(it, ClipboardManager::class.java)
                    }
                    // The first argument is the clip's label; only url becomes the copied text.
                    clipboard?.setPrimaryClip(ClipData.newPlainText("下载应用", url))
                    showToastWithIconRes(R.string.copy_success, R.drawable.ic_done)
                }
            }
            // This runs after every branch, and also for an id that no branch matches.
            dismiss()
        }
        viewBinding.cancel.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart is used because the dialog window exists by then. The width is set to
        // AppStorage.instance.screenWidth while the height is kept from the current attributes.
        dialog?.window?.let { win ->
            win.setLayout(
                AppStorage.instance.screenWidth,
                win.attributes.height
            )
            win.setGravity(Gravity.BOTTOM)
        }
    }

    override fun initBinding(): DialogFragmentSharePanelBinding {
        return DialogFragmentSharePanelBinding.inflate(layoutInflater)
    }

    /**
     * The app logo is decoded and scaled to 200x200 for the card thumbnail, then encoded with
     * bitmapToPngBytes before the request is sent to a single chat.
     */
    private fun shareToFriends() {
        // 创建点击后打开的地址对象
        val webPage = WXWebpageObject().apply {
            webpageUrl = url // 用户点击后会打开的网址
        }
        // 创建微信分享的媒体消息
        val msg = WXMediaMessage(webPage).apply {
            this.title = this@SharePanelDialogFragment.title // 设置标题
            this.description = this@SharePanelDialogFragment.description // 设置描述

            // 设置卡片中显示的图片
            // 获取应用的图标
            val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_app_logo)
            val thumbBitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, true).also {
                // createScaledBitmap can return the source itself when no scaling is needed.
                // Recycling in that case would free the thumbnail before it is encoded, so the
                // source is recycled only when a new bitmap came back.
                if (it != bitmap) {
                    bitmap.recycle()
                }
            }
            thumbData = bitmapToPngBytes(thumbBitmap, true)
        }

        // 创建分享请求
        val req = SendMessageToWX.Req().apply {
            // The current time in milliseconds makes each request's transaction tag distinct from
            // earlier ones.
            transaction = "appdata" + System.currentTimeMillis() // 用唯一标识标记请求
            message = msg // 基本数据
            scene = SendMessageToWX.Req.WXSceneSession // 设置分享场景：WXSceneSession 是分享给好友
        }
        wxApi.sendReq(req)
    }

    /**
     * This builds the same message as shareToFriends; only the scene differs, WXSceneTimeline
     * instead of WXSceneSession.
     */
    private fun shareToMoments() {
        // 创建点击后打开的地址对象
        val webPage = WXWebpageObject().apply {
            webpageUrl = url // 用户点击后会打开的网址
        }
        // 创建微信分享的媒体消息
        val msg = WXMediaMessage(webPage).apply {
            this.title = this@SharePanelDialogFragment.title // 设置标题
            this.description = this@SharePanelDialogFragment.description // 设置描述

            // 设置卡片中显示的图片
            // 获取应用的图标
            val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_app_logo)
            val thumbBitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, true).also {
                if (it != bitmap) {
                    bitmap.recycle()
                }
            }
            thumbData = bitmapToPngBytes(thumbBitmap, true)
        }

        // 创建分享请求
        val req = SendMessageToWX.Req().apply {
            transaction = "appdata" + System.currentTimeMillis() // 用唯一标识标记请求
            message = msg // 基本数据
            scene = SendMessageToWX.Req.WXSceneTimeline // 设置分享场景：WXSceneTimeline 是分享到朋友圈
        }
        wxApi.sendReq(req)
    }

    companion object {
        /**
         * @param title 标题
         * @param content 内容
         * @param url 链接
         */
        fun show(fragmentManager: FragmentManager, title: String, content: String, url: String) {
            SharePanelDialogFragment().apply {
                // The style is set before show so it applies when the dialog is created.
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
                this.title = title
                this.description = content
                this.url = url
            }.show(fragmentManager, null)
        }
    }
}
