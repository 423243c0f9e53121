/*
 * Shows a bottom sheet of share actions for a report: save or open the report, send a link card to
 * a WeChat friend or to Moments, or copy the link. showShareDialog creates the fragment, stores
 * the title, text, link, icon URL, card type and optional page image in plain fields, and shows
 * it. initView then builds the list adapter and registers with WeChat, and initListeners routes
 * each tapped item by its Entrance id. The two WeChat paths load and check the icon on a one-off
 * background thread, then post back to the main thread to build and send the request through the
 * lazily created wxApi.
 */
package com.zenvolix.xintai.common

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import androidx.core.content.getSystemService
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.social.WeChatAuth
import app.util4.AppLogger
import app.util4.Toaster
import com.welvaria.za.R
import com.zenvolix.xintai.adapter.ShareAdapter
import com.zenvolix.xintai.databinding.DialogFragmentShareReportsBinding
import com.zenvolix.xintai.entity.Entrance
import com.zenvolix.xintai.module.h5.ShowLongWebViewActivity
import com.zenvolix.xintai.tools.ImageDownloader
import com.zenvolix.xintai.tools.ScreenshotSaver
import com.zenvolix.xintai.tools.compressBitmapForWeChat
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showToastWithIconRes
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.util.concurrent.Executors

class ShareReportsDialogFragment : CommonVBDialogFragment<DialogFragmentShareReportsBinding>() {
    private var title: String = ""
    private var content: String = ""
    private var url: String = ""
    private var iconUrl: String? = ""
    /**
     * Stays null until showShareDialog sets it; only the exact value "Body_Fat" changes the first
     * entry's label and its action.
     */
    private var cardType: String? = null
    private var repostTitle: String = ""
    /**
     * Encoded image bytes, read only by the Body_Fat save action; when null that action does
     * nothing.
     */
    private var pageImageBytes: ByteArray? = null

    /**
     * Created on first use, which is the registerApp call in initView.
     */
    private val wxApi: IWXAPI by lazy { WeChatAuth.getWxApi() }
    /**
     * Assigned in initView; any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ShareAdapter

    /**
     * Replaces the list with the same four entries, except the first entry's label: "save picture"
     * for Body_Fat, "generate reports" otherwise. It calls setNewInstance on adapter, so it must
     * run after initView has assigned it.
     */
    override fun initEntrancesWithBodyFat() {
        val entrance = ArrayList<Entrance>().apply {
            if (cardType == "Body_Fat") {
                add(Entrance(ID_REPORT_SHARE, R.string.save_picture,R.drawable.icon_report_share,""))
            } else {
                add(Entrance(ID_REPORT_SHARE, R.string.generate_reports,R.drawable.icon_report_share,""))
            }
            add(Entrance(ID_WECHAT_SHARE, R.string.wechat_friends,R.drawable.icon_wechat_share,""))
            add(Entrance(ID_WECHAT_CIRCLE_SHARE, R.string.moments,R.drawable.icon_wechat_circle_share,""))
            add(Entrance(ID_COPY_LINK, R.string.copy_link,R.drawable.icon_link_share,""))
        }
        adapter.setNewInstance(entrance)
    }

    override fun initView() {
        val entrance = ArrayList<Entrance>().apply {
            add(Entrance(ID_REPORT_SHARE, R.string.generate_reports,R.drawable.icon_report_share,""))
            add(Entrance(ID_WECHAT_SHARE, R.string.wechat_friends,R.drawable.icon_wechat_share,""))
            add(Entrance(ID_WECHAT_CIRCLE_SHARE, R.string.moments,R.drawable.icon_wechat_circle_share,""))
            add(Entrance(ID_COPY_LINK, R.string.copy_link,R.drawable.icon_link_share,""))
        }

        adapter = ShareAdapter(entrance, true)
        viewBinding.iconList.adapter = adapter
        //初始化微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID")
    }

