/*
 * Shows a dialog anchored to the bottom of the screen with the init-device-setting layout,
 * inflated through its view binding, and sizes its window in onStart.
 */
package com.zenvolix.xintai.module.connect.jiaiFSeries

import android.view.Gravity
import android.view.LayoutInflater
import com.zenvolix.xintai.common.AppStorage
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.DialogFragmentInitDeviceSettingBinding

class JiAiFSeriesContactSettingDialogFragment : CommonVBDialogFragment<DialogFragmentInitDeviceSettingBinding>() {

    override fun onStart() {
        super.onStart()
        // A tap outside the window does not cancel the dialog.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.let {
            // Full screen width by 80% of screen height. For example, a 2000-pixel-tall screen
            // gives a 1600-pixel window, and toInt drops any fraction.
            it.setLayout(
                AppStorage.instance.screenWidth,
                (AppStorage.instance.screenHeight * 0.8).toInt()
            )
            it.setGravity(Gravity.BOTTOM)
        }

    }

    override fun onDialogCreated() {
        super.onDialogCreated()

    }

    override fun initBinding(): DialogFragmentInitDeviceSettingBinding {
        return DialogFragmentInitDeviceSettingBinding.inflate(LayoutInflater.from(requireContext()))
    }
}
