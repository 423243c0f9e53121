/*
 * Collects a relative's phone number and enables the next-step button once the typed value passes
 * a check. On click, it posts that number with the logged-in user's uid to the SMS-code endpoint,
 * then opens the code-entry screen. initViews wires the app bar and title, initData attaches the
 * listeners, and the click handler runs sendVerificationCode. The phone and email watchers both
 * write the same button's enabled state, so whichever field changed last decides it.
 */
package com.zenvolix.xintai.module.relative

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentAssociateViaAccountBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showErrorToast
import app.session2.UserSession
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode
import toast.isValidPhone
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class AddByAccountFragment: CommonVBFragment<FragmentAssociateViaAccountBinding>() {

    @OptIn(ExperimentalStdlibApi::class)
    private fun sendVerificationCode(){
        // Without a logged-in user nothing is sent and no progress dialog appears, because the
        // return happens before runTask is called.
        val user = UserSession.instance.getUser() ?: return
        runTask(this, {
            val tb = binding.phoneNum.text
            // A null field text ends the task block early, so no request is made and the code
            // screen is not opened.
            if (tb == null) return@runTask
            val phone = tb.toString()
            val request = postRequest(
                "/family/sendSmsCode",
                hashMapOf<String, Any>("phone" to phone, "userId" to user.uid),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toParser(ResultBodyParser<Any>(typeOf<Any>().javaType))
            // Navigation waits on this await. A thrown error skips start and lands in the
            // Throwable lambda, which shows its message as an error toast.
            request.await()
            AddByAccountFillCodeFragment().apply {
                // The typed phone travels to the next fragment as arg1, and arg3 is set to true.
                this.arguments = bundleOf("arg1" to phone, "arg3" to true)
            }.also { start(it) }
        }, { throwable: Throwable ->
                showErrorToast(throwable.getErrorMsg())
            },
            {
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            }
        )
    }

    override fun initBinding(): FragmentAssociateViaAccountBinding  = FragmentAssociateViaAccountBinding.inflate(layoutInflater)

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        binding.phoneNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                binding.nextStep.isEnabled = s?.toString()?.isValidPhone() ?: false
            }

        })
        binding.emailAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // While the email layout is hidden, any edit here disables the button. When it is
                // shown, any text containing an at sign, such as a@b, enables it.
                binding.nextStep.isEnabled = if (binding.emailAddressLayout.visibility != View.VISIBLE) {
                    false
                } else {
                    s?.toString()?.contains("@") ?: false
                }
            }
        })
        binding.nextStep.setOnClickListener {
            sendVerificationCode()
        }
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        titleRes = R.string.bind_new_relative
        binding.accountHint.setText(R.string.input_relatives_phone)
    }
}
