/*
 * Finishes an email change for SetEmailActivity, using the verification code passed in the "arg1"
 * argument. The user types a new password twice, and two text watchers keep the commit button
 * enabled only while both fields match and hold at least six characters. Commit posts the code and
 * email to resetPhoneorEmail, then posts the password to resetPwd. In change-email mode, a second
 * button posts only the first request. Both paths end in finishEmailChange, which reloads the
 * session user and closes the activity; runTask is given lambdas that show and dismiss a progress
 * dialog.
 */
package com.zenvolix.xintai.module.home.personal

import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible
import app.session2.UserSession
import app.util4.Toaster
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentSetOrChangePwdBinding
import com.zenvolix.xintai.entity.User
import com.zenvolix.xintai.network.HttpKit
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import java.net.URLEncoder
import kotlin.reflect.typeOf
import kotlin.reflect.jvm.javaType
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

class SetOrChangePwdFragment: CommonVBFragment<FragmentSetOrChangePwdBinding>() {

    /**
     * Cast on first use, so the host must be SetEmailActivity or this throws ClassCastException.
     */
    private val emailActivity by lazy { supportActivity as SetEmailActivity }
    private val arg1: String? by lazy { arguments?.getString("arg1") }

    override fun initBinding(): FragmentSetOrChangePwdBinding {
        return FragmentSetOrChangePwdBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        if (arg1 == null) {
            pop()
        }

        setTitleRes(R.string.set_password)
        // The old-password shortcut is shown only in change-email mode, and initData attaches its
        // click handler under the same check.
        viewBinding.useOldPwd.isVisible = emailActivity.isChangeEmail()
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        // This watcher and the one on confirmPassword apply the same rule, so editing either field
        // re-checks both. For example, "abc123" in both enables commit, while "abc12" in both
        // stays disabled because it is shorter than six characters.
        viewBinding.password.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val pwd = s?.toString()
                val newPwd = viewBinding.confirmPassword?.text?.toString()
                if (pwd.isNullOrEmpty() || newPwd.isNullOrEmpty()) {
                    viewBinding.commit.isEnabled = false
                } else {
                    viewBinding.commit.isEnabled = !(pwd.length < 6 || newPwd.length < 6 || pwd != newPwd)
                }
            }
        })
        viewBinding.confirmPassword.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val pwd = viewBinding.password?.text?.toString()
                val newPwd = s?.toString()
                if (pwd.isNullOrEmpty() || newPwd.isNullOrEmpty()) {
                    viewBinding.commit.isEnabled = false
                } else {
                    viewBinding.commit.isEnabled = !(pwd.length < 6 || newPwd.length < 6 || pwd != newPwd)
                }
            }
        })
        viewBinding.commit.setOnClickListener {
            submitNewPassword()
        }
        // Outside change-email mode the hidden useOldPwd button gets no listener.
        if (!emailActivity.isChangeEmail()) {
            return
        }

        viewBinding.useOldPwd.setOnClickListener {
            submitWithOldPassword()
        }
    }

    private fun submitNewPassword() {
        // Nothing is sent without a session user, whose uid tells the server which account's email
        // is being changed.
        val me = UserSession.getUser() ?: return
        runTask({
            val params = hashMapOf<String, Any?>(
                "code" to arg1,
                "email" to emailActivity.email,
                "uid" to me.uid,
            )

            // Sends the code, email and uid; resetPwd below is posted only after this await
            // returns.
            postRequest("/user/login/resetPhoneorEmail", params,
                true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toAwait(ResultBodyParser<String>(typeOf<String>().javaType)).await()

            // The password is URL-encoded as UTF-8 before it is posted, so "a b&c" is sent as
            // "a+b%26c".
            val resetPwdParams = hashMapOf<String, Any?>(
                "verifyCode" to arg1,
                "email" to emailActivity.email,
                "password" to URLEncoder.encode("${viewBinding.password.text}", "UTF-8")
            )
            // the common request parameters are added explicitly here
            postRequest("/user/login/resetPwd", resetPwdParams)
                    .setAssemblyEnabled(false)
                    .add("appId", "YOUR_APP_ID")
                    .add("appSecret", "YOUR_APP_SECRET")
                    .add("country", HttpKit.currentCountry)
                        .add("deviceFlag", "e")
                        .add("lang", HttpKit.currentLanguage)
                        .add("version", HttpKit.appVersionName)
                .toAwait(ResultBodyParser<String>(typeOf<String>().javaType)).await()
            // Reached only after both requests have been awaited in order.
            finishEmailChange(me)
        }, null, {
            showProgressDialog(R.string.authenticating)
        }, {
            dismissProgressDialog()
        })
    }

    private fun submitWithOldPassword() {
        // Same session-user guard as submitNewPassword.
        val me = UserSession.getUser() ?: return
        runTask({
            val params = hashMapOf<String, Any?>(
                    "code" to arg1,
                    "email" to emailActivity.email,
                    "uid" to me.uid,
            )

            // Same request as the first step of submitNewPassword, but resetPwd is never called,
            // so the current password stays in use.
            postRequest("/user/login/resetPhoneorEmail", params,
                    true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                    .toAwait(ResultBodyParser<String>(typeOf<String>().javaType)).await()

            finishEmailChange(me)
        }, null, {
            showProgressDialog(R.string.authenticating)
        }, {
            dismissProgressDialog()
        })
    }

    /**
     * A suspend function, so it runs inside the runTask block of either submit method, after its
     * requests.
     */
    private suspend fun finishEmailChange(me: User) {
        Toaster.show(R.string.set_new_email_successful)
        // The session user's uid is passed as both familyUserId and mainUserId.
        val user = getRequest("/family/getFmBasic",
            hashMapOf("familyUserId" to me.uid, "mainUserId" to me.uid),
            true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toAwait(ResultBodyDataParser<User>(typeOf<User>().javaType)).await()
        // Merges the fetched data into the existing session object, then stores that object back
        // in UserSession.
        me.updateInfo(user)
        UserSession.setUser(me)
        // Closes the whole hosting activity, not just this fragment.
        supportActivity.finish()
    }
}
