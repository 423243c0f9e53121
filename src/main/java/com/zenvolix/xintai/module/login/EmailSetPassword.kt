/*
 * Collects a new password twice for an email account and, depending on the mode argument, either
 * registers the account or resets its password. The email, verification code and mode are read
 * lazily from the fragment arguments. Two text watchers enable the commit button only when both
 * fields hold the same text of at least six characters. Clicking commit sends the chosen request
 * through runTask. On success, registration saves the returned user and opens the next screen,
 * while reset logs out and returns to email login.
 */
package com.zenvolix.xintai.module.login

import android.text.Editable
import android.text.TextWatcher
import com.welvaria.za.R
import com.zenvolix.xintai.App
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentEmailSetPasswordBinding
import com.zenvolix.xintai.entity.User
import com.zenvolix.xintai.network.HttpKit
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showErrorToast
import com.zenvolix.xintai.tools.showToastWithIconRes
import kotlinx.coroutines.delay
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import app.util.openHomeOrSetup
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode

class EmailSetPassword : CommonVBFragment<FragmentEmailSetPasswordBinding>() {
    /**
     * If arguments exist but lack the key, Bundle.getInt returns 0, so reset mode is chosen;
     * REGISTER_MODE applies only when arguments is null.
     */
    private val mode: Int by lazy {
        arguments?.getInt(ARG_MODE_KEY)?:REGISTER_MODE
    }
    private val email:String? by lazy {
        arguments?.getString(ARG_ACCEPT_KEY)
    }
    private val verifyCode:String? by lazy {
        arguments?.getString(ARG_VERIFY_CODE)
    }
    /**
     * Wires the back button, the password field checks and the commit click;
     * viewCollapseAppBarBinding is set in initViews.
     */
    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        // Each field's watcher reads the other field directly, so editing either one rechecks the
        // pair and the button never goes stale.
        viewBinding.password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val editable1 = s?.toString()
                val editable2 = viewBinding.confirmPassword.text?.toString()
                if (editable1.isNullOrEmpty() || editable2.isNullOrEmpty()) {
                    viewBinding.commit.isEnabled = false
                    return
                }
                // 验证密码位数
                val passLen = editable1.length
                val confirmLength = editable2.length
                // For example, "abc123" against "abc12" fails here because 5 is below 6, even
                // before the texts are compared.
                if (passLen < 6 || confirmLength < 6) {
                    viewBinding.commit.isEnabled = false
                    return
                }
                // Once the confirm field also reads "abc123", both lengths pass and the equal
                // texts enable the button.
                if(editable1 == editable2){
                    viewBinding.commit.isEnabled = true
                }else{
                    viewBinding.commit.isEnabled = false
                }
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // Mirrors the password watcher with the roles swapped: the typed text becomes the second
        // value and the stored password the first.
        viewBinding.confirmPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val editable1 = viewBinding.password.text?.toString()
                val editable2 = s?.toString()
                if (editable1.isNullOrEmpty() || editable2.isNullOrEmpty()) {
                    viewBinding.commit.isEnabled = false
                    return
                }
                // 验证密码位数
                val passLen = editable1.length
                val confirmLength = editable2.length
                if (passLen < 6 || confirmLength < 6) {
                    viewBinding.commit.isEnabled = false
                    return
                }
                if(editable1 == editable2){
                    viewBinding.commit.isEnabled = true
                }else{
                    viewBinding.commit.isEnabled = false
                }
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // mode is fixed by the arguments, so one fragment instance only ever registers or only
        // ever resets.
        viewBinding.commit.setOnClickListener {
            if(mode == REGISTER_MODE){
                registerAccount()
            }else{
                resetPassword()
            }
        }
    }

    override fun initViews() {
        // Assigned here so that initData can find the app bar's left button.
        viewCollapseAppBarBinding = viewBinding.collapseAppBar
        titleRes = R.string.set_password
    }

    override fun initBinding(): FragmentEmailSetPasswordBinding {
        return FragmentEmailSetPasswordBinding.inflate(layoutInflater)
    }

    /**
     * Posts the email, password, code and login type, and parses the reply into a User; the second
     * lambda passed to runTask shows the error message, the third shows a progress dialog and the
     * fourth dismisses it.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private fun registerAccount(){
        // 注册账号
        runTask({
            val paramMap = hashMapOf<String,Any?>()
            paramMap["email"] = email
            paramMap["password"] = viewBinding.password.text.toString()
            paramMap["verifyCode"] = verifyCode
            paramMap["loginType"] = 7
            val user = postRequest("/user/login/register", paramMap, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toParser(ResultBodyDataParser<User>(typeOf<User>().javaType))
                .await()
            (CommonApp.getInstance2() as App).saveUser(user)
            // Waits one second after saving before leaving this screen.
            delay(1000)
            openHomeOrSetup(supportActivity)
            // Finishing the hosting activity removes the login flow from the back stack, leaving
            // the screen opened just before.
            supportActivity.finish()
        }, { throwable ->
            showErrorToast(throwable.getErrorMsg())
        }, {
            showProgressDialog(R.string.doing_login)
        }, {
            dismissProgressDialog()
        })
    }
    /**
     * 重置密码
     */
    @OptIn(ExperimentalStdlibApi::class)
    private fun resetPassword() {
        runTask({
            val paramMap = hashMapOf<String,Any?>()
            paramMap["email"] = email
            paramMap["password"] = viewBinding.password.text.toString()
            paramMap["verifyCode"] = verifyCode
            // Sends the password reset with headers set on this request alone, and parses a String
            // result that is then ignored.
            postRequest("/user/login/resetPwd",paramMap)
                .setAssemblyEnabled(false)
                .addHeader("appId", "YOUR_APP_ID")
                .addHeader("appSecret", "YOUR_APP_SECRET")
                .addHeader("country", HttpKit.currentCountry)
                .addHeader("deviceFlag", "e")
                .addHeader("lang", HttpKit.currentLanguage)
                .addHeader("version", HttpKit.appVersionName)
                .toParser(ResultBodyDataParser<String>(typeOf<String>().javaType))
                .await()
            // Navigation to email login and logout run only when await returns without throwing; a
            // failure goes to the error lambda instead.
            this@EmailSetPassword.start(EmailLoginFragment())
            (CommonApp.getInstance2() as App).logout()
            showToastWithIconRes(R.string.reset_account_pwd_success,R.drawable.ic_done)
        }, { throwable ->
            showErrorToast(throwable.getErrorMsg())
        }, {
            showProgressDialog(R.string.doing_reset)
        }, {
            dismissProgressDialog()
        })
    }

    companion object {
        /**
         * Callers must put the mode, email and verification code under these keys for the lazy
         * fields to find them.
         */
        const val ARG_MODE_KEY = "arg1"
        const val ARG_ACCEPT_KEY = "arg2"
        const val ARG_VERIFY_CODE = "arg3"
        const val REGISTER_MODE = 12 // 注册模式
    }
}
