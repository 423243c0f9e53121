/*
 * Receives events from the XG push SDK and turns custom text messages into local notifications
 * whose tap opens a screen inside the app. Most callbacks only log their own name. onTextMessage
 * drops a message when notifications are switched off in AppConfigMMKV, when no user is stored in
 * UserConfigMMKV, or when the title or content is missing. handleReceivedMsg parses the custom
 * JSON into PushContent and asks buildNotificationIntent for a target keyed by pushType and its
 * parameters. It then wraps that target, or a splash-screen fallback, in a PendingIntent and hands
 * it to NotificationHelper.
 */
package com.zenvolix.xintai.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.zenvolix.xintai.R
import com.zenvolix.xintai.entity.PushContent
import com.zenvolix.xintai.mmkv.AppConfigMMKV
import com.zenvolix.xintai.mmkv.UserConfigMMKV
import com.zenvolix.xintai.network.Api
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.module.launch.SplashScreenActivity
import com.zenvolix.xintai.module.report.HealthReportActivity
import com.zenvolix.xintai.tools.forString
import app.push.NotificationHelper
import com.zenlenix.jkit.JsonKit
import com.zenlenix.jkit.LogKit
import com.tencent.android.tpush.XGPushBaseReceiver
import com.tencent.android.tpush.XGPushClickedResult
import com.tencent.android.tpush.XGPushRegisterResult
import com.tencent.android.tpush.XGPushShowedResult
import com.tencent.android.tpush.XGPushTextMessage
import org.json.JSONObject

/**
 * 应用到xg推送
 */
class PushReceiver : XGPushBaseReceiver() {

    /**
     * The registration, tag, account and attribute callbacks, and the SDK's own click and show
     * callbacks, only log. errorCode and the result objects are never inspected, so nothing here
     * reacts to a failed registration or tag operation.
     */
    override fun onRegisterResult(context: Context?, errorCode: Int, xGPushRegisterResult: XGPushRegisterResult?) {
        LogKit.d(this.javaClass.simpleName, "onRegisterResult")
    }

    override fun onUnregisterResult(context: Context?, errorCode: Int) {
        LogKit.d(this.javaClass.simpleName, "onUnregisterResult")
    }

    override fun onSetTagResult(context: Context?, errorCode: Int, tagName: String?) {
        LogKit.d(this.javaClass.simpleName, "onSetTagResult")
    }

    override fun onDeleteTagResult(context: Context?, errorCode: Int, tagName: String?) {
        LogKit.d(this.javaClass.simpleName, "onDeleteTagResult")
    }

    override fun onSetAccountResult(context: Context?, errorCode: Int, account: String?) {
        LogKit.d(this.javaClass.simpleName, "onSetAccountResult")
    }

    override fun onDeleteAccountResult(context: Context?, errorCode: Int, account: String?) {
        LogKit.d(this.javaClass.simpleName, "onDeleteAccountResult")
    }

    override fun onSetAttributeResult(context: Context?, errorCode: Int, attribute: String?) {
        LogKit.d(this.javaClass.simpleName, "onSetAttributeResult")
    }

    override fun onQueryTagsResult(context: Context?, errorCode: Int, data: String?, operateName: String?) {
        LogKit.d(this.javaClass.simpleName, "onQueryTagsResult")
    }

    override fun onDeleteAttributeResult(context: Context?, errorCode: Int, attribute: String?) {
        LogKit.d(this.javaClass.simpleName, "onDeleteAttributeResult")
    }

    override fun onNotificationClickedResult(context: Context?, xGPushClickedResult: XGPushClickedResult?) {
        LogKit.d(this.javaClass.simpleName, "onNotificationClickedResult")
    }

    override fun onNotificationShowedResult(context: Context?, xGPushShowedResult: XGPushShowedResult?) {
        LogKit.d(this.javaClass.simpleName, "onNotificationShowedResult")
    }

    /**
     * This is the only callback that leads to a notification. A null context or message ends it
     * silently. The settings and login checks run before the title and content are read, so custom
     * content is never parsed while they fail.
     */
    override fun onTextMessage(context: Context?, xGPushTextMessage: XGPushTextMessage?) {
        if (context == null) {
            return
        }
        if (xGPushTextMessage == null) {
            return
        }
        LogKit.d(this.javaClass.simpleName, xGPushTextMessage.toString())
        // A false toggle discards the message even though the SDK delivered it; nothing is stored
        // to show later.
        if (!AppConfigMMKV.notificationToggle) {
            // 用户禁用了推送
            return
        }
        if (UserConfigMMKV.user == null) {
            // 未登录
            return
        }
        // The Elvis returns drop the message when either field is null. Empty strings still pass
        // and are shown as they are.
        val title = xGPushTextMessage.title ?: return
        val content = xGPushTextMessage.content ?: return
        handleReceivedMsg(context, title, content, xGPushTextMessage.customContent)
    }

