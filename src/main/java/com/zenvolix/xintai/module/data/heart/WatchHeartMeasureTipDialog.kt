/*
 * Shows a plain dialog whose layout is inflated through its view binding with the fragment's
 * context; its only behaviour is to dismiss itself when the close button is tapped.
 */
package com.zenvolix.xintai.module.data.heart

import android.view.LayoutInflater
import android.view.View
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.DialogWatchHeartMeasureBinding

class WatchHeartMeasureTipDialog : CommonVBDialogFragment<DialogWatchHeartMeasureBinding>() {
    override fun initBinding(): DialogWatchHeartMeasureBinding {
        return DialogWatchHeartMeasureBinding.inflate(LayoutInflater.from(requireContext()))
    }

    override fun initListeners() {
        viewBinding.closeButton.setOnClickListener(View.OnClickListener {
            dismiss()
        })
    }
}