    override fun initListeners() {
        adapter.setOnItemClickListener { _, _, position ->
            when ((this.adapter.getItem(position) as Entrance).id) {
                ID_COPY_LINK -> {//复制链接
                    (activity?.getSystemService<ClipboardManager>())?.setPrimaryClip(ClipData.newPlainText(getStringRes(R.string.share_reports), url))
                    showToastWithIconRes(R.string.copy_success, R.drawable.ic_done)
                }

                ID_REPORT_SHARE -> {//生成测评报告
                    if (cardType == "Body_Fat") { // 体脂分享
                        // Returns from the click lambda itself, so with no bytes the dismiss()
                        // below is skipped and the sheet stays open.
                        val bytes = pageImageBytes ?: return@setOnItemClickListener
                        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                        ScreenshotSaver.saveBitmapToGallery(requireContext(), bitmap)

                    } else{
                        // Any card type other than Body_Fat opens url in the long web view, titled
                        // with repostTitle.
                        ShowLongWebViewActivity.start(requireContext(),url,repostTitle)
                    }
                }
                ID_WECHAT_CIRCLE_SHARE -> {// 微信朋友圈
                    // 检查微信是否安装
                    if (wxApi.isWXAppInstalled) {
                        // The install check runs on the main thread before any image loading
                        // starts.
                        shareToMomentsInBackground()
                    } else {
                        Toaster.showText(R.string.wechat_not_installed)
                    }
                }
                ID_WECHAT_SHARE -> {// 微信好友
                    // 检查微信是否安装
                    if (wxApi.isWXAppInstalled) {
                        shareToFriendInBackground()
                    } else {
                        Toaster.showText(R.string.wechat_not_installed)
                    }
                }
            }
            // Runs as soon as a share is started, so background work continues after the sheet has
            // closed.
            dismiss()
        }
        viewBinding.cancelIv.setOnClickListener { dismiss() }
    }

