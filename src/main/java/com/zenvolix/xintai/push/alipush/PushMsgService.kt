/*
 * Handles Aliyun push callbacks delivered to an intent service. When a notification arrives while
 * the app is in front, it posts a RefreshMessage on EventBus and turns the extras map into a
 * PushContent by way of JSON. It then asks PushReceiver.buildIntent for a target and hands
 * NotificationHelper a PendingIntent to that target, or to HomeXtActivity when there is none. The
 * other callbacks only log. The companion checks whether PushNotificationService is an enabled
 * notification listener and opens the system listener settings.
 */
package com.zenvolix.xintai.push.alipush

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import app.push.NotificationHelper
import app.util4.AppLogger as LogUtils
import util.getGson
import util.toJson
import com.alibaba.sdk.android.push.AliyunMessageIntentService
import com.alibaba.sdk.android.push.notification.CPushMessage
import com.zenvolix.xintai.App
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.entity.PushContent
import com.zenvolix.xintai.event.RefreshMessage
import com.zenvolix.xintai.module.home.HomeXtActivity
import com.zenvolix.xintai.push.tencentpush.PushNotificationService
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

class PushMsgService : AliyunMessageIntentService() {

    private val tag = PushMsgService::class.java.simpleName

    override fun onNotificationReceivedInApp(
        context: Context,
        title: String?,
        summary: String?,
        extras: MutableMap<String, String>?,
        openType: Int,
        openActivity: String?,
        openUrl: String?
    ) {
        LogUtils.d(
            tag, "通知在应用内回调," +
                    "p1:${title}," +
                    "p2:${summary}," +
                    "p3:${extras}," +
                    "p4:${openType}," +
                    "p5:${openActivity}," +
                    "p6:${openUrl}"
        )
        // The refresh event is posted before the extras are checked, so it goes out even when
        // extras are null or cannot be parsed.
        EventBus.getDefault().post(RefreshMessage())
        if (extras == null) return
        // The map is serialized to JSON and read back as PushContent. A thrown exception or a null
        // result from Gson ends the callback through the elvis return, and no notification is
        // shown.
        val extrasJson = extras.toJson()
        val pushContent: PushContent = try {
            getGson().fromJson(extrasJson, PushContent::class.java)
        } catch (e: Throwable) {
            null
        } ?: return
        val titleReal = title ?: ""
        val contentReal = summary ?: ""
        val intent = PushReceiver.buildIntent(context, pushContent)
        // From Android 12 (API S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
        // is added there. Older versions get FLAG_UPDATE_CURRENT alone.
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // buildIntent returns null when the payload has no target. For push type 2 it also starts
        // ShowWebActivity itself before returning null, so that case falls through to the home
        // branch as well.
        val secPendingIntent: PendingIntent = if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // Each notification gets its own request code, so a later notification with the same
            // target component keeps the extras of an earlier one still showing intact.
            PendingIntent.getActivity(context, System.currentTimeMillis().toInt(), intent, flag)
        } else {
            // Without a target page, open the home screen
            val homeIntent = Intent(context, HomeXtActivity::class.java)
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // The fixed request code 1 makes every home-screen notification share one
            // PendingIntent slot, which FLAG_UPDATE_CURRENT updates in place.
            PendingIntent.getActivity(context, 1, homeIntent, flag)
        }

        NotificationHelper.buildNotification(
            context, titleReal, contentReal,
            pushContent.pushType, secPendingIntent, "high"
        )
    }

    override fun onMessage(context: Context?, message: CPushMessage?) {
        LogUtils.d(tag, "服务端推送的消息,p0:${context},p1:${Gson().toJson(message)}")
    }

    override fun onNotification(
        context: Context?,
        title: String?,
        summary: String?,
        extras: MutableMap<String, String>?
    ) {
        LogUtils.d(tag, "通知到达,p1:${title},p2:${summary},p3:${extras}")
    }

    override fun onNotificationClickedWithNoAction(
        context: Context?,
        title: String?,
        summary: String?,
        extraMap: String?
    ) {
        LogUtils.d(tag, "点击无跳转逻辑通知,p1:${title},p2:${summary},p3:${extraMap}")
    }

    override fun onNotificationOpened(
        context: Context?,
        title: String?,
        summary: String?,
        extraMap: String?
    ) {
        LogUtils.d(tag, "点击通知,p1:${title},p2:${summary},p3:${extraMap}")
    }

    override fun onNotificationRemoved(context: Context?, messageId: String?) {
        LogUtils.d(tag, "删除通知,p1:${messageId}")
    }

    /**
     * Returns false for every extras map, after logging them.
     */
    override fun showNotificationNow(context: Context?, extras: MutableMap<String, String>?): Boolean {
        LogUtils.d(tag, "是否立即显示通知,p1:${Gson().toJson(extras)}")
        return false
    }

    companion object {
        /**
         * The secure setting holds enabled listener components joined by ':'. Each entry is
         * matched with contains, so an entry of the form "package/fully.qualified.ClassName"
         * matches PushNotificationService's class name.
         */
        fun isNotificationListenerEnabled(): Boolean {
            val enabledListeners = Settings.Secure.getString(
                (CommonApp.getInstance() as App).contentResolver,
                "enabled_notification_listeners"
            )
            // A null or empty setting means no listener is enabled at all.
            if (enabledListeners.isNullOrEmpty()) {
                return false
            }
            val cn = PushNotificationService::class.java.name
            val listeners = enabledListeners.split(":")
            return listeners.any { it.contains(cn) }
        }

        fun openNotificationSettings(activity: Activity) {
            // If no activity handles the settings action, the exception is only printed and
            // nothing opens.
            try {
                activity.startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
