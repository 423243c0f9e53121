/*
 * Shows a bottom-anchored dialog that offers to open an authorization page. The confirm button
 * opens url in the web screen; both buttons dismiss the dialog. Callers set url before the user
 * taps. onStart stretches the window to the stored screen width and keeps its height.
 */
package com.zenvolix.xintai.module.home.personal

import android.view.Gravity
import android.view.LayoutInflater
import com.zenvolix.xintai.common.AppStorage
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.DialogFragmentHuaweiAuthResultBinding
import com.zenvolix.xintai.module.h5.ShowWebActivity

class HuaweiHealthKitAuthResultDialogFragment :
    CommonVBDialogFragment<DialogFragmentHuaweiAuthResultBinding>() {
    var url = ""

    override fun initBinding(): DialogFragmentHuaweiAuthResultBinding {
        return DialogFragmentHuaweiAuthResultBinding.inflate(LayoutInflater.from(requireContext()))
    }

    override fun setupListeners() {
        viewBinding.cancel.setOnClickListener {
            dismiss()
        }
        viewBinding.toAuthorize.setOnClickListener {
            ShowWebActivity.openUrl(requireContext(), url)
            dismiss()
        }
    }

    /**
     * Window sizing is done here because the dialog window exists only once the dialog has been
     * created.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            window.setLayout(
                AppStorage.instance.screenWidth,
                window.attributes.height
            )
            window.setGravity(Gravity.BOTTOM)
        }
    }
}
