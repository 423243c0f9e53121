/*
 * A bottom-sheet dialog whose close icon dismisses it. show builds the dialog, shows it under a
 * fixed tag and returns it to the caller.
 */
package com.zenvolix.xintai.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.zenvolix.xintai.databinding.DialogWeightBigDiffBinding

// 体重波动大通知弹窗
class WeightBigDiffDialog: CommonVBBottomSheetDialogFragment<DialogWeightBigDiffBinding>() {
    companion object{
        fun show(fragmentManager: FragmentManager): WeightBigDiffDialog {
            return WeightBigDiffDialog().apply {
                show(fragmentManager, "WeightBigDiffDialog")
            }
        }
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): DialogWeightBigDiffBinding {
        // Passing false uses the container only for layout parameters and does not add the view to
        // it.
        return DialogWeightBigDiffBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        viewBinding.closeIcon.setOnClickListener { dismiss() }
    }

}
