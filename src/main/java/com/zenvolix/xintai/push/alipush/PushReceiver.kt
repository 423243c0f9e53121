/*
 * Maps a parsed push payload to the screen it should open, shows a notification for it, and
 * receives Aliyun push broadcasts. buildIntent switches on pushType and, for most types, on
 * intParam1 and the string or long params. It builds an Intent to ShowWebActivity with extras arg1
 * to arg3, or to AboutUsActivity or HealthReportActivity, and returns null when no case applies.
 * showCustomNotification parses JSON into PushContent, falls back to SplashScreenActivity, wraps
 * the intent in a PendingIntent and passes it to NotificationHelper. onNotificationReceivedInApp
 * calls it only after its gates pass, and the other callbacks only log.
 */
package com.zenvolix.xintai.push.alipush

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.push.NotificationHelper
import app.session2.AppSettings
import app.session2.UserSession
import app.util4.AppLogger as LogUtils
import util.getGson
import com.alibaba.sdk.android.push.MessageReceiver
import com.alibaba.sdk.android.push.notification.CPushMessage
import com.welvaria.za.R
import com.zenvolix.xintai.entity.PushContent
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.module.home.personal.AboutUsActivity
import com.zenvolix.xintai.module.launch.SplashScreenActivity
import com.zenvolix.xintai.module.report.HealthReportActivity
import com.zenvolix.xintai.network.Api
import com.zenvolix.xintai.tools.getStringRes
import com.google.gson.Gson
import org.json.JSONObject

class PushReceiver : MessageReceiver() {

