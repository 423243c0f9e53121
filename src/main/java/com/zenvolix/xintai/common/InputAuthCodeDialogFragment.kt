/*
 * Runs a two-step email check inside a dialog. Next validates the typed email and posts it to the
 * send-code endpoint. When that succeeds, the email field is hidden and the code entry is shown,
 * and the confirm button starts a countdown. When the code entry reports the input is complete,
 * the stored email and the code go to a GET verification request, and success calls onVerified.
 * The email field is the state shared between the two requests: onNextClick writes it and the
 * completion listener reads it.
 */
package com.zenvolix.xintai.common

import android.app.Activity
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.DialogFragmentInputAuthCodeBinding
import com.zenvolix.xintai.network.HttpKit
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.InputCharacterFilter
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showErrorToast
import com.zenvolix.xintai.tools.showErrorToastRes
import com.zenvolix.xintai.view.VerificationAction
import rxhttp.toAwait
import app.util4.PhoneValidator
import toast.hideSoftInput
import toast.showSoftInput
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * 输入认证码弹窗
 */
class InputAuthCodeDialogFragment : CommonVBDialogFragment<DialogFragmentInputAuthCodeBinding>() {
    override fun initBinding(): DialogFragmentInputAuthCodeBinding {
        return DialogFragmentInputAuthCodeBinding.inflate(layoutInflater)
    }

    /**
     * Called only after the verification request completes without error. The default does
     * nothing, so the caller must assign it to react to success.
     */
    var onVerified: () -> Unit = {}

    /**
     * Overwritten on every Next click, even when validation then fails. The completion listener
     * sends whatever value it last held.
     */
    private var email: String = ""

    override fun initListeners() {
        viewBinding.confirmTimeTv.setOnClickListener(::onNextClick)
        viewBinding.cancel.setOnClickListener(::onCancelClick)
        viewBinding.codeVerificationLayout.setOnVerificationCodeChangedListener(object :
            VerificationAction.OnVerificationCodeChangedListener {
            override fun onInputCompleted(s: CharSequence?) {
                // A null sequence becomes the text "null" here and is still sent for verification.
                verifyAuthCode(email, s.toString())
            }

            override fun onVerCodeChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun initViews() {
        // Back presses and outside taps do not dismiss the dialog, so the cancel button is the
        // only visible way to close it.
        isCancelable = false
        viewBinding.cancel.setText(R.string.cancel)
        viewBinding.confirmTimeTv.setText(R.string.next_step)
        // Caps the email at 30 characters and also runs each edit through InputCharacterFilter.
        viewBinding.inputContent.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(30), InputCharacterFilter())
        // The keyboard is opened 300 ms later through the view's queue rather than directly during
        // initViews.
        viewBinding.inputContent.postDelayed({
            showKeyboard()
        }, 300)
    }


    private fun onNextClick(view: View) {
        email = viewBinding.inputContent.text.toString()
        // On invalid input isValidEmail has already shown its own toast, so nothing is sent.
        if (email.isValidEmail()
        ) {
            requestVerifyCode(email)
        }
    }

    private fun onCancelClick(view: View) {
        (activity as? Activity)?.let {
            hideSoftInput(it, viewBinding.inputContent)
        }
        dismiss()
    }


    private fun showKeyboard() {
        viewBinding.inputContent.requestFocus()
        activity?.let {
            showSoftInput(it, viewBinding.inputContent)
        }
    }

    /**
     * Empty text gives the input_email_address toast and false. Text that PhoneValidator rejects,
     * such as "abc", gives the ple_input_correct_email toast and false. Passing needToast = false
     * keeps the result but suppresses both toasts.
     */
    fun String.isValidEmail(needToast: Boolean = true): Boolean {
        return if (TextUtils.isEmpty(this)) {
            if (needToast)
                showErrorToast(getStringRes(R.string.input_email_address))
            false
        } else {
            if (PhoneValidator.isEmail(this)) {
                true
            } else {
                if (needToast)
                    showErrorToast(getStringRes(R.string.ple_input_correct_email))
                false
            }
        }

    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun verifyAuthCode(
        emailAddress: String, verifyCode: String,
    ) {
        // The progress dialog opens at start and closes in the finally block. If await throws,
        // onVerified is skipped and the auth_code_error toast appears instead.
        this@InputAuthCodeDialogFragment.runTask({
            val request = getRequest(
                "/user/login/mailCodeVerify",
                hashMapOf("email" to emailAddress, "verifyCode" to verifyCode)
            ).setAssemblyEnabled(false).add("appId", "YOUR_APP_ID")
                .add("appSecret", "YOUR_APP_SECRET")
                .add("country", HttpKit.currentCountry)
                .add("deviceFlag", "e").add("lang", HttpKit.currentLanguage)
                .add("version", HttpKit.appVersionName)
            // parse the response body as a plain String result
            request.toAwait(ResultBodyParser<String>(typeOf<String>().javaType)).await()
            onVerified()
        }, onError = {
            showErrorToastRes(R.string.auth_code_error)
        }, onStart = {
            showProgressDialog(R.string.authenticating)
        }, onFinally = {
            dismissProgressDialog()
        })
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun requestVerifyCode(emailAddress: String) {
        this@InputAuthCodeDialogFragment.runTask({
            val request = postRequest(
                "/user/login/sendMailCode", hashMapOf("email" to emailAddress)
            ).setAssemblyEnabled(false)
                .add("appId", "YOUR_APP_ID")
                .add("appSecret", "YOUR_APP_SECRET")
                .add("country", HttpKit.currentCountry)
                .add("deviceFlag", "e").add("lang", HttpKit.currentLanguage)
                .add("version", HttpKit.appVersionName)
            // The parsed string is discarded; the code below runs only if await returns without
            // throwing.
            request.toAwait(ResultBodyParser<String>(typeOf<String>().javaType)).await()

            // Swaps the email field for the code entry, so further edits go to the code rather
            // than the email.
            viewBinding.inputContent.visibility = View.GONE
            viewBinding.codeVerificationLayout.visibility = View.VISIBLE

            viewBinding.confirmTimeTv.startCountdown()

            // Keeps the button disabled during the countdown. On a failed send, the error block
            // resets it and sets its idle text to get_code_again instead.
            viewBinding.confirmTimeTv.isEnabled = false;

        }, onError = {
            viewBinding.confirmTimeTv.reset()
            viewBinding.confirmTimeTv.setIdleText(getString(R.string.get_code_again))

            showErrorToast(it.getErrorMsg())
        },
            onStart = {
                showProgressDialog(R.string.operating)

            }, onFinally = {
                dismissProgressDialog()
            })
    }


}
