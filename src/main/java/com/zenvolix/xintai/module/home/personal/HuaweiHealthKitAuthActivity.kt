/*
 * Checks on the server whether the logged-in user has granted Health Kit access and, unless it is
 * already granted, opens the Huawei OAuth authorize page in the web screen. All work runs inside
 * runTask, whose last two lambdas show and dismiss the loading dialog. Every path finishes this
 * activity, including a missing user, an error and success. A status of 0 first clears the WebView
 * cache and all cookies, so the authorize page loads without stored cookies.
 */
package com.zenvolix.xintai.module.home.personal

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import app.session2.UserSession
import app.util4.AppLogger
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.entity.HealthKitAuthStatus
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import rxhttp.toAwait
import rxhttp.tryAwait
import java.net.URLEncoder
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * 华为健康授权中转页面
 * 查询当前授权状态，未授权时跳转到华为授权页面
 */
class HuaweiHealthKitAuthActivity : CommonActivity() {
    /**
     * Returns the shared container layout; none of its views are used here.
     */
    override fun setViewLayout(): View {
        return LayoutInflater.from(this).inflate(R.layout.activity_fragment_container, null)
    }

    /**
     * 清理WebView缓存和Cookie
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun clearWebCache() {
        // Failures are only logged, so a cleanup error never stops the authorization flow.
        try {
            // 清理WebView缓存
            val webView = WebView(applicationContext)
            webView.clearCache(true) // 清理内存和磁盘缓存
            webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE // 禁用缓存

            // 清理Cookie
            val cookieManager = CookieManager.getInstance()
            // With a null callback the removal runs without any completion notice; flush then
            // persists the cookie store.
            cookieManager.removeAllCookies(null) // 清理所有Cookie
            cookieManager.flush()

            AppLogger.logger.info("HuaweiAuth", "华为授权缓存清理完成")
        } catch (e: Exception) {
            AppLogger.logger.error("HuaweiAuth", "清理缓存失败: ${e.message}")
        }
    }

    /**
     * 移除字符串中的非字母数字字符
     */
    private fun sanitizeInput(input: String?): String {
        // For example "ab-12_c" becomes "ab12c", and a null input gives an empty string.
        return input?.replace(Regex("[^a-zA-Z0-9]"), "") ?: ""
    }

    /**
     * Needed because typeOf().javaType is an experimental stdlib API.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override fun initViews() {
        // 获取当前登录用户ID
        runTask({
            // Without a logged-in user no request is sent and the page closes.
            val uid = UserSession.getUser()?.uid
            if (uid == null) {
                AppLogger.logger.error("HuaweiAuth", "用户未登录")
                finish()
                return@runTask
            }

            // 移除uid中的非字母数字字符，用作state参数
            val sanitizedUid = sanitizeInput(uid)

            // 1. 查询当前用户授权状态
            val authStatus =
                getRequest("/healthkit/getAuthorizeStatus", hashMapOf("uid" to uid))
                    .toAwait(ResultBodyDataParser<HealthKitAuthStatus>(typeOf<HealthKitAuthStatus>().javaType))
                    .tryAwait()

            // tryAwait yields null if the request fails. A null status matches neither branch
            // below, so the flow still opens the authorize page without clearing the cache.
            AppLogger.logger.info("HuaweiAuth", "当前授权状态: $authStatus")

            // 如果已经授权成功（status=1），直接结束页面
            if (authStatus?.status == 1) {
                finish()
                return@runTask
            }

            // 如果未授权（status=0），先清理缓存
            if (authStatus?.status == 0) {
                AppLogger.logger.info("HuaweiAuth", "用户未授权，清理缓存")
                clearWebCache()
            }

            // 2. 构建华为授权URL
            val queryParams = mapOf(
                "response_type" to "code",
                "client_id" to "YOUR_HUAWEI_CLIENT_ID",
                "scope" to "openid https://www.huawei.com/healthkit/bloodpressure.read https://www.huawei.com/healthkit/sleep.read https://www.huawei.com/healthkit/hearthealth.read https://www.huawei.com/healthkit/heartrate.read https://www.huawei.com/healthkit/step.read https://www.huawei.com/healthkit/bodytemperature.read https://www.huawei.com/healthkit/oxygensaturation.read https://www.huawei.com/healthkit/stress.read",
                "state" to sanitizedUid,
                "redirect_uri" to "https://api.healthapp.example/admin/healthkit/notifications",
                "access_type" to "offline",
                "display" to "touch",
                "prompt" to "consent"
            )

            // 拼接查询参数，参数值经URL编码
            val url =
                "https://oauth-login.cloud.huawei.com/oauth2/v3/authorize?${
                    queryParams.entries.joinToString("&") { (key, value) ->
                        "$key=${URLEncoder.encode(value, "UTF-8")}"
                    }
                }"
            AppLogger.logger.info("HuaweiAuth", "构建的授权URL: $url")

            //跳转到华为授权页面
            ShowWebActivity.openUrl(this@HuaweiHealthKitAuthActivity, url)
            // Finishing right after opening keeps this transfer screen out of the back stack.
            finish()
        }, { error ->
            AppLogger.logger.error("HuaweiAuth", "授权过程发生错误: ${error.message}")
            // Errors from the request or URL building only log and close; no retry is offered.
            finish()
        }, {
            showProgressDialog(R.string.loading)
        }, {
            dismissProgressDialog()
        })
    }
}
