/*
 * Dialog that asks for a marital-status choice and fertility text, and hands both to
 * confirmListener when both are filled in.
 */
package com.zenvolix.xintai.module.home.personal.healthDoc

import com.welvaria.za.R
import app.util4.Toaster
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.DialogFragmentMaritalBinding

class MaritalDialogFragment : CommonVBDialogFragment<DialogFragmentMaritalBinding>() {

    var confirmListener: ((Int, String) -> Unit)? = null

    override fun initBinding() = DialogFragmentMaritalBinding.inflate(layoutInflater)
    override fun setListeners() {
        viewBinding.confirm.setOnClickListener {
            val radioId = viewBinding.marryRadioGroup.checkedRadioButtonId
            // checkedRadioButtonId is -1 when nothing is selected, so confirm shows a toast and
            // the dialog stays open.
            if (radioId < 0) {
                Toaster.showText(R.string.content_should_not_be_empty)
                return@setOnClickListener
            }
            val content = viewBinding.fertilityContent.text.toString()
            if (content.isEmpty()) {
                Toaster.showText(R.string.content_should_not_be_empty)
                return@setOnClickListener
            }
            val marryGroup = viewBinding.marryRadioGroup
            // Reports the button's position among the group's children, not its view ID, so the
            // third child gives 2; with no listener set, the dialog still dismisses.
            confirmListener?.invoke(marryGroup.indexOfChild(marryGroup.findViewById(radioId)), content)
            dismiss()
        }
        viewBinding.cancel.setOnClickListener {
            dismiss()
        }
    }

}