    companion object {

        /**
         * This is a getter, so Api.Url.URL_IP is re-read on every use. With a base X, the routes
         * below become X + "/#/pages/...", because the hash route is appended straight after the
         * slash.
         */
        private val H5_BASE_URL get() = Api.Url.URL_IP + "/"

        /**
         * This is public in the companion, so it can be called directly with a title, body and
         * custom JSON. It does no toggle or login check of its own; those checks live only in
         * onTextMessage.
         */
        fun handleReceivedMsg(context: Context, title: String, content: String, pushInfo: String?) {
            LogKit.d("PushReceiver", "收到的自定义内容：$pushInfo")
            // A null pushInfo is parsed as an empty string. A parse exception and a null result
            // both end here without any notification.
            val pushContent: PushContent? = try {
                JsonKit.getInstance().fromJson(pushInfo ?: "", PushContent::class.java)
            } catch (e: Exception) {
                null
            }
            if (pushContent == null) {
                return
            }
            var notificationIntent = buildNotificationIntent(context, pushContent)
            // FLAG_IMMUTABLE exists from API 23. Newer Android versions require an explicit
            // mutability flag, and this value provides one.
            val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            // With CLEAR_TOP, if the target activity is already in the task, the activities above
            // it are finished and the existing instance receives the intent.
            val pendingIntent = if (notificationIntent != null) {
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // Each notification gets its own request code, because extras don't count when
                // PendingIntents are matched, and FLAG_UPDATE_CURRENT would otherwise overwrite the
                // extras of an earlier pending intent that targets the same activity.
                PendingIntent.getActivity(context, System.currentTimeMillis().toInt(), notificationIntent, flag)
            } else {
                // 没有目标页面时打开启动页
                val pushIntent = Intent(context, SplashScreenActivity::class.java)
                pushIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                notificationIntent = pushIntent
                // The fallback uses the fixed request code 1, so every fallback notification
                // resolves to the same PendingIntent. The splash intent carries no extras that
                // could differ between messages.
                PendingIntent.getActivity(context, 1, pushIntent, flag)
            }
            if (pushContent.pushType == 8) {
                notificationIntent = null
            }
            // pendingIntent is never null at this point. pushType and the string "high" are passed
            // to NotificationHelper unchanged.
            NotificationHelper.buildNotification(context, title, content, pushContent.pushType, pendingIntent, "high")
        }

        /**
         * Maps pushType, then intParam1, stringParam1/2 or longParam1, to an activity intent. Any
         * combination without a matching return falls through to the final null, which makes
         * handleReceivedMsg open the splash screen instead. Example: pushType 1, intParam1 0 and
         * stringParam2 "42" give the newsDetail route with duid=42.
         */
        fun buildNotificationIntent(context: Context, pushContent: PushContent): Intent? {
            when (pushContent.pushType) {
                // When intParam1 is 1, stringParam1 is opened directly as the URL. When it is 0, a
                // news route is built from stringParam2. Any other value, or an empty parameter,
                // gives null.
                1 -> {
                    if (pushContent.intParam1 == 1) {
                        val url = pushContent.stringParam1
                        if (!url.isNullOrEmpty()) {
                            return Intent(context, ShowWebActivity::class.java).apply {
                                putExtra("arg1", pushContent.stringParam1)
                                putExtra("arg2", forString(R.string.article_detail))
                                putExtra("arg3", 0)
                            }
                        }
                    }
                    if (pushContent.intParam1 == 0) {
                        if (!pushContent.stringParam2.isNullOrEmpty()) {
                            return Intent(context, ShowWebActivity::class.java).apply {
                                putExtra("arg1", "$H5_BASE_URL#/pages/newsDetail/newsDetail?type=1&duid=${pushContent.stringParam2}")
                                putExtra("arg2", forString(R.string.article_detail))
                                putExtra("arg3", 0)
                            }
                        }
                    }
                }
                // showOnlineService runs as soon as the message is handled, not when the
                // notification is tapped. The branch then reaches the final return null, so
                // tapping the notification opens the splash screen.
                2 -> {
                    ShowWebActivity.showOnlineService(context)
                }
                8 -> {
                    // 无跳转页面
                }
                // This is the same news route as type 1 with intParam1 0. Type 3 has no direct-URL
                // branch, so intParam1 1 gives null here.
                3 -> {
                    if (pushContent.intParam1 == 0) {
                        if (!pushContent.stringParam2.isNullOrEmpty()) {
                            return Intent(context, ShowWebActivity::class.java).apply {
                                putExtra("arg1", "$H5_BASE_URL#/pages/newsDetail/newsDetail?type=1&duid=${pushContent.stringParam2}")
                                putExtra("arg2", forString(R.string.article_detail))
                                putExtra("arg3", 0)
                            }
                        }
                    }
                }
                // A longParam1 of 0 counts as absent. For example, longParam1 17 gives
                // questionnaire?pid=17 with an empty arg2.
                5 -> {
                    if (pushContent.longParam1 != 0L) {
                        return Intent(context, ShowWebActivity::class.java).apply {
                            putExtra("arg1", "$H5_BASE_URL#/pages/questionnaire/questionnaire?pid=${pushContent.longParam1}")
                            putExtra("arg2", "")
                            putExtra("arg3", 0)
                        }
                    }
                }
                // intParam1 selects a measurement page, and these intents pass 2 in arg3 instead
                // of 0. Values 1 and 2 return null explicitly; any value other than 3 to 6 or 9
                // leaves the inner when and also reaches null.
                4 -> {
                    when (pushContent.intParam1) {
                        1 -> return null
                        2 -> return null
                        3 -> return Intent(context, ShowWebActivity::class.java).apply {
                            putExtra("arg1", "$H5_BASE_URL#/pagesA/temperature/index")
                            putExtra("arg2", "")
                            putExtra("arg3", 2)
                        }
                        4 -> return Intent(context, ShowWebActivity::class.java).apply {
                            putExtra("arg1", "$H5_BASE_URL#/pagesA/bloodPressure/index")
                            putExtra("arg2", "")
                            putExtra("arg3", 2)
                        }
                        5 -> return Intent(context, ShowWebActivity::class.java).apply {
                            putExtra("arg1", "$H5_BASE_URL#/pagesA/spo2/index")
                            putExtra("arg2", "")
                            putExtra("arg3", 2)
                        }
                        6 -> return Intent(context, ShowWebActivity::class.java).apply {
                            putExtra("arg1", "$H5_BASE_URL#/pagesA/bloodSugar/index")
                            putExtra("arg2", "")
                            putExtra("arg3", 2)
                        }
                        9 -> return Intent(context, ShowWebActivity::class.java).apply {
                            putExtra("arg1", "$H5_BASE_URL#/pagesA/step/index")
                            putExtra("arg2", "")
                            putExtra("arg3", 2)
                        }
                    }
                }
                // stringParam1 holds a nested JSON object. optString returns an empty string for
                // missing keys, so a missing date, uid or duid still builds an intent, only with
                // an empty value.
                9 -> {
                    val detailJson = pushContent.stringParam1
                    if (detailJson != null) {
                        val detailObj = try {
                            JSONObject(detailJson)
                        } catch (e: Exception) {
                            // Malformed nested JSON returns null, which also leads to the
                            // splash-screen fallback.
                            return null
                        }
                        // A null stringParam1, or an intParam1 other than 1, 2 or 3, builds no
                        // intent and reaches the final null.
                        val type = pushContent.intParam1
                        if (type == 1) {
                            val date = detailObj.optString("date")
                            val uid = detailObj.optString("uid")
                            return Intent(context, ShowWebActivity::class.java).apply {
                                putExtra("operateAction", 0)
                                putExtra("arg1", "$H5_BASE_URL#/pages/healthReport/index?date=${date}&uid=${uid}")
                                putExtra("arg2", "")
                                putExtra("arg3", 0)
                            }
                        }
                        // Type 2 opens HealthReportActivity rather than ShowWebActivity. It puts
                        // duid into arg3 as a String, where the other branches put an Int, and it
                        // sets no arg1.
                        if (type == 2) {
                            val duid = detailObj.optString("duid")
                            return Intent(context, HealthReportActivity::class.java).apply {
                                putExtra("operateAction", 2)
                                putExtra("arg2", "")
                                putExtra("arg3", duid)
                            }
                        }
                        if (type == 3) {
                            val duid = detailObj.optString("duid")
                            return Intent(context, ShowWebActivity::class.java).apply {
                                putExtra("operateAction", 0)
                                putExtra("arg1", "$H5_BASE_URL#/pages/followUp/detail?duid=${duid}")
                                putExtra("arg2", "")
                                putExtra("arg3", 0)
                            }
                        }
                    }
                }
            }
            // This is reached by types 2 and 8, by unknown pushType values, and by every branch
            // whose parameters did not match.
            return null
        }

    }

}
