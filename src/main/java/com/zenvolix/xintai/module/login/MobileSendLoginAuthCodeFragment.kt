/*
 * Drives the SMS verification step of phone login: it reads a phone number and an optional WeChat
 * profile JSON from its arguments, asks for a code as soon as listeners are set up, and logs in
 * once the code input reports completion. Both network calls go through runTask with a work block,
 * an error lambda that shows a toast, and two lambdas that show and dismiss a progress dialog. A
 * successful login stores the returned User on the App instance, then opens the home or setup
 * screen and finishes the activity. The send button acts as a resend control with a countdown.
 */
package com.zenvolix.xintai.module.login

import com.welvaria.za.R
import com.zenvolix.xintai.App
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentSendAndAuthCodeBinding
import com.zenvolix.xintai.entity.User
import com.zenvolix.xintai.entity.UserWXInfo
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showErrorToast
import com.zenvolix.xintai.view.VerificationAction
import app.util.openHomeOrSetup
import kotlinx.coroutines.delay
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode
import toast.gson
import toast.hideSoftInput
import toast.showSoftInput
import toast.visible
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class MobileSendLoginAuthCodeFragment : CommonVBFragment<FragmentSendAndAuthCodeBinding>() {
    /**
     * Read from the "arg1" argument; when the arguments or key are absent it is null and goes into
     * both request maps as null.
     */
    private val phone: String? by lazy { arguments?.getString("arg1") }

    // JSON of the WeChat account to bind, empty when not given
    private val userWxInfo: String by lazy { arguments?.getString("arg2") ?: "" }

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            pop()
        }
        viewBinding.codeVerificationInput.setOnVerificationCodeChangedListener(object : VerificationAction.OnVerificationCodeChangedListener {
            override fun onVerCodeChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // In this fragment login runs only from here, so a full code entry is the sole way to
            // submit.
            override fun onInputCompleted(s: CharSequence?) {
                (supportActivity as? CommonActivity)?.hideSoftInput(viewBinding.codeVerificationInput)
                login()
            }
        })
        viewBinding.sendCodeButton.setOnClickListener {
            requestAuthCode()
        }
    }

    override fun initListeners() {
        // The first code is sent automatically when the screen opens; the button only resends
        // afterwards.
        requestAuthCode()
        // Posting defers focus and the keyboard request until the queued view work has run.
        viewBinding.codeVerificationInput.post {
            viewBinding.codeVerificationInput.requestFocus()
            (supportActivity as? CommonActivity)?.showSoftInput(viewBinding.codeVerificationInput)
        }
    }

    override fun initViews() {
        viewCollapseAppBarBinding = viewBinding.collapseAppBar
        setTitleRes(R.string.input_auth_code)
        viewBinding.sendCodeButton.setIdleText(getStringRes(R.string.get_code_again))
    }

    override fun initBinding(): FragmentSendAndAuthCodeBinding {
        return FragmentSendAndAuthCodeBinding.inflate(layoutInflater)
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun login() {
        runTask({
            val params = HashMap<String, Any?>()
            params["phone"] = phone
            params["smsVerifyCode"] = viewBinding.codeVerificationInput.text?.toString()
            params["loginType"] = 2
            // The WeChat fields are added only when arg2 held JSON; nickName fills both userName
            // and nickName.
            if (userWxInfo.isNotEmpty()) {
                val wx = gson.fromJson(userWxInfo, UserWXInfo::class.java)
                params["userName"] = wx.nickName
                params["nickName"] = wx.nickName
                params["wxOpenId"] = wx.openId
                params["avatar"] = wx.avatar
            }
            // The parsed User is saved as the current user before any navigation happens.
            postRequest("/user/login/register", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toParser(ResultBodyDataParser<User>(typeOf<User>().javaType))
                .await()
                .also {
                    (CommonApp.instance as App).user = it
                }
            // Pauses one second after the user is stored, before the next screen opens.
            delay(1000L)
            openHomeOrSetup(supportActivity)
            supportActivity.finish()
        }, { throwable ->
            showErrorToast(throwable.getErrorMsg())
        }, {
            showProgressDialog(R.string.doing_login)
        }, {
            dismissProgressDialog()
        })
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun requestAuthCode() {
        runTask({
            // The body is parsed only to confirm success; its content is discarded.
            postRequest("/user/login/sendSmsCode", hashMapOf("phone" to phone), true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toParser(ResultBodyParser<Any>(typeOf<Any>().javaType))
                .await()
            viewBinding.codeSentDestination.text = phone
            viewBinding.codeSentHint.visible()
            viewBinding.codeSentDestination.visible()
            // On success the button counts down and is disabled; the error path calls reset so the
            // user can retry at once.
            viewBinding.sendCodeButton.startCountdown()
            viewBinding.sendCodeButton.isEnabled = false
        }, { throwable ->
            viewBinding.sendCodeButton.reset()
            showErrorToast(throwable.getErrorMsg())
        }, {
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }
}
