/*
 * Dialog whose cancel and confirm buttons each call a different GSeriesBleService method.
 */
package com.zenvolix.xintai.module.connect.gSeries

import android.view.LayoutInflater
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.DialogFragmentAlertBinding

class GSeriesFindDeviceFragment : CommonVBDialogFragment<DialogFragmentAlertBinding>() {

    override fun initBinding(): DialogFragmentAlertBinding {
        // Uses requireContext, so it only works while attached and throws IllegalStateException
        // otherwise.
        return DialogFragmentAlertBinding.inflate(LayoutInflater.from(requireContext()))
    }

    /**
     * Neither listener dismisses the dialog; each only makes its service call.
     */
    override fun bindEvents() {
        viewBinding.cancel.setOnClickListener {
            GSeriesBleService.registerCallback2()
        }
        viewBinding.confirm.setOnClickListener {
            GSeriesBleService.registerDeviceCallback()
        }
    }
}
