/*
 * Receives WeChat SDK callbacks and turns a successful authorization into an app login. The shared
 * API from WeChatHelper dispatches each incoming intent to onResp. An OK response yields an auth
 * code, which loginOrRegister exchanges for the user's WeChat info. Unregistered users are then
 * sent to LoginXtActivity with that info; registered users are logged in through a second request
 * and signed in. Cancel, denial and other errors show a toast and close the screen.
 */
package com.zenvolix.xintai.wxapi

import android.content.Intent
import android.view.View

import com.zenvolix.xintai.App
import com.zenvolix.xintai.R
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.entity.User
import com.zenvolix.xintai.entity.UserWXInfo
import app.util.openHomeOrSetup
import com.zenvolix.xintai.module.login.LoginXtActivity
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showErrorToast
import com.zenlenix.jkit.IntentKit
import com.zenlenix.jkit.JsonKit
import com.zenlenix.jkit.ToastKit
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import kotlin.reflect.javaType
import kotlin.reflect.typeOf

import kotlinx.coroutines.delay

import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode

class WXEntryActivity : CommonActivity(), IWXAPIEventHandler {

    private val iwxApi = WeChatHelper.getIWXApi()

    override fun initViews() {
        try {
            // If the SDK does not handle the launch intent, the activity finishes rather than
            // staying open with nothing to show.
            if (!iwxApi.handleIntent(intent, this))
                finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setViewLayout(): View = layoutInflater.inflate(R.layout.activity_fragment_container, null)

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A reused instance receives later SDK results here, so they must be dispatched too, or
        // onResp would not run for them.
        iwxApi.handleIntent(intent, this)
    }

    /**
     * The error path of loginOrRegister also calls this, so failures end on LoginXtActivity as
     * well.
     */
    override fun onBackPressedSupport() {
        IntentKit.start(this, LoginXtActivity::class.java)
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        // A null resp gives a null errCode, which falls to the else branch: the failure toast is
        // shown and the activity finishes.
        when (resp?.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                // A successful login response carries the auth code
                val code = (resp as SendAuth.Resp).code
                loginOrRegister(code)
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                ToastKit.show(R.string.login_canceled)
                finish()
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                ToastKit.show(R.string.wechat_login_denied)
                finish()
            }
            else -> {
                ToastKit.show(R.string.login_failure)
                finish()
            }
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun loginOrRegister(wxCode: String) {
        runTask({
            val map = hashMapOf<String, Any?>()
            map["code"] = wxCode
            // The same map is reused: it first carries the code for the info lookup, then gains
            // wxCode, loginType and openId, so the login post also sends the "code" key.
            val info = getRequest("/user/login/getWxInfo", map, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toParser(ResultBodyDataParser<UserWXInfo>(typeOf<UserWXInfo>().javaType))
                .await()
            map["wxCode"] = wxCode
            map["loginType"] = WeChatHelper.loginType
            map["wxOpenId"] = info.openId
            // An unregistered user gets no login post; the info is passed as JSON under "arg2" and
            // the return leaves only the task block.
            if (!info.register) {
                map.also {
                    it["userName"] = info.nickName
                    it["nickName"] = info.nickName
                    it["avatar"] = info.avatar
                }
                startActivity(Intent(this@WXEntryActivity, LoginXtActivity::class.java).apply {
                    putExtra("arg2", JsonKit.parseToJson(info))
                })
                finish()
                return@runTask
            }
            val user = postRequest("/user/login/login", map, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toParser(ResultBodyDataParser<User>(typeOf<User>().javaType))
                .await()
            (CommonApp.obtain() as App).onSignIn(user)
            // Pauses one second after onSignIn before openHomeOrSetup decides where to go next.
            delay(1000)
            openHomeOrSetup(this@WXEntryActivity)
        }, {
            // A failure in either request lands here: the parsed error message is toasted, then
            // the user is sent back to LoginXtActivity.
            showErrorToast(getErrorMsg(it))
            onBackPressedSupport()
        }, { showProgressDialog(R.string.doing_login) }, {
            dismissProgressDialog()
        })
    }

}
