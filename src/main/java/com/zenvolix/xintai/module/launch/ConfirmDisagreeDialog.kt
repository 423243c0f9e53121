/*
 * Shows a dialog to a user who has disagreed with the terms. "Still disagree" dismisses it and
 * finishes every activity the tracker holds, which closes the app. The other button passes true to
 * agreeCallback and then dismisses.
 */
package com.zenvolix.xintai.module.launch

import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.DialogFragmentConfirmDisagreeBinding
import app.util4.ActivityStackTracker

class ConfirmDisagreeDialog : CommonVBDialogFragment<DialogFragmentConfirmDisagreeBinding>() {

    var agreeCallback: ((Boolean) -> Unit)? = null

    override fun initListeners() {
        viewBinding.stillDisagree.setOnClickListener {
            dismiss()
            ActivityStackTracker.instance.finishAll()
        }
        viewBinding.checkProtocol.setOnClickListener {
            agreeCallback?.invoke(true)
            dismiss()
        }
    }

    /**
     * Back presses and outside taps can no longer cancel the dialog, so the user must press one of
     * its two buttons.
     */
    override fun disableCancel() {
        isCancelable = false
    }

    override fun initBinding(): DialogFragmentConfirmDisagreeBinding =
        DialogFragmentConfirmDisagreeBinding.inflate(layoutInflater)
}