    companion object {
        /**
         * Builds but never starts an Intent, except for type 2. Any pushType not listed, and any
         * branch whose parameter checks fail, returns null, and callers then pick their own
         * fallback screen.
         */
        fun buildIntent(context: Context, pushContent: PushContent): Intent? {
            var intent: Intent? = null
            when (pushContent.pushType) {
                1 -> {
                    // With intParam1 1, stringParam1 is passed through as the page URL. With
                    // intParam1 0, an article URL is built from stringParam2. Any other value, or
                    // an empty string, leaves intent null.
                    if (pushContent.intParam1 == 1) {
                        if (!pushContent.stringParam1.isNullOrEmpty()) {
                            intent = Intent(context, ShowWebActivity::class.java).apply {
                                putExtra("arg1", pushContent.stringParam1)
                                putExtra("arg2", getStringRes(R.string.article_detail))
                                putExtra("arg3", 0)
                            }
                        }
                    }
                    if (pushContent.intParam1 == 0) {
                        if (!pushContent.stringParam2.isNullOrEmpty()) {
                            intent = Intent(context, ShowWebActivity::class.java).apply {
                                // For example, stringParam2 "abc" gives H5_ARTICLE_URL +
                                // "?type=1&duid=abc".
                                putExtra("arg1", Api.Url.H5_ARTICLE_URL + "?type=1&duid=${pushContent.stringParam2}")
                                putExtra("arg2", getStringRes(R.string.article_detail))
                                putExtra("arg3", 0)
                            }
                        }
                    }
                }
                2 -> {
                    // Type 2 starts the activity directly as a side effect and returns null. The
                    // caller therefore still shows a notification, but with its own fallback
                    // target.
                    ShowWebActivity.start(context)
                    return null
                }
                3 -> {
                    // Type 3 handles only intParam1 0, building the same article URL as type 1.
                    if (pushContent.intParam1 == 0) {
                        if (!pushContent.stringParam2.isNullOrEmpty()) {
                            intent = Intent(
                                context,
                                ShowWebActivity::class.java
                            ).apply {
                                putExtra("arg1", Api.Url.H5_ARTICLE_URL + "?type=1&duid=${pushContent.stringParam2}")
                                putExtra("arg2", getStringRes(R.string.article_detail))
                                putExtra("arg3", 0)
                            }
                        }
                    }
                }
                4 -> {
                    // Only intParam1 values 3, 4, 5, 6 and 9 open a fixed H5 page, each with an
                    // empty arg2 and arg3 set to 2. Values 1 and 2 and every unlisted value give
                    // null.
                    intent = when (pushContent.intParam1) {
                        1 -> {
                            null
                        }
                        2 -> {
                            null
                        }

                        3 -> {
                            Intent(context, ShowWebActivity::class.java).apply {
                                putExtra("arg1", Api.Url.H5_TEMP)
                                putExtra("arg2", "")
                                putExtra("arg3", 2)
                            }
                        }
                        4 //4: 血压
                        -> {
                            Intent(context, ShowWebActivity::class.java).apply {
                                putExtra("arg1", Api.Url.H5_BP)
                                putExtra("arg2", "")
                                putExtra("arg3", 2)
                            }
                        }
                        5 //5: 血氧
                        -> {
                            Intent(context, ShowWebActivity::class.java).apply {
                                putExtra("arg1", Api.Url.H5_BRILEVIO)
                                putExtra("arg2", "")
                                putExtra("arg3", 2)
                            }
                        }
                        6 //6: 血糖
                        -> {
                            Intent(context, ShowWebActivity::class.java).apply {
                                putExtra("arg1", Api.Url.H5_BS)
                                putExtra("arg2", "")
                                putExtra("arg3", 2)
                            }
                        }

                        9 //9: 行走
                        -> {
                            Intent(context, ShowWebActivity::class.java).apply {
                                putExtra("arg1", Api.Url.H5_STEP)
                                putExtra("arg2", "")
                                putExtra("arg3", 2)
                            }
                        }

                        else -> {
                            null
                        }
                    }
                }
                5 -> {
                    // A zero longParam1 leaves intent null. For example, 42 opens H5_QUESTIONNAIRE
                    // + "?pid=42".
                    if (pushContent.longParam1 != 0L) {
                        intent = Intent(context, ShowWebActivity::class.java).apply {
                            putExtra("arg1", Api.Url.H5_QUESTIONNAIRE + "?pid=${pushContent.longParam1}")
                            putExtra("arg2", "")
                            putExtra("arg3", 0)
                        }
                    }
                }
                6 -> {
                    // Type 6 opens AboutUsActivity with no extras, whatever the other params hold.
                    intent = Intent(context, AboutUsActivity::class.java)
                }
                8 -> {
                    pushContent.intParam1
                }
                9 -> {
                    // stringParam1 must be a JSON object. A malformed string, a null stringParam1
                    // or an unlisted intParam1 leaves intent null.
                    pushContent.stringParam1?.run {
                        // run is inline, so this return leaves buildIntent itself rather than just
                        // the lambda.
                        val json = try {
                            JSONObject(this)
                        } catch (e: Exception) {
                            return null
                        }
                        when (pushContent.intParam1) {
                            1 // 1 去APP的健康报告页面
                            -> {
                                // optString yields an empty string for a missing key, so the URL
                                // keeps the parameter with no value. For example, {"date":"d"}
                                // gives "?date=d&uid=".
                                val reportDate = json.optString("date")
                                val uid = json.optString("uid")
                                intent = Intent(context, ShowWebActivity::class.java).apply {
                                    putExtra("operateAction", 0)
                                    putExtra("arg1", Api.Url.H5_HEALTH_REPORT + "?date=$reportDate&uid=$uid")
                                    putExtra("arg2", "")
                                    putExtra("arg3", 0)
                                }
                            }

                            2 // 2 去健康报告页面
                            -> {
                                val healthReportDuid = json.optString("duid")
                                // Unlike the other cases, this target gets the duid in arg3 and no
                                // URL in arg1.
                                intent = Intent(context, HealthReportActivity::class.java).apply {
                                    putExtra("operateAction", 2)
                                    putExtra("arg2", "")
                                    putExtra("arg3", healthReportDuid)
                                }
                            }

                            3 // 3 去APP复诊网页
                            -> {
                                val duidPD = json.optString("duid")
                                intent = Intent(context, ShowWebActivity::class.java).apply {
                                    putExtra("operateAction", 0)
                                    putExtra("arg1", Api.Url.H5_FOLLOW_UP + "?duid=$duidPD")
                                    putExtra("arg2", "")
                                    putExtra("arg3", 0)
                                }
                            }
                        }
                    }
                }
            }
            // Holds whatever the matched branch assigned, or null.
            return intent
        }


        fun showCustomNotification(context: Context, title: String, content: String, json: String?) {
            LogUtils.d(PushReceiver::class.java.simpleName, "收到的自定义内容：${json}",)
            val pushContent: PushContent = try {
                // A null json is parsed as an empty string. Either a thrown exception or a null
                // result from Gson ends the call through the elvis return without notifying.
                getGson().fromJson(json ?: "", PushContent::class.java)
            } catch (e: Exception) {
                null
            } ?: return
            var intent: Intent? = buildIntent(context, pushContent)
            // With no target from buildIntent, the notification opens SplashScreenActivity
            // instead.
            if (intent == null) {
                intent = Intent(context, SplashScreenActivity::class.java)
            }
            // CLEAR_TOP removes activities above an existing instance of the target. SINGLE_TOP
            // lets an instance already on top receive the intent instead of a new one being
            // created.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            val flag: Int
            // Android 12 (API S) and later require an explicit mutability flag on a PendingIntent.
            flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            // Each notification gets its own request code, so FLAG_UPDATE_CURRENT does not
            // overwrite the extras of an earlier notification for the same target component.
            var secPendingIntent: PendingIntent? =
                PendingIntent.getActivity(context, System.currentTimeMillis().toInt(), intent, flag)
            // Push type 8 shows a notification without a click target
            if (pushContent.pushType == 8) {
                // The PendingIntent is still created above, then dropped here. Type 8 is decided
                // by pushType alone, whatever buildIntent returned.
                secPendingIntent = null
            }
            NotificationHelper.buildNotification(
                context, title, content,
                pushContent.pushType, secPendingIntent, "high"
            )
        }
    }


