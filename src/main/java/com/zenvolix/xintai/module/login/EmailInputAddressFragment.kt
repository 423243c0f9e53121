/*
 * A screen that collects an email address and hands it to EmailSendAuthCodeFragment along with a
 * mode read from argument "arg1". The field's watcher enables the next button once the text is
 * non-empty and contains "@". In mode 13 the screen changes its hint, hides the email-login link,
 * and, if the session user has an email, fills the field and locks it.
 */
package com.zenvolix.xintai.module.login

import android.text.Editable
import android.text.TextWatcher
import androidx.core.os.bundleOf
import app.util4.invisible
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonFragment
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentEmailInputAddressBinding
import app.session2.UserSession

class EmailInputAddressFragment : CommonVBFragment<FragmentEmailInputAddressBinding>() {

    // 12：邮箱注册；13：重置密码
    private val modeLazy = lazy {
        arguments?.getInt("arg1") ?: 12
    }
    private val mode: Int by modeLazy
    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        binding.toLoginViaEmail.setOnClickListener {
            popTo(EmailLoginFragment::class.java, false)
        }
        binding.email.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // This is the only validation. For example, "a@" enables the button.
            override fun afterTextChanged(s: Editable?) {
                binding.nextStep.isEnabled = !s.isNullOrEmpty() && s.contains("@")
            }


        })
        binding.nextStep.setOnClickListener {
            // newInstance needs a public no-argument constructor. The address is passed untrimmed.
            val fragment: CommonFragment = EmailSendAuthCodeFragment::class.java.newInstance()
            fragment.arguments = bundleOf(
                "arg1" to mode,
                "arg2" to binding.email.text.toString()
            )
            start(fragment)
        }
    }

    override fun initViews() {
        viewCollapseAppBarBinding = binding.collapseAppBar
        // Any mode other than 12, not just 13, gets the input_email_address title.
        titleRes =
            if (mode == 12) R.string.register_with_email else R.string.input_email_address
        if (mode == 13) {
            binding.accountHint.setText(R.string.reset_pwd_by_auth_code)
            binding.toLoginViaEmail.invisible()
            if (!UserSession.user?.email.isNullOrEmpty()) {
                binding.email.setText(UserSession.user?.email)
                binding.email.isEnabled = false
                binding.email.alpha = 0.5f
                // This enables the button on non-emptiness alone, without the "@" test the watcher
                // uses.
                binding.nextStep.isEnabled = !binding.email.text.toString().isEmpty()
            }
        }
    }


    override fun initBinding(): FragmentEmailInputAddressBinding {
        return FragmentEmailInputAddressBinding.inflate(layoutInflater)
    }

}
