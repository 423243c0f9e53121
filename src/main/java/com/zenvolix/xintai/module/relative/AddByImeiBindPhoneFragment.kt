/*
 * Handles the step of binding by IMEI that asks for a relative's phone number. It sends an SMS
 * code for that number with the logged-in user's uid, then opens the code-entry screen, carrying
 * the IMEI and bind phone it was given along with the new number. initViews sets the app bar and
 * titles, and initData attaches text watchers that both write the next-step button's enabled
 * state. The button then triggers sendVerificationCode.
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

/**
 *   接受的参数
 *   arg1:  imei
 *   arg2:  bindPhone
 */
class AddByImeiBindPhoneFragment : CommonVBFragment<FragmentAssociateViaAccountBinding>() {
    /**
     * Both values are read once on first access and stay null when the arguments bundle or key is
     * missing. They are only forwarded, never checked here.
     */
    private val imei by lazy { arguments?.getString("arg1") }
    private val bindPhone by lazy { arguments?.getString("arg2") }

    @OptIn(ExperimentalStdlibApi::class)
    private fun sendVerificationCode(){
        // The early return skips the request and the progress dialog entirely when no user is
        // logged in.
        val user = UserSession.instance.getUser() ?: return
        runTask(this, {
            val tb = binding.phoneNum.text
            if (tb == null) return@runTask
            val phone = tb.toString()
            val request = postRequest(
                "/family/sendSmsCode",
                hashMapOf<String, Any>("phone" to phone, "userId" to user.uid),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toParser(ResultBodyParser<Any>(typeOf<Any>().javaType))
            // Only a completed await reaches navigation. A failure goes to the Throwable lambda
            // and is shown as an error toast.
            request.await()
            AddByImeiPhoneCodeFragment().apply {
                // Keys shift for the next screen: incoming arg1 and arg2 keep their slots, the
                // typed phone becomes arg3, and arg5 is set to true.
                this.arguments = bundleOf("arg1" to imei, "arg2" to bindPhone, "arg3" to phone, "arg5" to true)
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
                // A hidden email layout forces the button off on any edit here, overriding a valid
                // phone typed earlier.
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
        titleRes = R.string.need_relatives_phone_to_bind
        binding.accountHint.setText(R.string.input_relatives_phone_plz)
    }
}
