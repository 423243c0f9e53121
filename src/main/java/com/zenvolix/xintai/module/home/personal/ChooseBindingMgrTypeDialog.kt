/*
 * Presents a dialog with two choices, each tied in initListeners to an optional callback set by
 * the caller; the close control dismisses without running either.
 */
package com.zenvolix.xintai.module.home.personal

import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.DialogFragmentBindDoctorBinding

class ChooseBindingMgrTypeDialog : CommonVBDialogFragment<DialogFragmentBindDoctorBinding>() {

    var scanToBindAction: (() -> Unit)? = null
    var bindDefMgrAction: (() -> Unit)? = null

    override fun initListeners() {
        binding.closeDialog.setOnClickListener { dismiss() }
        binding.scanToBindLayout.setOnClickListener {
            // A null callback is skipped, so the tap still dismisses the dialog.
            scanToBindAction?.invoke()
            dismiss()
        }
        binding.bindDefMgrLayout.setOnClickListener {
            bindDefMgrAction?.invoke()
            dismiss()
        }
    }

    override fun initBinding(): DialogFragmentBindDoctorBinding {
        return DialogFragmentBindDoctorBinding.inflate(layoutInflater)
    }
}
