/*
 * Keeps one lazily created WeChat API handle, tied to the application instance. It uses that
 * handle to open a mini program page and to request a WeChat login with the user-info scope. The
 * login first checks that the WeChat app is installed and shows a toast if it is not. Neither
 * method reads or returns the outcome of its request.
 */
package app.social

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonApp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.util4.Toaster

object WeChatAuth {
    private val iwxApi: IWXAPI by lazy {
        val wxApi = WXAPIFactory.createWXAPI(CommonApp.Companion.getInstance2(), "YOUR_WECHAT_APP_ID", true)
        wxApi
    }

    fun getWxApi(): IWXAPI = iwxApi

    fun launchMiniProgram(url:String?=null) {
        val req = WXLaunchMiniProgram.Req()
        req.userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id
        // A null url opens the home page path, and any other value is passed through unchanged.
        req.path = if(url == null){
            "pages/index/index"
        }
        else{
            url  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        }
        req.miniprogramType = 0 // 0->正式版  1->测试版  2->体验版
        iwxApi.sendReq(req)
    }

    fun loginWithWeChat() {
        // Stops before registering or sending anything when WeChat is not installed.
        if(!iwxApi.isWXAppInstalled){
            Toaster.showText(R.string.not_installed_wechat)
            return
        }

        // 将你的微信AppID注册到微信
        iwxApi.registerApp("YOUR_WECHAT_APP_ID")
        // 构造微信登录请求
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // 发送微信登录请求
        iwxApi.sendReq(req)
    }
}
