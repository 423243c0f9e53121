/*
 * Collects a four-character device password and hands it back to the screen that opened this one.
 * Confirm is enabled only while the entered code is exactly four characters long. Finishing input
 * hides the soft keyboard. Confirm posts RESULT_OK with the text under key "arg1" and then pops.
 * initListeners focuses the code field and opens the keyboard so typing can start straight away.
 */
package com.zenvolix.xintai.module.connect.gSeries

import android.app.Activity
import androidx.core.os.bundleOf
import util.hideSoftInput
import util.showSoftInput
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentGSeriesInputPasswordBinding
import com.zenvolix.xintai.view.VerificationAction

class GSeriesInputPasswordFragment : CommonVBFragment<FragmentGSeriesInputPasswordBinding>() {

    override fun initViews() {
        viewCollapseAppBarBinding = viewBinding.collapseAppBar
        setTitleRes(R.string.input_device_password)
    }

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            pop()
        }
        viewBinding.codeVerificationLayout.setOnVerificationCodeChangedListener(object : VerificationAction.OnVerificationCodeChangedListener {
            override fun onInputCompleted(s: CharSequence?) {
                // The keyboard is hidden only when the host activity is a CommonActivity;
                // otherwise the callback does nothing.
                val activity = supportActivity as? CommonActivity ?: return
                hideSoftInput(activity, viewBinding.codeVerificationLayout)
            }

            override fun onVerCodeChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null sequence has a null length, which is not equal to 4, so the button stays
                // disabled. For example, 3 characters leave it disabled and 4 enable it.
                viewBinding.confirm.isEnabled = s?.length == 4
            }
        })
        viewBinding.confirm.setOnClickListener {
            val text = viewBinding.codeVerificationLayout.text
            // arg1 holds the entered code as a String, or null when the layout's text is null.
            setFragmentResult(Activity.RESULT_OK, bundleOf("arg1" to text?.toString()))
            pop()
        }
    }

    override fun initListeners() {
        viewBinding.codeVerificationLayout.requestFocus()
        showSoftInput(supportActivity, viewBinding.codeVerificationLayout)
    }

    override fun initBinding(): FragmentGSeriesInputPasswordBinding = FragmentGSeriesInputPasswordBinding.inflate(layoutInflater)
}
