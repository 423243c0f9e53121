/*
 * Exposes methods to JavaScript running in a WebView so the H5 page can read session and device
 * state, open other web or native screens, dial a number, pay, share to WeChat, save images and
 * log out. Android calls each @JavascriptInterface method on a background bridge thread, so
 * methods that touch views or dialogs first move to the main thread with runOnUiThread or a
 * main-looper Handler. The class keeps a Context that callers must make an Activity, an optional
 * refresh callback and an optional WebView used only for screenshots. Most shared state is read
 * from UserSession and DeviceSettingsCache rather than from fields here. Several methods hard-cast
 * the context to CommonActivity, ShowWebActivity or SupportActivity, so they need that activity
 * type.
 */
package com.zenvolix.xintai.module.h5

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.zenvolix.xintai.App
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.common.SelectMeasureMemberDialog
import com.zenvolix.xintai.entity.GlucometerBind
import com.zenvolix.xintai.entity.MeasureMemberSelectEntity
import com.zenvolix.xintai.entity.NewRelativeEntity
import com.zenvolix.xintai.entity.User
import com.zenvolix.xintai.entity.WebSaveEntity
import com.zenvolix.xintai.entity.WebShareEntity
import com.zenvolix.xintai.entity.WxOrderDao
import com.zenvolix.xintai.event.RefreshMembershipStatus
import com.zenvolix.xintai.module.bodyFatScale.MeasureWeightActivity
import com.zenvolix.xintai.module.connect.DeviceScanQRCodeActivity
import com.zenvolix.xintai.module.connect.MyDeviceActivity
import com.zenvolix.xintai.module.cvd.CVDIntroActivity
import com.zenvolix.xintai.module.cvd.CVDResultActivity
import com.zenvolix.xintai.module.data.bp.bioDevice.Bio4GDeviceActivity
import com.zenvolix.xintai.module.data.bp.bioDevice.BioBpDeviceSelectActivity
import com.zenvolix.xintai.module.data.bs.BindGlucometerActivity
import com.zenvolix.xintai.module.data.bs.GlucometerInfoActivity
import com.zenvolix.xintai.module.data.heart.HeartEcgCompleteImageActivity
import com.zenvolix.xintai.module.data.heart.HeartRateDataDiagramActivity
import com.zenvolix.xintai.module.data.heart.WatchHeartMeasureTipDialog
import com.zenvolix.xintai.module.data.brilevio.BrilevioDataDiagramActivity
import com.zenvolix.xintai.module.data.sport.SportDataDetailActivity
import com.zenvolix.xintai.module.data.sport.SportDataSummaryXtActivity
import com.zenvolix.xintai.module.evaluation.EvaluationActivity
import com.zenvolix.xintai.module.home.HomeXtActivity
import com.zenvolix.xintai.module.home.health.HealthPlanActivity
import com.zenvolix.xintai.module.home.health.SportLibraryActivity
import com.zenvolix.xintai.module.home.personal.HuaweiHealthKitAuthActivity
import com.zenvolix.xintai.module.home.personal.family.AddFamilyMemberActivity
import com.zenvolix.xintai.module.home.personal.family.BodyTypeSelectActivity
import com.zenvolix.xintai.module.home.personal.family.ManagerFamilyActivity
import com.zenvolix.xintai.module.home.personal.healthDoc.HealthDocumentActivity
import com.zenvolix.xintai.module.home.sport.SportDetailActivity
import com.zenvolix.xintai.module.launch.SplashScreenActivity
import com.zenvolix.xintai.module.relative.RelativesManagerActivity
import com.zenvolix.xintai.module.report.HealthReportActivity
import com.zenvolix.xintai.network.Api
import com.zenvolix.xintai.network.HttpKit
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.BluetoothPermissionHelper
import com.zenvolix.xintai.tools.ImageDownloader
import com.zenvolix.xintai.tools.PermissionChecker
import com.zenvolix.xintai.tools.ScreenshotSaver
import com.zenvolix.xintai.tools.compressBitmapForWeChat
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.parseDateMillis
import com.zenvolix.xintai.tools.showAlertOnActivity
import com.zenvolix.xintai.tools.showErrorToastRes
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import app.util.checkTargetFlag
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import java.util.concurrent.Executors
import me.yokeyword.fragmentation.SupportActivity
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import payment.PayHelper
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.social.WeChatAuth
import app.util4.ActivityStackTracker
import app.util4.AppLogger
import app.util4.Toaster
import util.getStatusBarHeight
import util.toJson

/**
 * The class is open so screens can override getTokenInfo, getConnectedDevice,
 * getSupportSportsStatus, slectedSportsType and shareContent. webView is read only by the
 * screenshot branch of saveImageToAlbum, which returns early when it is null.
 */
