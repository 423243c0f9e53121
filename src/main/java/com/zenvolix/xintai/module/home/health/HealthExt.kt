/*
 * Loads the health message-box cards for the stored user and the selected family member, and
 * stores them in the fragment's dynamicBoxList. After the load, startShowingDynamicContent checks
 * that list, and the web view opens the health page for the selected tab. An empty or missing list
 * cancels autoSwitchContent.
 */
package com.zenvolix.xintai.module.home.health

import com.zenvolix.xintai.R
import com.zenvolix.xintai.entity.DynamicCardInfo
import com.zenvolix.xintai.network.Api
import com.zenvolix.xintai.mmkv.UserConfigMMKV
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.safeCancel
import com.zenvolix.xintai.view.NestedScrollWebView
import com.google.android.material.tabs.TabLayout
import rxhttp.async
import rxhttp.toParser
import rxhttp.tryAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf

fun HealthXtFragment.loadPageContent() {
    runTask(
        {
            // The task ends quietly, with nothing loaded, if no user or no selected family id is
            // stored.
            val user = UserConfigMMKV.getUser() ?: return@runTask

            val familyUserId = UserConfigMMKV.getSelectedFamilyId() ?: return@runTask
            // The network response is used first, and the cache is read only when the request
            // fails.
            val await = getRequest(
                "/user/health/getMessageBox",
                hashMapOf("mainUserId" to user.uid, "familyUserId" to familyUserId),
                enableEncrypt = true,
                enableCache = true,
                cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toParser(ResultBodyArrayParser<DynamicCardInfo>(typeOf<DynamicCardInfo>().javaType))
                .async(this)
            // tryAwait returns null instead of throwing on failure, so dynamicBoxList may be null
            // here.
            dynamicBoxList = await.tryAwait()
            if (dynamicBoxList.isNullOrEmpty()) {

            }
            startShowingDynamicContent()
            // The page loads whether or not any cards came back. Tab positions count from zero, so
            // the first tab sends current=1 and tab 2 sends current=3.
            view?.findViewById<NestedScrollWebView>(R.id.webView)!!.loadUrl(
                "${Api.Url.H5_HEALTH_MAIN}?current=${
                    view?.findViewById<TabLayout>(R.id.xtHealthTabLayout)!!.selectedTabPosition + 1
                }"
            )
        }
        , { }
    )
}

/**
 * Cancels the auto-switch when there are no cards. When cards are present, it does nothing more.
 */
fun HealthXtFragment.startShowingDynamicContent() {
    if (dynamicBoxList.isNullOrEmpty()) {
        autoSwitchContent.safeCancel()
        return
    }
}
