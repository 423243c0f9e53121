/*
 * Shows the contact-us dialog from its view binding; the confirm button only closes it.
 */
package com.zenvolix.xintai.common

import com.zenvolix.xintai.databinding.DialogFragmentContactUsBinding

class ContactUsDialog : CommonVBDialogFragment<DialogFragmentContactUsBinding>() {
    override fun initBinding() = DialogFragmentContactUsBinding.inflate(layoutInflater)

    override fun initView() {
        binding.confirmButton.setOnClickListener { dismiss() }
    }
}
