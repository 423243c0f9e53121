/*
 * Email-and-password sign-in screen. Two text watchers keep the login button enabled only while
 * both fields pass the same check, and the register and forgot-password links both open the
 * address-input screen with different arg1 values. The login button posts the credentials, parses
 * the reply into a User, stores it on the App instance, then opens home or setup and finishes the
 * host activity. initData reads viewCollapseAppBarBinding, which initViews assigns; if it is still
 * null, the back button gets no listener.
 */
package com.zenvolix.xintai.module.login

import android.text.Editable
import android.text.TextWatcher
import androidx.core.os.bundleOf
import com.welvaria.za.R
import com.zenvolix.xintai.App
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentEmailLoginBinding
import com.zenvolix.xintai.entity.User
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showErrorToast
import app.util.openHomeOrSetup
import kotlinx.coroutines.delay
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class EmailLoginFragment : CommonVBFragment<FragmentEmailLoginBinding>() {
    /**
     * Needed because typeOf(...).javaType in the login task is marked experimental in the standard
     * library.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override fun initData() {
        viewCollapseAppBarBinding?.run {
            leftButton?.setOnClickListener { supportActivity.onBackPressed() }
        }

        binding.run {
            // Each watcher reads the other field's current text, so editing either field re-runs
            // the full check. For example, email "a@b" with password "12345" stays disabled, and
            // typing a sixth password character enables login.
            email.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Login is enabled only for an address containing "@" and a password of at least 6 characters
                    s?.toString().run {
                        val key2 = this
                        val key1 = binding.password.text?.toString()
                        if (key2.isNullOrEmpty() || key1.isNullOrEmpty()) {
                            binding.login.isEnabled = false
                        } else {
                            binding.login.isEnabled =
                                key2.contains("@") && key1.length >= 6
                        }
                    }
                }

            })

            // Mirror of the email watcher with the roles swapped: here key2 is the password and
            // key1 is the email.
            password.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    s?.toString().run {
                        val key2 = this
                        val key1 = binding.email.text?.toString()
                        if (key2.isNullOrEmpty() || key1.isNullOrEmpty()) {
                            binding.login.isEnabled = false
                        } else {
                            binding.login.isEnabled =
                                key2.length >= 6 && key1.contains("@")
                        }
                    }
                }

            })

            // Registration and password reset share EmailInputAddressFragment and differ only by
            // the arg1 value, 12 here and 13 below.
            toRegisterByEmail.setOnClickListener {
                val fragment = EmailInputAddressFragment::class.java.newInstance()
                fragment.arguments = bundleOf("arg1" to 12)
                this@EmailLoginFragment.start(fragment)
            }

            forgetPassword.setOnClickListener {
                val fragment = EmailInputAddressFragment::class.java.newInstance()
                fragment.arguments = bundleOf("arg1" to 13)
                this@EmailLoginFragment.start(fragment)
            }

            login.setOnClickListener {
                // The second lambda turns any thrown failure into an error toast. The third and
                // fourth show and dismiss the progress dialog around the request.
                runTask(
                    {
                        val paramsBody = HashMap<String, Any>()
                        paramsBody["loginType"] = 6
                        paramsBody["email"] = binding.email.text.toString()
                        paramsBody["password"] = binding.password.text.toString()

                        val request = postRequest(
                            "/user/login/login",
                            paramsBody,
                            true,
                            false,
                            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                        )
                        // The parser needs a reflected java Type, so the Kotlin type is converted
                        // with javaType.
                        val resultType = typeOf<User>()
                        val parser =
                            ResultBodyDataParser<User>(resultType.javaType)

                        // Suspends until the reply is parsed. A failure throws into the error
                        // lambda, so saveUser and navigation are skipped.
                        val user: User = request.toAwait(parser).await()
                        (CommonApp.getInstance2() as App).saveUser(user)
                        // Holds for one second after saving, with the progress dialog still shown,
                        // before leaving the screen.
                        delay(1000L)

                        openHomeOrSetup(supportActivity)
                        // Finishing the activity keeps back navigation from returning to the login
                        // screen.
                        supportActivity.finish()

                    }, {
                        showErrorToast(it.getErrorMsg())
                    },
                    {
                        showProgressDialog(R.string.doing_login)
                    }, {
                        dismissProgressDialog()
                    })
            }
        }
    }

    override fun initBinding(): FragmentEmailLoginBinding {
        // Inflated without a parent view.
        return FragmentEmailLoginBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        viewCollapseAppBarBinding = binding.collapseAppBar
        setTitleRes(R.string.input_email_address)
    }

}
