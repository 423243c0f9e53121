/*
 * Collects a phone number and passes it on. The next-step button is enabled only while the typed
 * text passes isPhoneNumberValid. Clicking it opens MobileSendLoginAuthCodeFragment with the
 * number as "arg1" and the WeChat info as "arg2". initViews assigns viewCollapseAppBarBinding,
 * which the back-button setup in initData reads, and swaps the hint when WeChat info was passed
 * in.
 */
package com.zenvolix.xintai.module.login

import android.text.Editable
import android.text.TextWatcher
import androidx.core.os.bundleOf
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentMobileInputNumBinding
import util.isPhoneNumberValid

class MobileInputNumFragment : CommonVBFragment<FragmentMobileInputNumBinding>() {

    // WeChat user info handed over in "arg2"; empty when absent
    private val userWXInfo: String by lazy { arguments?.getString("arg2") ?: "" }

    override fun initData() {
        // Because of the safe calls, no back listener is attached if viewCollapseAppBarBinding is
        // still null at this point.
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        viewBinding.phoneNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(editable: Editable?) {
                // A null editable or an invalid number compares as false, so the button is
                // disabled after every such edit.
                viewBinding.nextStep.isEnabled = editable?.toString()?.isPhoneNumberValid() == true
            }
        })
        viewBinding.nextStep.setOnClickListener {
            val fragment = MobileSendLoginAuthCodeFragment::class.java.newInstance()
            // userWXInfo is forwarded unchanged, so an empty string passes through when no "arg2"
            // was given.
            fragment.arguments = bundleOf(
                "arg1" to viewBinding.phoneNum.text.toString(),
                "arg2" to userWXInfo
            )
            start(fragment)
        }
    }

    override fun initViews() {
        viewCollapseAppBarBinding = viewBinding.collapseAppBar
        setTitleRes(R.string.input_phone_num)
        // The hint text changes only when WeChat info arrived in "arg2".
        if (userWXInfo.isNotEmpty()) {
            viewBinding.phoneHint.setText(R.string.please_input_phone_num)
        }
    }

    override fun initBinding(): FragmentMobileInputNumBinding {
        return FragmentMobileInputNumBinding.inflate(layoutInflater)
    }

}
