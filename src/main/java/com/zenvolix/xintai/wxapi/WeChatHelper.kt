/*
 * Holds a single lazily created WeChat API, bound to the application context and app id and shared
 * with WXEntryActivity. It also builds the two outgoing requests: a login authorization and a mini
 * program launch. Login results come back through WXEntryActivity.onResp.
 */
package com.zenvolix.xintai.wxapi

import com.zenvolix.xintai.R
import com.zenvolix.xintai.common.CommonApp
import com.zenlenix.jkit.ToastKit
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WeChatHelper {
    private const val appId = "YOUR_WECHAT_APP_ID"
    private val iwxApi: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(CommonApp.obtain(),
            appId, true
        )
    }
    /**
     * Sent as "loginType" in the login request made by WXEntryActivity.
     */
    const val loginType = 3

    fun getIWXApi(): IWXAPI = iwxApi

    fun sendWXLoginRep() {
        // Without WeChat installed, only a toast is shown and no request is sent.
        if (!iwxApi.isWXAppInstalled) {
            ToastKit.show(R.string.not_installed_wechat)
            return
        }
        iwxApi.registerApp(appId)
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        iwxApi.sendReq(req)
    }

    fun navigationToXintaiStoreWxMiniApp(path: String? = null) {
        val req = WXLaunchMiniProgram.Req()
        req.userName = "YOUR_MINI_PROGRAM_ID"
        // A null path opens the mini program's index page.
        req.path = path?:"pages/index/index"
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        iwxApi.sendReq(req)
    }
}
