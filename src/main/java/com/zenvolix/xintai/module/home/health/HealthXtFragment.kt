/*
 * Sets up the health page's WebView and tab strip. Content loads once at start and again each time
 * a new tab is selected; reselecting a tab loads nothing.
 */
package com.zenvolix.xintai.module.home.health

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebViewClient
import com.google.android.material.tabs.TabLayout
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonFragment
import com.zenvolix.xintai.entity.DynamicCardInfo
import com.zenvolix.xintai.module.h5.BaseJsInterface
import com.zenvolix.xintai.view.NestedScrollWebView
import kotlinx.coroutines.Job

/**
 * The health tab (the bottom bar's centre button): the selected member's health web page, one tab
 * per section of it. HealthExt loads the member's message box, then the section's page.
 */
class HealthXtFragment : CommonFragment() {
    var dynamicBoxList: List<DynamicCardInfo>? = null
    var autoSwitchContent: Job? = null

    override fun createContentView(): View = layoutInflater.inflate(R.layout.fragment_xt_health, null, false)

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        val webView = requireView().findViewById<NestedScrollWebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()
        // Page scripts reach BaseJsInterface as the "basic" object, and its callback reloads this
        // same WebView.
        webView.addJavascriptInterface(BaseJsInterface(supportActivity, { webView.reload() }, webView), "basic")
        requireView().findViewById<TabLayout>(R.id.xtHealthTabLayout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) = loadPageContent()
                override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
                override fun onTabReselected(tab: TabLayout.Tab?) = Unit
            })
    }

    override fun initData() {
        // The first load is triggered here because no tab-selected event fires for the initially
        // selected tab.
        loadPageContent()
    }
}
