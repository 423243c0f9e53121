/*
 * Shows a bottom sheet reporting that a BLE scan found no device; the close icon dismisses it.
 */
package com.zenvolix.xintai.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.zenvolix.xintai.databinding.DialogBleScanNoFindBinding

class BleScanNoFindDialog: CommonVBBottomSheetDialogFragment<DialogBleScanNoFindBinding>() {

    companion object{
        /**
         * Returns the shown instance so callers can dismiss it later. The fixed tag lets the
         * fragment manager find it.
         */
        fun show(fragmentManager: FragmentManager): BleScanNoFindDialog {
            return BleScanNoFindDialog().apply {
                show(fragmentManager,"BleScanNoFindDialog")
            }
        }
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): DialogBleScanNoFindBinding {
        return DialogBleScanNoFindBinding.inflate(inflater,container,false)
    }

    override fun initListeners() {
        viewBinding.ivClose.setOnClickListener {
            dismiss()
        }
    }
}
