/*
 * Collects an email address and hands it on to EmailSendAuthCodeFragment. initViews binds the
 * collapsing app bar, picks the title from the host activity's change flag and hides two views.
 * initData wires the back button, input validation and the next-step button. The button is enabled
 * only while the text is non-empty and contains "@", so "a@" passes but "abc" does not.
 */
package com.zenvolix.xintai.module.home.personal

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import app.util4.gone
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentEmailInputAddressBinding
import com.zenvolix.xintai.module.login.EmailSendAuthCodeFragment

class SetEmailFragment : CommonVBFragment<FragmentEmailInputAddressBinding>() {

    /**
     * Casts on first use, so this fragment must be hosted by SetEmailActivity or the cast throws
     * ClassCastException.
     */
    private val hostActivity: SetEmailActivity by lazy {
        supportActivity as SetEmailActivity
    }

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        viewBinding.email.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                viewBinding.nextStep.isEnabled = !s.isNullOrEmpty() && s.toString().contains("@")
            }
        })

        viewBinding.nextStep.setOnClickListener {
            // The next fragment receives arg1 = 14 and arg2 = the typed address. The same address
            // is copied onto the host activity after start is called.
            val args = arrayOf(
                "arg1" to 14,
                "arg2" to viewBinding.email.text.toString()
            )
            val fragment = EmailSendAuthCodeFragment().apply {
                arguments = bundleOf(*args)
            }
            start(fragment)
            hostActivity.email = viewBinding.email.text.toString()
        }
    }

    override fun initViews() {
        viewCollapseAppBarBinding = viewBinding.collapseAppBar
        if (hostActivity.isChangeEmail()) {
            setTitleRes(R.string.change_email)
        } else {
            setTitleRes(R.string.set_email)
        }
        viewBinding.accountHint.gone()
        viewBinding.toLoginViaEmail.gone()
    }

    override fun initBinding(): FragmentEmailInputAddressBinding =
            FragmentEmailInputAddressBinding.inflate(layoutInflater)
}
