/*
 * Shows a bottom sheet whose only action is a close button that dismisses it. `initBinding`
 * inflates the layout without attaching it to the container, and the base class attaches it.
 */
package com.zenvolix.xintai.common

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvolix.xintai.databinding.DialogBodyFatDeviceLinkBinding

class BodyFatDeviceLinkDialog : CommonVBBottomSheetDialogFragment<DialogBodyFatDeviceLinkBinding>() {

    override fun initViews() {
        viewBinding.ivClose.setOnClickListener { dismiss() }
    }

    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogBodyFatDeviceLinkBinding {
        return DialogBodyFatDeviceLinkBinding.inflate(inflater,container, false)
    }

    companion object {}
}
