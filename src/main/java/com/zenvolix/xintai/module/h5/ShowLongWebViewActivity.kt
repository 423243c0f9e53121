/*
 * Shows one URL from the launching intent in a WebView, under an app bar titled with the second
 * extra. initViews configures the WebView and adds the "basic" JavaScript bridge. It also installs
 * clients that drive the progress bar and replace main-frame failures with an offline page.
 * initListeners does the actual load, and the bridge can call it again to reload. Whole-document
 * drawing is turned on so the page is rendered beyond the visible area. onDestroy tears the
 * WebView down before the base class finishes.
 */
package com.zenvolix.xintai.module.h5

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util4.AppLogger
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityWebScrollViewBinding

class ShowLongWebViewActivity: CommonVBActivity<ActivityWebScrollViewBinding>() {

    /**
     * Read lazily from the "arg1" extra written by start; null when the activity is launched
     * without it.
     */
    private val url: String? by lazy {
        intent.getStringExtra("arg1")
    }

    /**
     * Read from "arg2"; a null title is shown as an empty app-bar title.
     */
    private val title: String? by lazy {
        intent.getStringExtra("arg2")
    }

    private fun onNavigationClick(view: View) {
        onBackPressedSupport()
    }

    companion object {
        /**
         * An empty url returns without launching anything. run returns the result of the last
         * putExtra, which is the same Intent, so startActivity receives the filled-in intent.
         */
        fun start(context: Context, url: String, title: String?) {
            if (url.isEmpty()) {
                return
            }

            context.startActivity(Intent(context, ShowLongWebViewActivity::class.java).run {
                putExtra("arg1", url)
                putExtra("arg2", title)
            })
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun initViews() {
        setViewBindingAppBar(getBinding().appBar)
        setAppBarTitle(title?:"")
        // Makes WebView draw the whole document instead of only the visible part, at a memory and
        // speed cost, so a long page can be drawn in full.
        WebView.enableSlowWholeDocumentDraw()

        val webSettings = getBinding().webView.settings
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
        // 禁止加载混合内容
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        // 启用地理位置
        webSettings.setGeolocationEnabled(true)
        //设置是否支持缩放
        webSettings.setSupportZoom(false)

        // The callback handed to the bridge reruns initListeners, which loads the stored url
        // again; page scripts reach the bridge as window.basic.
        val bji = BaseJsInterface(this, {
            initListeners()
        }, getBinding().webView)
        getBinding().webView.addJavascriptInterface(bji, "basic")

        getBinding().webView.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(webView: WebView?, newProgress: Int) {
                // At 100 the bar hides. Any lower value shows the bar and sets the value, animated
                // on API 24 and up, where the two-argument setProgress exists.
                if (newProgress == 100) {
                    getBinding().progressBar.hide()
                } else {
                    getBinding().progressBar.show()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        getBinding().progressBar.setProgress(newProgress, true)
                    } else {
                        getBinding().progressBar.progress = newProgress
                    }
                }
                super.onProgressChanged(webView, newProgress)
            }

            override fun onShowFileChooser(
                webView: WebView?,
                valueCallback: ValueCallback<Array<Uri?>?>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                return super.onShowFileChooser(webView, valueCallback, fileChooserParams)
            }
        })

        getBinding().webView.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(webView: WebView?, url: String?) {
                getBinding().progressBar.hide()
                super.onPageFinished(webView, url)
            }

            override fun onPageStarted(webView: WebView?, url: String?, bitmap: Bitmap?) {
                getBinding().progressBar.show()
                super.onPageStarted(webView, url, bitmap)
            }

            override fun onReceivedError(
                webView: WebView?,
                webResourceRequest: WebResourceRequest?,
                webResourceError: WebResourceError?,
            ) {
                //断网显示自定义页面
                if (webResourceRequest?.isForMainFrame == true && webResourceError != null) {
                    webView?.loadUrl(ShowWebFragment.noNetworkHtmlLink)
                } else {
                    super.onReceivedError(webView, webResourceRequest, webResourceError)
                }
            }

            override fun onReceivedSslError(
                view: WebView?, handler: SslErrorHandler?, error: SslError?
            ) {
                // Any certificate error cancels that load instead of proceeding.
                handler?.cancel()
            }

            override fun shouldOverrideUrlLoading(
                webView: WebView?, webResourceRequest: WebResourceRequest?
            ): Boolean {
                return super.shouldOverrideUrlLoading(webView, webResourceRequest)
            }
        })
    }

    override fun onDestroy() {
        // Stops loading and detaches the clients before destroy; any exception is ignored so
        // super.onDestroy still runs.
        try {
            getBinding().webView.apply {
                stopLoading()
                setWebChromeClient(null)
                setDownloadListener(null)
                destroy()
            }
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    override fun initBinding(): ActivityWebScrollViewBinding {
        return ActivityWebScrollViewBinding.inflate(layoutInflater)
    }

    override fun initData() {
        getViewBindingAppBar()?.leftButton?.setOnClickListener {
            onNavigationClick(it)
        }
    }

    override fun initListeners() {
        // A null or empty url returns without loading; otherwise the url is logged and then
        // loaded.
        if(url.isNullOrEmpty()) return
        AppLogger.logger.log(javaClass.simpleName, "加载url：$url")
        getBinding().webView.loadUrl(url!!)
    }
}