    /**
     * The gates run in order: a missing context, title or summary, the notification toggle being
     * off, or no logged-in user each ends the callback without a notification.
     */
    override fun onNotificationReceivedInApp(
        context: Context?,
        title: String?,
        summary: String?,
        extras: Map<String, String>?,
        openType: Int,
        openActivity: String?,
        openUrl: String?
    ) {
        LogUtils.d(javaClass.simpleName, "onNotificationReceivedInApp")
        if (context == null) return
        if (title == null) return
        LogUtils.d(javaClass.simpleName, title)
        // 没有开启推送，不发送推送
        if (!AppSettings.instance.getNotificationToggle()) return
        if (UserSession.instance.user==null) return
        if (summary==null) return
        // The extras map is turned back into JSON because showCustomNotification takes a string.
        // Null extras serialize to "null", which parses to a null PushContent, so the call ends
        // there.
        val desc: String = Gson().toJson(extras)
        showCustomNotification(context, title, summary, desc)
    }

    /**
     * This callback and the ones after it only log their own name.
     */
    override fun onMessage(context: Context?, message: CPushMessage?) {
        LogUtils.d(javaClass.simpleName, "onMessage")
    }

    override fun onNotification(
        context: Context?,
        title: String?,
        summary: String?,
        extras: Map<String, String>?
    ) {
        LogUtils.d(javaClass.simpleName, "onNotification")
    }

    override fun onNotificationClickedWithNoAction(
        context: Context?,
        title: String?,
        summary: String?,
        extraMap: String?
    ) {
        LogUtils.d(javaClass.simpleName, "onNotificationClickedWithNoAction")
    }

    override fun onNotificationOpened(context: Context?, title: String?, summary: String?, extraMap: String?) {
        LogUtils.d(javaClass.simpleName, "onNotificationOpened")
    }

    override fun onNotificationRemoved(context: Context?, messageId: String?) {
        LogUtils.d(javaClass.simpleName, "onNotificationRemoved")
    }
}