open class BaseJsInterface(
    val context: Context, //传进来的Context必须是Activity
    var onRefreshBlock: (() -> Unit)? = null, //刷新页面
    private var webView: WebView? = null // WebView引用，用于截图
) {

    /**
     * WebView截图方法
     * 使用capturePicture()方法截取完整的WebView内容
     * 
     * @param webView WebView对象
     * @param callback 截图完成后的回调函数
     */
    private fun captureFullWebView(webView: WebView, callback: (Bitmap?) -> Unit) {
        // Tries capturePicture first because the recorded Picture covers the whole page content,
        // not just the visible viewport. The callback runs synchronously on the calling thread
        // before this method returns, and it gets a Bitmap or, when every attempt throws, null.
        try {
            // 使用capturePicture()方法捕获整个WebView内容
            val picture = webView.capturePicture()
            
            // 检查图片是否有效
            if (picture == null || picture.width <= 0 || picture.height <= 0) {
                // 备用方案，如果capturePicture失败，使用传统方法
                val bitmap = Bitmap.createBitmap(webView.width, webView.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                webView.draw(canvas)
                callback(bitmap)
                return
            }
            
            // 直接使用Picture对象创建Bitmap，Picture对象包含了完整的WebView内容
            val bitmap = Bitmap.createBitmap(picture.width, picture.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            picture.draw(canvas)
            
            callback(bitmap)
        } catch (e: Exception) {
            AppLogger.Logger2.error("captureFullWebView", "截图失败: ${e.message}")
            
            // 如果失败，尝试备用方法
            try {
                // A second viewport-only attempt. If this one also throws, the callback receives
                // null, so callers must handle a missing bitmap.
                val bitmap = Bitmap.createBitmap(webView.width, webView.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                webView.draw(canvas)
                callback(bitmap)
            } catch (e2: Exception) {
                AppLogger.Logger2.error("captureFullWebView", "备用截图也失败: ${e2.message}")
                callback(null)
            }
        }
    }

    /**
     * Builds a JSON string from the current session for the page. With no logged-in user, token
     * and mainUserId are empty strings and phone is null. A missing selected family id becomes an
     * empty string. navigationHeight is the status bar height plus 40 in the same units, for
     * example 72 gives 112. isPreviewing is sent as 1 or 0 rather than a boolean.
     */
    @JavascriptInterface
    open fun getTokenInfo(): String {
        val user = UserSession.user
        val familyUserId = UserSession.selectedFamilyId2
        val token = user?.token ?: ""
        val mainUserId = user?.uid ?: ""
        val data = hashMapOf(
            "token" to token,
            "familyUserId" to (familyUserId ?: ""),
            "mainUserId" to mainUserId,
            "lang" to HttpKit.getCurrentLanguage(),
            "country" to HttpKit.getCurrentCountry(),
            "clientType" to "juziPrd",
            "supplierDuid" to "YOUR_SUPPLIER_DUID",
            "appId" to "YOUR_APP_ID",
            "appSecret" to "YOUR_APP_SECRET",
            "statusBarHeight" to getStatusBarHeight(),
            "navigationHeight" to getStatusBarHeight() + 40,
            "version" to 538,
            "isPreviewing" to if (SplashScreenActivity.isPreviewing()) 1 else 0,
            "phone" to user?.phone
        ).toJson()
        return data
    }

    //显示pdf
    @JavascriptInterface
    fun showPDF(pdfUrl: String) {
        // The given URL is appended unencoded after the query mark of a bundled asset page. The
        // title is everything after the last slash of the combined string. For example,
        // "docs/a.pdf" gives the title "a.pdf", while a value with no slash gives "pdf.html?"
        // followed by that value.
        val urlJs = "file:///android_asset/pdf.html?$pdfUrl"
        val title: String = urlJs.substring(urlJs.lastIndexOf("/") + 1)
        ShowWebActivity.open(context, urlJs, title)
    }

    //获取连接的设备
    @JavascriptInterface
    open fun getConnectedDevice(): Int {
        // Returns -1 when no product type is cached, so the page can tell "no device" apart from a
        // real type code.
        return DeviceSettingsCache.getProductType()?.deviceTypeCode ?: -1
    }

    //获取支援运动状态
    @JavascriptInterface
    open fun getSupportSportsStatus(): Int {
        // The answer is sent as 1 or 0 so the page receives a plain number.
        return if (DeviceSettingsCache.isGOrASOrPaired()) {
            1
        } else {
            0
        }
    }

    //获取蓝牙状态
    @JavascriptInterface
    fun getBluetoothStatus() {
        (context as? Activity)?.runOnUiThread {
            // Only a ShowWebActivity registers the callback; any other activity does nothing. The
            // Bluetooth state reaches the page later through that activity, not as a return value.
            if (context is Activity) {
                (context as? ShowWebActivity)?.registerBluetoothCallback()
            }
        }
    }

    //获取定位信息
    @JavascriptInterface
    fun getLocationInfo() {
        (context as? CommonActivity)?.runOnUiThread {
            // Picks the first ShowWebFragment among the activity's top-level fragments. If there
            // is none, or the context is not a CommonActivity, nothing happens.
            val fragment = (context as? CommonActivity)?.supportFragmentManager?.fragments
                ?.firstOrNull { it is ShowWebFragment } as? ShowWebFragment
            fragment?.getLocation()
        }
    }

    //用浏览器打开链接
    @JavascriptInterface
    fun openChrome(url: String) {
        // Hands the URL to whatever app handles ACTION_VIEW for it, not to one chosen browser.
        // This runs directly on the bridge thread.
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        context.startActivity(intent)
    }

    @JavascriptInterface
    fun call(phoneNum: String?) {
        // A null or blank number only shows a message on the UI thread. If Toaster throws, the
        // platform Toast is used instead.
        if (phoneNum.isNullOrBlank()) {
            (context as? Activity)?.runOnUiThread {
                try {
                    Toaster.showMessage("电话号码不能为空")
                } catch (e: Exception) {
                    Toast.makeText(context, "电话号码不能为空", Toast.LENGTH_SHORT).show()
                }
            }
            return
        }

        try {
            // 尝试使用ACTION_DIAL（更通用）
            val intent = Intent(Intent.ACTION_DIAL).apply {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed. The number goes into the tel: URI as
                // given.
                data = Uri.parse("tel:$phoneNum")
            }

            (context as? Activity)?.runOnUiThread {
                // startActivity runs inside the posted block, so its exceptions are caught here
                // and not by the outer try. The outer try only covers building the intent.
                try {
                context.startActivity(intent)
                } catch (e: Exception) {
                    // 如果ACTION_DIAL失败，尝试ACTION_VIEW
                    try {
                        // Second attempt with ACTION_VIEW on the same tel: URI. If this also
                        // fails, a message asks the user to check the dialer app.
                        val viewIntent = Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse("tel:$phoneNum")
                        }
                        context.startActivity(viewIntent)
                    } catch (e2: Exception) {
                        try {
                            Toaster.showMessage("无法打开拨号界面，请检查拨号应用是否可用")
                        } catch (e3: Exception) {
                            Toast.makeText(context, "无法打开拨号界面，请检查拨号应用是否可用", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            (context as? Activity)?.runOnUiThread {
                // Reached only if building the intent or posting the block throws. The exception
                // message is shown to the user.
                try {
                    Toaster.showMessage("拨号失败：${e.message}")
                } catch (e2: Exception) {
                    Toast.makeText(context, "拨号失败：${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    @JavascriptInterface
    fun openPageCloseLastPage(url: String, title: String?, jsonParams: String?) {
        //H5传入titleBarStyle参数
        val h5NavigateParams = try {
            // When jsonParams is null or not valid JSON, the exception is caught and the params
            // become null, so the style falls back to 0. A missing "titleBarStyle" key also gives
            // 0 through optInt.
            val json = JSONObject(jsonParams!!)
            val _titleBarStyle = json.optInt("titleBarStyle")
            H5NavigateParams(
                titleBarStyle = _titleBarStyle,
                pageSource = json.optString("pageSource"),
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // The new page opens first and then the current activity finishes, so Back from the new
        // page skips the page that called this.
        ShowWebActivity.open(context, url, title, h5NavigateParams?.titleBarStyle ?: 0)
        (context as? Activity)?.finish()
    }

    @JavascriptInterface
    fun openPage(url: String, title: String?, jsonParams: String?) {
        //H5传入titleBarStyle参数
        val h5NavigateParams = try {
            val json = JSONObject(jsonParams!!)
            val _titleBarStyle = json.optInt("titleBarStyle")
            H5NavigateParams(
                titleBarStyle = _titleBarStyle,
                pageSource = json.optString("pageSource"),
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Unlike openPageCloseLastPage, this passes pageSource on and keeps the current page open.
        // pageSource is an empty string when the key is missing and null only when parsing failed.
        ShowWebActivity.open(context, url, title, h5NavigateParams?.titleBarStyle ?: 0, false,null,null, h5NavigateParams?.pageSource)
    }

    @OptIn(ExperimentalStdlibApi::class)
    @JavascriptInterface
    fun openNativePage(nativePageType: Int, jsonParams: String?) {
        Log.d(
            "openNativePage",
            "nativePageType:$nativePageType, jsonParams:$jsonParams"
        )
        //有些页面有不同的启动参数
        val navigateParams = try {
            // navigateParams is null only when jsonParams is null or invalid. For a valid object,
            // missing keys become 0 or "" through optLong and optString. So "?: return" checks
            // below stop only on a parse failure, not on a missing field.
            val json = JSONObject(jsonParams!!)
            NativeNavigateParams(
                id = json.optLong("id"),
                uId = json.optString("uId"),
                time = json.optLong("time"),
                duid = json.optString("duid"),
                deviceModelDuid = json.optString("deviceModelDuid"),
                deviceUuid = json.optString("deviceUuid"),
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        // Any code not listed reaches the empty else branch and does nothing.
        when (nativePageType) {
            // 建议页
            1001 -> {
                // Reads jsonParams a second time for "current", which becomes 0 when the key is
                // missing, and passes it as the starting tab.
                val currentTab = JSONObject(jsonParams!!).optInt("current")
                val intent = Intent(context, HealthPlanActivity::class.java).apply {
                    putExtra("arg1", currentTab)
                }
                context.startActivity(intent)
            }
            // 推介页
            1002 -> {
                // Returns silently when no family member is selected. Case 2001 below does the
                // same.
                val uid = UserSession.selectedFamilyId2 ?: return
                SportLibraryActivity.start(context, uid)
            }
            // 评估页
            2001 -> {
                val familyId = UserSession.selectedFamilyId2 ?: return
                HealthReportActivity.startWithUserId(context, familyId)
            }
            // 智能连接
            3001 -> {
                DeviceScanQRCodeActivity.startScan(context)
            }
            // 反馈中心
            3002 -> {
                ShowWebActivity.openFeedback(context)
            }
            // 检测历史
            3003 -> {
                context.startActivity(Intent(context, HealthDocumentActivity::class.java))
            }
            // CVD介绍页
            3004 -> {
                context.startActivity(Intent(context, CVDIntroActivity::class.java))
            }
            // 我的设备
            3005 -> {
                context.startActivity(Intent(context, MyDeviceActivity::class.java))
            }
            // CVD结果页
            3006 -> {
                CVDResultActivity.start(context)
            }
            // 在线客服
            3007 -> {
                // In preview mode the online service entry opens the feedback page instead.
                if (SplashScreenActivity.isPreviewing()) {
                    ShowWebActivity.openFeedback(context)
                } else {
                    ShowWebActivity.openOnlineService(context)
                }
            }
            3008 -> {
                RelativesManagerActivity.start(context)
            }
            // 切换账号
            // 点击后，弹出确定和取消按钮，点击确定，切换成当前选择的家庭，首页刷新
            4000 -> {
                (context as? CommonActivity)?.showAlertOnActivity(
                    R.string.switch_member_hint,
                    {
                        // Runs only after the user confirms the alert. An empty uId, including a
                        // parse failure, does nothing.
                        val uid = navigateParams?.uId ?: ""
                        if (uid.isEmpty().not()) {
                            // The session switches only when a different member is chosen. The
                            // home restart below happens either way.
                            if (uid != UserSession.selectedFamilyId2) {
                                UserSession.switchFamilyUser(navigateParams?.uId ?: return@showAlertOnActivity)
                            }
                            // Closes every tracked activity, then starts home so it rebuilds with
                            // the active member. The order matters: finishing after the start
                            // would close the new home screen too.
                            ActivityStackTracker.instance.finishAll()
                            val intent =
                                Intent(context as CommonActivity?, HomeXtActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            context.startActivity(intent)
                        }
                    })
            }
            // 运动的详情
            4001 -> {
                // Returns only when parsing failed. A JSON object without "duid" passes an empty
                // string.
                val duid = navigateParams?.duid ?: return
                SportDetailActivity.start(context, duid)
            }
            // 运动数据详情
            4002 -> {
                // A parsed object without "time" passes 0, not the current time.
                val time = navigateParams?.time ?: return
                SportDataDetailActivity.start(context, 1,true,time)
            }
            // 更多运动数据页
            4003 -> {
                context.startActivity(Intent(context, SportDataSummaryXtActivity::class.java))
            }
            // 运动报告页
            4004 -> {
                // Logs the whole parsed params object, or "nothing" when parsing failed. It then
                // posts the membership refresh before opening the report. The report opens only
                // when parsing succeeded.
                val time = navigateParams?.toString() ?: "nothing"
                Log.d("invoke 4004", time)
                EventBus.getDefault().post(RefreshMembershipStatus())
                navigateParams?.duid?.let {
                    HealthReportActivity.startWithDuid(context, it)
                }
            }
            // 心电图详情页
            5001 -> {
                // The image page always gets an empty first argument; duid is empty when parsing
                // failed or the key is missing.
                val duid = navigateParams?.duid ?: ""
                HeartEcgCompleteImageActivity.start(context, "", duid)
            }
            // 心率数据详情页
            5002 -> {
                // The current time is used only when parsing failed. A parsed object without
                // "time" gives 0. The device fields default to empty strings.
                val time = navigateParams?.time ?: System.currentTimeMillis()
                val deviceModelDuid = navigateParams?.deviceModelDuid ?: ""
                val deviceUuid = navigateParams?.deviceUuid ?: ""
                HeartRateDataDiagramActivity.start(context, time, deviceModelDuid, deviceUuid)
            }
            5003 -> {
                context.startActivity(Intent(context, EvaluationActivity::class.java))
            }
            // 手表心率测量
            6001 -> {
                // Does nothing for a logged-out user. Watch devices get the measurement tip
                // dialog, created with its no-argument constructor and shown frameless on the
                // activity's fragment manager.
                if (!UserSession.isLoggedIn()) return
                if (DeviceSettingsCache.isWatchDevice()) {
                    val dialog = WatchHeartMeasureTipDialog::class.java.newInstance()
                    dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
                    dialog.show((context as CommonActivity).supportFragmentManager, null)
                    return
                }
                // For other devices that are not connected, an error toast is shown. A connected
                // non-watch device reaches the end of this branch with no further action.
                if (!DeviceSettingsCache.isDeviceConnected()) {
                    showErrorToastRes(R.string.not_connect_device_yet)
                    return
                }
            }
            // 华为运动健康授权
            7001 -> {
                context.startActivity(Intent(context, HuaweiHealthKitAuthActivity::class.java))
            }
            // 血氧数据详情页
            8001 -> {
                // Same defaulting as the heart-rate case: the current time only on parse failure,
                // 0 when the key is missing.
                val time = navigateParams?.time ?: System.currentTimeMillis()
                val deviceModelDuid = navigateParams?.deviceModelDuid ?: ""
                val deviceUuid = navigateParams?.deviceUuid ?: ""
                BrilevioDataDiagramActivity.start(context, time, deviceModelDuid, deviceUuid)
            }
            // 血压共享页面
            8002 -> {
                context.startActivity(Intent(context, BioBpDeviceSelectActivity::class.java))
            }
            // 血糖共享页面
            8003 -> {
                BindGlucometerActivity.start(context)
            }
            // 血压共享页面详情
            8004 -> {
                // 查询已绑定的设备，再打开设备详情页
                (context as CommonActivity).lifecycleScope.runTask {
                    val body = HashMap<String, Any?>()
                    body["uid"] = UserSession.selectedFamilyId2
                    // Adds a device type filter; the glucose case below sends only the uid.
                    body["deviceType"] = 2
                    val bind = getRequest(
                        "/userDetectionDevice/getByUid",
                        body,
                        true,
                        false,
                        CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                    ).toAwait(ResultBodyDataParser<GlucometerBind>(typeOf<GlucometerBind>().javaType)).await()
                    val intent = Intent(context, Bio4GDeviceActivity::class.java)
                    // Opens the device page keyed by the imei of the bound device returned by the
                    // server.
                    intent.putExtra("arg1", bind.imei)
                    context.startActivity(intent)
                }
            }
            // 血糖详情
            8005 -> {
                (context as CommonActivity).lifecycleScope.runTask {
                    // Queries the same endpoint with only the uid. The result is parsed as a
                    // GlucometerBind.
                    val body = hashMapOf<String, Any?>()
                    body["uid"] = UserSession.selectedFamilyId2
                    val bind = getRequest(
                        "/userDetectionDevice/getByUid",
                        body,
                        true,
                        false,
                        CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                    ).toAwait(ResultBodyDataParser<GlucometerBind>(typeOf<GlucometerBind>().javaType)).await()
                    // Turns the server's update time string into epoch millis using the exact
                    // pattern shown. The string must match that pattern.
                    val updateTime = parseDateMillis(bind.updateTime.dateStr, "yyyy-MM-dd HH:mm:ss")
                    GlucometerInfoActivity.start(context, bind.imei, updateTime)
                }
            }
            else -> {
            }
        }
    }

    @JavascriptInterface
    fun pop(h5PageType: Int?) {
        // A value of 0 returns to the existing home screen with CLEAR_TOP, which closes the
        // activities above it. Null or any other value just closes the current activity.
        if (h5PageType == 0) {
            val intent = Intent(context, HomeXtActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            (context as? Activity)?.startActivity(intent)
        } else {
            (context as? Activity)?.finish()
        }
    }

    @JavascriptInterface
    fun refresh() {
        (context as? Activity)?.runOnUiThread {
            // Invoked on the UI thread so the callback may touch views. It is a no-op when no
            // callback was given.
            onRefreshBlock?.invoke()
        }
    }

    //选择支援运动类型
    @JavascriptInterface
    open fun slectedSportsType() {
        // Returns silently unless the context is a CommonActivity.
        val act = context as? CommonActivity ?: return
        act.checkTargetFlag()
    }

    //设置标题
    @JavascriptInterface
    fun setTitle(title: String) {
        (context as? CommonVBActivity<*>)?.runOnUiThread {
            (context as? CommonVBActivity<*>)?.viewBindingAppBar?.title?.text = title
        }
    }

    //分享页面
    @JavascriptInterface
    open fun shareContent(url: String) {
        (context as? Activity)?.runOnUiThread {
            // The base version only logs the URL on the UI thread; subclasses may override it to
            // actually share.
            AppLogger.Logger2.debug(javaClass.simpleName, "发起分享，即将分享该页面$url")
        }
    }

    //保存图片到手机相册
    @JavascriptInterface
    fun saveImageToAlbum(json: String?) {
        AppLogger.Logger2.debug("saveImageToAlbum", "json == $json")

        // Blank input does nothing. A JSON parse failure gives a null entity, which sends control
        // to the screenshot branch below.
        if (json.isNullOrBlank()) return
        val webSaveEntity = try {
            val type = object : TypeToken<WebSaveEntity>() {}.type
            Gson().fromJson<WebSaveEntity>(json, type)
        } catch (e: Exception) {
            AppLogger.Logger2.errorWithThrowable("fromJson解析失败", e)
            null
        }

        (context as? Activity)?.runOnUiThread { 
            try {
                val imageBytes = webSaveEntity?.pageImageBytes
                // If the page supplied image bytes, they are decoded and saved under the given
                // file name. Otherwise the WebView is captured.
                if (webSaveEntity != null && imageBytes != null && imageBytes.isNotEmpty()) {
                    //根据图片二进制bytes转成bitmap
                    val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                    //保存到相册
                    ScreenshotSaver.saveBitmapToGallery(
                        context, bitmap, webSaveEntity.fileName
                    )
                } else {
                    // The screenshot branch needs a WebView and an already granted permission. It
                    // does not request the permission, so without it nothing is saved.
                    val webView = this.webView ?: return@runOnUiThread
                    if (PermissionChecker.isPermissionGranted(context as Activity)) {
                        val act = context
                        // 全长截图
                        captureFullWebView(webView) { bitmap ->
                            bitmap?.let {
                                // A null bitmap from the capture means nothing is saved and no
                                // message is shown.
                                ScreenshotSaver.saveBitmapToGallery(act, it)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception in this UI block is logged, and the user sees a save-failed
                // message.
                AppLogger.Logger2.error("saveImageToAlbum", "保存图片失败: ${e.message}")
                Toaster.showMessage("保存图片失败")
            }
        }
    }

    //设置有关分享的基本信息
    @JavascriptInterface
    fun setReportData(json: String?) {
        AppLogger.Logger2.debug("setReportData", "json == $json")

        // Only a ShowWebActivity receives the share data. A null json or a parse failure passes a
        // null entity to applyShareEntity.
        if (context is ShowWebActivity) {
            val webShareEntity = try {
                val type = object : TypeToken<WebShareEntity>() {}.type
                json?.let { Gson().fromJson<WebShareEntity>(it, type) }
            } catch (e: Exception) {
                AppLogger.Logger2.errorWithThrowable("fromJson解析失败", e)
                null
            }
            (context as ShowWebActivity).applyShareEntity(webShareEntity)
        }
    }

    private fun initShareUrl(uid: String?, webShareEntity: WebShareEntity?): String {
        // Starts with the default share URL built from the given uid and the entity's duid. The
        // cardType comparisons below are exact and case-sensitive.
        var shareUrl = Api.Url.MY_OCARDIAL_SHARE + "?uid=$uid&duid=" + webShareEntity?.duid
        if (webShareEntity?.cardType == "Sleep") {
            // The sleep report also carries the selected family id from the session, alongside the
            // time range, date and snore id from the entity.
            shareUrl =
                "${Api.Url.MY_SLEEP_REPORT}?uid=$uid&beginTimestamp=${webShareEntity.beginTimestamp}&endTimestamp=${webShareEntity.endTimestamp}&date=${webShareEntity.date}&familyUserId=${UserSession.selectedFamilyId2}&sleepSnoreInfoPid=${webShareEntity.sleepSnoreInfoPid}"
        } else if (webShareEntity?.cardType == "Body_Fat") {
            val user = UserSession.user
            // The body fat report uses the session user's uid, not the uid passed in.
            shareUrl = "${Api.Url.BODY_FAT_REPORT}?uid=${user?.uid}&duid=${webShareEntity.duid}"
        }
        return shareUrl
    }

    //分享到微信
    @JavascriptInterface
    fun shareToWechat(json: String?) {
        AppLogger.Logger2.debug("shareToWechat", "json == $json")

        // Blank input stops here. A parse failure does not: it continues with a null entity and a
        // null image URL.
        if (json.isNullOrBlank()) return

        val webShareEntity = try {
            val type = object : TypeToken<WebShareEntity>() {}.type
            Gson().fromJson<WebShareEntity>(json, type)
        } catch (e: Exception) {
            AppLogger.Logger2.errorWithThrowable("fromJson解析失败", e)
            null
        }
        
        val imageUrl = webShareEntity?.imageUrl
        AppLogger.Logger2.debug("shareToWechat", "imageUrl: $imageUrl")
        
        // 在子线程加载图片
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            try {
                val bitmap = ImageDownloader.loadImage(context, imageUrl)
                val user = UserSession.user
                val shareUrl = initShareUrl(user?.uid, webShareEntity)
                
                // 压缩bitmap到符合微信规范
                val thumbData = compressBitmapForWeChat(bitmap)
                // Sharing stops when the compressed thumbnail is null. The thumbnail size in bytes
                // is logged otherwise.
                if (thumbData == null) {
                    AppLogger.Logger2.error("shareToWechat", "压缩后的thumbData为null，无法分享")
                    return@execute
                }

                AppLogger.Logger2.debug("shareToWechat", "thumbData大小: ${thumbData.size} bytes")
                
                // 回到主线程执行微信操作
                Handler(Looper.getMainLooper()).post {
                    try {
                        val wxapi = WeChatAuth.getWxApi()

                        //初始化微信分享对象
                        val webpageObject = WXWebpageObject().apply {
                            webpageUrl = shareUrl
                        }

                        //创建微信分享消息体
                        val msg = WXMediaMessage(webpageObject).apply {
                            // Missing title or description fall back to app string resources.
                            title = webShareEntity?.title ?: getStringRes(R.string.is_your_health_bodyguard)
                            description = webShareEntity?.description ?: getStringRes(R.string.share_app_content)
                            this.thumbData = thumbData
                        }

                        //设置分享消息参数
                        val req = SendMessageToWX.Req().apply {
                            // The timestamp suffix makes each transaction id distinct, so
                            // responses can be told apart.
                            transaction = "appdata" + System.currentTimeMillis()
                            message = msg
                            // WXSceneSession sends the page to a chat rather than to moments.
                            scene = SendMessageToWX.Req.WXSceneSession
                        }

                        wxapi.sendReq(req)
                        AppLogger.Logger2.debug("shareToWechat", "微信分享请求已发送")
                    } catch (e: Exception) {
                        AppLogger.Logger2.error("shareToWechat", "发送微信分享请求失败: ${e.message}")
                    }
                }
            } catch (e: Exception) {
                AppLogger.Logger2.error("shareToWechat", "分享到微信失败: ${e.message}")
            }
        }
        executor.shutdown()
    }

    @JavascriptInterface
    fun openBodyFatReport(duid: String) {
        val user = UserSession.user
        // Opens the body fat report for the session user. The report title comes from a string
        // resource and the page shows a share icon in its navigation bar.
        ShowWebActivity.open(
            context,
            "${Api.Url.BODY_FAT_REPORT}?uid=${user?.uid}&duid=${duid}",
            getStringRes(R.string.body_composition_analysis_report),
            2,
            false,
            R.drawable.icon_share_navi,
            3,
            null
        )
    }

    @JavascriptInterface
    fun onVipStatusChanged() {
        // Posts the event so any subscriber reloads membership state. No data is passed with it.
        EventBus.getDefault().post(RefreshMembershipStatus())
    }

    @JavascriptInterface
    fun openMiniProgram(path: String?) {
        WeChatAuth.launchMiniProgram(path)
    }

    @JavascriptInterface
    fun addFamilyMembers() {
        // Opens family management with select set to false. startWeighing below sets it to true.
        val intent = Intent(context, ManagerFamilyActivity::class.java)
        intent.putExtra("select", false)
        context.startActivity(intent)
    }

    @JavascriptInterface
    fun changeCertificationState(status: String?) {
        val user = UserSession.user ?: return
        // A null status becomes 2. The updated user is then saved through UserSession.updateUser.
        user.certificationState = status?.toInt() ?: 2
        UserSession.updateUser(user)
    }

    //微信支付
    @JavascriptInterface
    fun wxPay(jsonStr: String) {
        try {
            val wxOrderDao = Gson().fromJson(jsonStr, WxOrderDao::class.java)
            val api = WeChatAuth.getWxApi()
            // The app is registered with the order's appid before the install check.
            api.registerApp(wxOrderDao.appid)
            // When WeChat is not installed, an install prompt is shown and no request is sent.
            if (!api.isWXAppInstalled) {
                (context as? Activity)?.runOnUiThread { 
                    try {
                        Toaster.showMessage("请先安装微信")
                    } catch (e: Exception) {
                        Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show()
                    }
                }
                return
            }

            val request = PayReq()

            request.appId = wxOrderDao.appid
            request.partnerId = wxOrderDao.partnerId
            request.prepayId = wxOrderDao.prepayId
            // The WeChat pay SDK expects this fixed package value. Every other field is copied
            // from the server order.
            request.packageValue = "Sign=WXPay"
            request.nonceStr = wxOrderDao.nonceStr
            request.timeStamp = wxOrderDao.timestamp
            request.sign = wxOrderDao.sign
            api.sendReq(request)
        } catch (e: Exception) {
            (context as? Activity)?.runOnUiThread { 
                try {
                    // Any exception in this method, not only a parse error, shows the same "data
                    // parse failed" message.
                    Toaster.showMessage("数据解析失败，请重试")
                } catch (e2: Exception) {
                    Toast.makeText(context, "数据解析失败，请重试", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    //支付宝支付
    @JavascriptInterface
    fun aliPay(orderSign: String? = null) {
        // A null or blank order string shows an invalid-parameter message on the UI thread and
        // stops.
        if (orderSign.isNullOrBlank()) {
            (context as? Activity)?.runOnUiThread {
                try {
                    Toaster.showMessage(getStringRes(R.string.param_not_correct))
                } catch (e: Exception) {
                    Toast.makeText(
                        context,
                        getStringRes(R.string.param_not_correct),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
            return
        }
        // Needs the context to be a SupportActivity, which is hard-cast here.
        PayHelper.instance.pay(context as SupportActivity, orderSign)
    }

    //测量体重体脂
    @JavascriptInterface
    fun startWeighing() {
        (context as ShowWebActivity).runOnUiThread {
            // Needs a ShowWebActivity context. The member dialog appears only after the
            // nearby-devices permission is granted, and cancelling does nothing.
            BluetoothPermissionHelper.requestNearbyDevicesPermission(
                context as CommonActivity, onBeforeCancel = {}, onGranted = {
                // 显示选择成员弹窗
                SelectMeasureMemberDialog.show(
                    (context as ShowWebActivity).supportFragmentManager,
                    object :
                        SelectMeasureMemberDialog.OnItemSelectedListener {
                        override fun onItemSelected(entity: MeasureMemberSelectEntity) {
                            // The picked entry is matched by its display name against localized
                            // strings, so the names must equal the current locale's resources.
                            when (entity.name) {
                                getStringRes(R.string.myself_dialog) -> {
                                    val user = UserSession.user
                                    // If the user has no body type or no targe value, body type
                                    // selection opens first. Otherwise weighing starts directly.
                                    // Both screens receive the user mapped by buildParams.
                                    if (user?.bodyType == null || user.targe == null) {
                                        val intent = Intent(
                                            context,
                                            BodyTypeSelectActivity::class.java
                                        ).also {
                                            it.putExtra("select", true)
                                            it.putExtra("user", buildParams(user))
                                        }
                                        context.startActivity(intent)
                                    } else {
                                        val intent = Intent(
                                            context,
                                            MeasureWeightActivity::class.java
                                        ).also {
                                            it.putExtra("user", buildParams(user))
                                        }
                                        context.startActivity(intent)
                                    }
                                }

                                getStringRes(R.string.family_and_friends) -> {
                                    val intent = Intent(
                                        context,
                                        ManagerFamilyActivity::class.java
                                    ).also {
                                        // Family management opens in select mode so a member can
                                        // be picked for measuring.
                                        it.putExtra("select", true)
                                    }
                                    context.startActivity(intent)
                                }

                                getStringRes(R.string.visitor) -> {
                                    val intent =
                                        Intent(
                                            context,
                                            AddFamilyMemberActivity::class.java
                                        ).also {
                                            it.putExtra("select", true)
                                            // A visitor is added as a new member in select mode,
                                            // flagged as a visitor.
                                            it.putExtra("isVisitor", true)
                                        }
                                    context.startActivity(intent)
                                }

                                else -> {}
                            }
                        }
                    }
                )
            })
        }
    }

    fun buildParams(user: User?): NewRelativeEntity {

        // Maps the user into a NewRelativeEntity by position. The uid fills two slots and two
        // slots are fixed at 0. A null user gives null for every user field.
        return NewRelativeEntity(
            user?.avatar,
            user?.birthday,
            user?.bodyType,
            user?.age,
            user?.uid,
            0,
            user?.height,
            user?.phone,
            user?.sex,
            user?.targe,
            user?.uid,
            user?.userName,
            user?.weight,
            0
        )
    }

    /**
     * 退出登录
     */
    @JavascriptInterface
    fun loginOut() {
        (CommonApp.instance2 as App).logout()
    }
}