    override fun initBinding() = DialogFragmentShareReportsBinding.inflate(layoutInflater)

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            // Width becomes the screen width held in AppStorage; height is kept from the window's
            // current attributes.
            setLayout(AppStorage.instance.screenWidth, attributes.height)
            setGravity(Gravity.BOTTOM)
        }
    }

    /**
     * Each call creates its own single-thread executor. Loading and compressing run off the main
     * thread, and any exception is logged and nothing is sent. The context is taken on the main thread,
     * as the sheet is dismissed while the image loads.
     */
    private fun shareToMomentsInBackground() {
        // 使用单独的线程池，不阻塞UI线程
        val executor = Executors.newSingleThreadExecutor()
        val context = requireContext()
        executor.execute {
            try {
                // 在后台线程中加载图片
                val bitmap = ImageDownloader.loadImage(context, iconUrl)
                
                // 在后台线程中压缩图片
                val thumbData = compressBitmapForWeChat(bitmap)
                
                // The compressed bytes are only checked for null and their size logged; a null
                // result stops the share before anything is posted.
                if (thumbData == null) {
                    AppLogger.error("shareToWechat", "压缩后的thumbData为null，无法分享")
                    return@execute
                }
                
                AppLogger.info("shareToWechat", "thumbData大小: ${thumbData.size} bytes")
                
                // 切换到主线程发送请求
                Handler(Looper.getMainLooper()).post {
                    sendMomentsRequest(bitmap)
                }
            } catch (e: Exception) {
                AppLogger.error("shareToWechat", "分享到微信朋友圈失败: ${e.message}")
            }
        }
        // shutdown lets the queued task finish and then ends the thread; the executor accepts no
        // further tasks.
        executor.shutdown()
    }
    
    /**
     * 发送朋友圈分享请求
     */
    private fun sendMomentsRequest(thumbBmp: Bitmap) {
        // Any exception while building or sending is logged and not rethrown, so a failed share
        // gives the user no message.
        try {
            val webpageObject = WXWebpageObject().apply {
                webpageUrl = url
            }
            val msg = WXMediaMessage(webpageObject).apply {
                title = this@ShareReportsDialogFragment.title
                description = content
                setThumbImage(thumbBmp)
            }

            val req = SendMessageToWX.Req().apply {
                // The transaction id is "appdata" followed by the millisecond clock, so two
                // requests made in the same millisecond get the same id.
                transaction = "appdata" + System.currentTimeMillis()
                message = msg
                // WXSceneTimeline posts to Moments; sendFriendRequest differs only in using
                // WXSceneSession and in its log text.
                scene = SendMessageToWX.Req.WXSceneTimeline
            }
            wxApi.sendReq(req)
            
            AppLogger.info("shareToWechat", "微信朋友圈分享请求已发送")
        } catch (e: Exception) {
            AppLogger.error("shareToWechat", "发送微信朋友圈分享请求失败: ${e.message}")
        }
    }

    /**
     * Same flow as shareToMomentsInBackground: the context is taken on the main thread, the image
     * is loaded and compressed on a one-off thread, and the send is posted back to the main
     * looper.
     */
    private fun shareToFriendInBackground() {
        // 使用单独的线程池，不阻塞UI线程
        val executor = Executors.newSingleThreadExecutor()
        val context = requireContext()
        executor.execute {
            try {
                // 在后台线程中加载图片
                val bitmap = ImageDownloader.loadImage(context, iconUrl)
                
                // 在后台线程中压缩图片
                val thumbData = compressBitmapForWeChat(bitmap)
                
                if (thumbData == null) {
                    AppLogger.error("shareToWechat", "压缩后的thumbData为null，无法分享")
                    return@execute
                }
                
                AppLogger.info("shareToWechat", "thumbData大小: ${thumbData.size} bytes")
                
                // 切换到主线程发送请求
                Handler(Looper.getMainLooper()).post {
                    sendFriendRequest(bitmap)
                }
            } catch (e: Exception) {
                AppLogger.error("shareToWechat", "分享到微信好友失败: ${e.message}")
            }
        }
        executor.shutdown()
    }
    
    /**
     * 发送好友分享请求
     */
    private fun sendFriendRequest(thumbBmp: Bitmap) {
        try {
            val webpageObject = WXWebpageObject().apply {
                webpageUrl = url
            }
            val msg = WXMediaMessage(webpageObject).apply {
                title = this@ShareReportsDialogFragment.title
                description = content
                setThumbImage(thumbBmp)
            }

            val req = SendMessageToWX.Req().apply {
                transaction = "appdata" + System.currentTimeMillis()
                message = msg
                // WXSceneSession sends the card to a single chat instead of the timeline.
                scene = SendMessageToWX.Req.WXSceneSession
            }

            wxApi.sendReq(req)
            AppLogger.info("shareToWechat", "微信好友分享请求已发送")
        } catch (e: Exception) {
            AppLogger.error("shareToWechat", "发送微信好友分享请求失败: ${e.message}")
        }
    }

    companion object {
        /**
         * These ids match the Entrance ids in initView and initEntrancesWithBodyFat. List order
         * comes from the order of the add calls there, not from these numbers.
         */
        private const val ID_WECHAT_SHARE = 2
        private const val ID_WECHAT_CIRCLE_SHARE = 3
        private const val ID_COPY_LINK = 4
        private const val ID_REPORT_SHARE = 1
        /**
         * 显示分享对话框
         */
        fun showShareDialog(
            fragmentManager: FragmentManager,
            title: String,
            content: String,
            iconUrl: String?,
            url: String,
            repostTitle: String,
            cardType: String,
            pageImageBytes: ByteArray?

        ) {
            // The style is set before show() and the fields are filled on the instance beforehand,
            // so initView and the click handlers read them once the dialog is created.
            ShareReportsDialogFragment().apply {
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
                this.title = title
                this.content = content
                this.iconUrl = iconUrl
                this.url = url
                this.repostTitle = repostTitle
                this.cardType = cardType
                this.pageImageBytes = pageImageBytes
            }.show(fragmentManager, null)
        }
    }

}
