package com.zenvolix.xintai.module.h5

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import app.session2.UserSession
import app.util4.AppLogger
import app.util4.Toaster
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityShowRechargeWebViewBinding
import com.zenvolix.xintai.network.Api

class ShowRechargeActivity: CommonVBActivity<ActivityShowRechargeWebViewBinding>() {

    /**
     * The full launch URL, including its query string; only the companion starters set it.
     */
    private val url: String? by lazy {
        intent.getStringExtra("arg1")
    }

    companion object {
        /** The same as startVipCenter. */
        fun start(context: Context) = startVipCenter(context)

        /**
         * Appends ecgDuid and price as query parameters. price uses Kotlin's Double text, so 12.0
         * becomes price=12.0 and 9.9 becomes price=9.9.
         */
        fun startUnlockEcgRecord(context: Context, ecgDuid: String, price: Double) {
            context.startActivity(Intent(context, ShowRechargeActivity::class.java).run {
                putExtra("arg1", "${Api.Url.H5_UNLOCK_ECG_RECORD}?ecgDuid=$ecgDuid&price=$price")
            })
        }

        fun startVipCenter(context: Context) {
            context.startActivity(Intent(context, ShowRechargeActivity::class.java).run {
                // With no signed-in user the template inserts the text null, giving duid=null.
                putExtra("arg1", "${Api.Url.H5_VIP_CENTER}?duid=${UserSession.user?.uid}")
            })
        }
    }

    override fun initBinding(): ActivityShowRechargeWebViewBinding {
        return ActivityShowRechargeWebViewBinding.inflate(layoutInflater)
    }

