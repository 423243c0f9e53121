/*
 * Shows a confirmation dialog for reconnecting a known device that the user cannot dismiss by
 * other means. It fills an image, a name and an identifier line from the `device` field. Each
 * button hands off to an optional callback and then closes the dialog.
 */
package com.zenvolix.xintai.module.home.main

import android.annotation.SuppressLint
import android.view.LayoutInflater
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.DialogFragmentReconnectOldDeviceBinding
import com.zenvolix.xintai.entity.PlatformSupportDevice
import app.imageloader.ImageLoader

class OldDeviceReconnectDialog : CommonVBDialogFragment<DialogFragmentReconnectOldDeviceBinding>() {
    /**
     * When null, updateDeviceInfo leaves the image, name and id views as the layout defines them.
     */
    var device: PlatformSupportDevice? = null
    var cancelListener: (() -> Unit)? = null
    var confirmListener: (() -> Unit)? = null

    override fun initListeners() {
        // The callback runs before dismiss, and the dialog closes even when no listener has been
        // set.
        binding.cancel.setOnClickListener {
            cancelListener?.invoke()
            dismiss()
        }
        binding.confirm.setOnClickListener {
            confirmListener?.invoke()
            dismiss()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun updateDeviceInfo() {
        // This blocks both back presses and outside taps, so only the cancel or confirm button can
        // close the dialog.
        isCancelable = false
        device?.let {
            ImageLoader.loadUrl(ImageLoader.withFragment(this), it.iconPath).j1().x0(binding.deviceImg)
            binding.deviceName.text = it.name
            // 4: device identified by IMEI, 1: device identified by MAC address
            if (it.protocolMode == 4) {
                // A null imei shows just the bare "imei:" prefix, and any mode other than 4 or 1
                // leaves deviceId untouched.
                binding.deviceId.text = "imei:" + (it.imei ?: "")
            } else if (it.protocolMode == 1) {
                binding.deviceId.text = "mac:" + (it.mac ?: "")
            }
        }

    }

    override fun initBinding(): DialogFragmentReconnectOldDeviceBinding {
        return DialogFragmentReconnectOldDeviceBinding.inflate(LayoutInflater.from(requireContext()))
    }
}
