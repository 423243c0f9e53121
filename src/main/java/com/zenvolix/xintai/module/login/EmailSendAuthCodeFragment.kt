/*
 * Runs an email verification-code step. On start, it sends a code to the email passed in the
 * arguments, shows where the code went, starts the resend button's countdown and opens the
 * keyboard on the code input. When the input reports a complete code, the keyboard is hidden. The
 * code is then either handed straight to SetOrChangePwdFragment, or first checked by a GET
 * request, after which EmailSetPassword is started with the flow type, email and code. Both
 * requests go through runTask, which shows a progress dialog before the request, dismisses it
 * afterwards and reports failures with toasts.
 */
package com.zenvolix.xintai.module.login

import androidx.core.os.bundleOf
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentSendAndAuthCodeBinding
import com.zenvolix.xintai.module.home.personal.SetOrChangePwdFragment
import com.zenvolix.xintai.network.HttpKit
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showErrorToast
import com.zenvolix.xintai.tools.showErrorToastRes
import com.zenvolix.xintai.view.VerificationAction
import kotlin.reflect.typeOf
import kotlin.reflect.jvm.javaType
import rxhttp.toAwait
import toast.hideSoftInput
import toast.showSoftInput
import toast.visible

/**
 * Error callback for the code check. It ignores the throwable and always shows the same auth-code
 * error string, so no server message from that request reaches the user.
 */
private class AuthCodeErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        showErrorToastRes(R.string.auth_code_error)
    }

}
class EmailSendAuthCodeFragment : CommonVBFragment<FragmentSendAndAuthCodeBinding>() {
    /**
     * Read once, on first use. Bundle.getInt returns 0 for a missing key, so 12 is used only when
     * there are no arguments at all.
     */
    private val flowType by lazy { arguments?.getInt("arg1") ?: 12 }
    /**
     * May be null. It is sent as the email field of both requests and shown as the destination
     * text.
     */
    private val email by lazy { arguments?.getString("arg2") }

    override fun initListeners() {
        viewCollapseAppBarBinding?.run {
            leftButton?.setOnClickListener {
                pop()
            }
        }
        // Only completion drives navigation; per-character changes are ignored.
        viewBinding.codeVerificationInput.setOnVerificationCodeChangedListener(object :
            VerificationAction.OnVerificationCodeChangedListener {
            override fun onVerCodeChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun onInputCompleted(s: CharSequence?) {
                (supportActivity as? CommonActivity)?.hideSoftInput(viewBinding.codeVerificationInput)
                handleCodeComplete()
            }
        })
        viewBinding.sendCodeButton.setOnClickListener {
            sendAuthCode()
        }

    }

    override fun initViews() {
        viewCollapseAppBarBinding = viewBinding.collapseAppBar
        setTitleRes(R.string.input_auth_code)
        // Sets the button's idle label, which it shows whenever it is not counting down, for
        // example to request the code again.
        viewBinding.sendCodeButton.setIdleText(getStringRes(R.string.get_code_again))
    }

    override fun initData() {
        sendAuthCode()
        // Posting runs focus and the keyboard request after the current message-queue pass, once
        // the input is attached.
        viewBinding.codeVerificationInput.post {
            showKeyboard()
        }
    }


    private fun showKeyboard() {
        viewBinding.codeVerificationInput.requestFocus()
        (supportActivity as? CommonActivity)?.showSoftInput(viewBinding.codeVerificationInput)
    }

    private fun handleCodeComplete() {
        // flow type 14 opens the password change screen directly
        if (flowType == 14) {
            openChangePassword()
        } else {
            verifyCodeAndNext()
        }
    }

    fun openChangePassword() {
        // The typed code is passed as arg1 without the server check done in verifyCodeAndNext.
        val fragment = SetOrChangePwdFragment::class.java.newInstance()
        fragment.arguments = bundleOf(
            "arg1" to viewBinding.codeVerificationInput.text?.toString()
        )
        start(fragment)
    }


    private fun sendAuthCode() {
        // The third and fourth blocks show and dismiss the progress dialog around the request.
        runTask({
            postRequest("/user/login/sendMailCode", hashMapOf("email" to email))
                .setAssemblyEnabled(false)
                .addHeader("appId", "YOUR_APP_ID")
                .addHeader("appSecret", "YOUR_APP_SECRET")
                .addHeader("country", HttpKit.currentCountry)
                .addHeader("deviceFlag", "e")
                .addHeader("lang", HttpKit.currentLanguage)
                .addHeader("version", HttpKit.appVersionName)
                .toAwait(ResultBodyParser<String>(typeOf<String>().javaType))
                .await()

            // Runs only after await returns without throwing, so the destination and countdown
            // appear only once the send succeeded.
            viewBinding.codeSentDestination.text = email
            viewBinding.codeSentHint.visible()
            viewBinding.codeSentDestination.visible()
            viewBinding.sendCodeButton.startCountdown()
            // Disabled so that another code cannot be requested while the countdown runs.
            viewBinding.sendCodeButton.isEnabled = false
        }, {
            // On failure, the button returns to its idle state so the user can ask again.
            viewBinding.sendCodeButton.reset()
            showErrorToast(getErrorMsg(it))
        }, {
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }

    fun verifyCodeAndNext() {
        runTask({
            getRequest("/user/login/mailCodeVerify", hashMapOf(
                "email" to email,
                "verifyCode" to viewBinding.codeVerificationInput.text?.toString()
            )).setAssemblyEnabled(false)
                .addHeader("appId", "YOUR_APP_ID")
                .addHeader("appSecret", "YOUR_APP_SECRET")
                .addHeader("country", HttpKit.currentCountry)
                .addHeader("deviceFlag", "e")
                .addHeader("lang", HttpKit.currentLanguage)
                .addHeader("version", HttpKit.appVersionName)
                .toAwait(ResultBodyParser<String>(typeOf<String>().javaType))
                .await()
            // Reached only if the verify request did not throw. The code is read from the input
            // again and passed as arg3 along with flow type and email.
            val fragment = EmailSetPassword::class.java.newInstance()
            fragment.arguments = bundleOf(
                "arg1" to flowType,
                "arg2" to email,
                "arg3" to viewBinding.codeVerificationInput.text?.toString()
            )
            start(fragment)
        }, AuthCodeErrorHandler(), {
            showProgressDialog(R.string.authenticating)
        }, {
            dismissProgressDialog()
        })
    }

    override fun initBinding(): FragmentSendAndAuthCodeBinding {
        return FragmentSendAndAuthCodeBinding.inflate(layoutInflater)
    }
}