    override fun initData() {
        getViewBindingAppBar()?.leftButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressedSupport()
            }
        })
    }

    override fun initListeners() {
        // Skips the load only when no url extra was passed.
        if (url == null) return

        getBinding().baseWebView.loadUrl(url!!)
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun initViews() {
        setViewBindingAppBar(getBinding().appBar)

        val webSettings = getBinding().baseWebView.settings
        //允许访问文件
        webSettings.setAllowFileAccess(true)
        // 设置是否允许webview使用JS
        webSettings.setJavaScriptEnabled(true)
        // 设置是否允许webview存储本地数据
        webSettings.setDomStorageEnabled(true)
        // 是否允许使用window.open
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT)
        //设置 LayoutAlgorithm
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL)
        // 设置是否使用广角
        webSettings.useWideViewPort = true
        // 设置webview是显示整个页面还是适应页面宽度
        webSettings.loadWithOverviewMode = true
        // 允许加载混合内容
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        // 启用地理位置
        webSettings.setGeolocationEnabled(true)
        //设置是否支持缩放
        webSettings.setSupportZoom(false)
        // 按系统夜间模式设置网页强制深色
        if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
            // uiMode is masked to its night bits. An undefined mode is treated like day, so force
            // dark is on only for an explicit night mode. On WebViews without the feature, nothing
            // is set.
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_UNDEFINED,
                Configuration.UI_MODE_NIGHT_NO -> {
                    WebSettingsCompat.setForceDark(
                        getBinding().baseWebView.settings,
                        WebSettingsCompat.FORCE_DARK_OFF
                    )
                }
                Configuration.UI_MODE_NIGHT_YES -> {
                    WebSettingsCompat.setForceDark(
                        getBinding().baseWebView.settings,
                        WebSettingsCompat.FORCE_DARK_ON
                    )
                }
            }
        }

        // The bridge callback reruns initListeners, which loads the launch URL again.
        val bji = BaseJsInterface(this, {
            initListeners()
        }, getBinding().baseWebView)
        getBinding().baseWebView.addJavascriptInterface(bji, "basic")

        getBinding().baseWebView.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(webView: WebView?, newProgress: Int) {
                // Hidden at 100; otherwise shown and updated, animated from API 24.
                if (newProgress == 100) {
                    getBinding().webViewProgress.hide()
                } else {
                    getBinding().webViewProgress.show()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        getBinding().webViewProgress.setProgress(newProgress, true)
                    } else {
                        getBinding().webViewProgress.progress = newProgress
                    }
                }
                super.onProgressChanged(webView, newProgress)
            }
        })

        getBinding().baseWebView.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(webView: WebView?, url: String?) {
                getBinding().webViewProgress.hide()
                super.onPageFinished(webView, url)
            }

            override fun onPageStarted(webView: WebView?, url: String?, bitmap: Bitmap?) {
                getBinding().webViewProgress.show()
                super.onPageStarted(webView, url, bitmap)
            }

            override fun onReceivedError(
                webView: WebView?,
                webResourceRequest: WebResourceRequest?,
                webResourceError: WebResourceError?,
            ) {
                //断网显示自定义页面
                if (webResourceRequest?.isForMainFrame == true && webResourceError != null) {
                    // Only main-frame failures swap in the offline page; failed subresources get
                    // default handling.
                    webView?.loadUrl(ShowWebFragment.noNetworkHtmlLink)
                } else {
                    super.onReceivedError(webView, webResourceRequest, webResourceError)
                }
            }

            override fun shouldOverrideUrlLoading(
                webView: WebView?, webResourceRequest: WebResourceRequest?
            ): Boolean {
                AppLogger.logger.log(javaClass.simpleName, "${webResourceRequest?.url}")
                // 拦截 weixin:// 链接，交给微信客户端打开
                if (webResourceRequest?.url?.toString()?.startsWith("weixin://") == true) {
                    try {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse(webResourceRequest.url.toString())
                            )
                        )
                    } catch (e: Exception) {
                        Toaster.show("该手机没有安装微信")
                    }
                    return true
                }
                // Any other URL whose text does not start with http, such as a custom scheme, is
                // consumed and ignored. A null request skips this test, because the safe call
                // yields null, not false.
                if (webResourceRequest?.url?.toString()?.startsWith("http") == false && webResourceRequest.url.toString().startsWith("https") == false) {
                    return true
                }
                // 为微信支付链接附加 Referer 头
                if (webResourceRequest?.url?.toString()?.contains("wx.tenpay.com") == true) {
                    val additionalHttpHeaders: MutableMap<String, String> = HashMap()
                    additionalHttpHeaders["Referer"] = "https://pay-h5.example"
                    webView?.loadUrl(webResourceRequest.url.toString(), additionalHttpHeaders)
                    return true
                }
                // Remaining http(s) URLs return false so the WebView loads them itself; only a
                // request with a null url reaches super.
                if (webResourceRequest?.url != null) {
                    return false
                }

                return super.shouldOverrideUrlLoading(webView, webResourceRequest)
            }

            override fun onReceivedSslError(
                view: WebView?, handler: SslErrorHandler?, error: SslError?
            ) {
                // Any certificate error cancels the load.
                handler?.cancel()
            }
        })

        // url here is the activity's launch URL, not the current page, so the choice stays the
        // same for the whole visit. The VIP center returns false and keeps the default long-press
        // handling; every other page returns true and consumes the long press.
        getBinding().baseWebView.setOnLongClickListener {
            if (url?.contains(Api.Url.H5_VIP_CENTER) == true) {
                false
            } else
                true
        }
    }

    override fun onDestroy() {
        // Stops and detaches the WebView before destroy; exceptions are ignored so super.onDestroy
        // still runs.
        try {
            getBinding().baseWebView.apply {
                stopLoading()
                setWebChromeClient(null)
                setDownloadListener(null)
                destroy()
            }
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    override fun onBackPressedSupport() {
        // Back first steps through the WebView history; only on the first page does the activity
        // handle back itself.
        if (getBinding().baseWebView.canGoBack()) {
            getBinding().baseWebView.goBack()
        } else
            super.onBackPressedSupport()
    }

    override fun onPause() {
        super.onPause()
        // Forwarding pause and resume lets the WebView suspend and resume its own work along with
        // the activity.
        getBinding().baseWebView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        getBinding().baseWebView?.onResume()
    }
}
