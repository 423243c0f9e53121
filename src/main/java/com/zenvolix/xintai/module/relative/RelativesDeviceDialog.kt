/*
 * Dialog that shows a device model name in upper case and a functions text, with a purchase link
 * that only shows the coming-soon toast. Callers go through the companion show, which sets the
 * frameless style and both texts before showing. bindViews reads title and functionsText, so the
 * setters have to run before the dialog's views are bound.
 */
package com.zenvolix.xintai.module.relative

import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.DialogFragmentRelativesDeviceBinding

class RelativesDeviceDialog : CommonVBDialogFragment<DialogFragmentRelativesDeviceBinding>() {


    private var title: String? = null
    private var functionsText: String? = null

    override fun setListeners() {
        viewBinding.purchaseLink.setOnClickListener(ComingSoonClickListener())
    }

    override fun bindViews() {
        // A null title shows an empty string rather than the text null.
        viewBinding.deviceModel.text = title?.uppercase()?:""
        viewBinding.deviceFunctions.text = functionsText
    }

    override fun initBinding(): DialogFragmentRelativesDeviceBinding =
        DialogFragmentRelativesDeviceBinding.inflate(LayoutInflater.from(requireContext()))

    fun setFunctionsText(functionsText: String?) {
        this.functionsText = functionsText
    }

    companion object {
        fun show(manager: FragmentManager, modelName: String, functions: String) {
            // Created with the no-argument constructor; the texts are passed through setters and
            // kept in plain fields, not in fragment arguments.
            val dialog = RelativesDeviceDialog::class.java.newInstance()
            dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            dialog.setTitle(modelName)
            dialog.setFunctionsText(functions)
            // Shown with a null tag, so the manager cannot find this dialog later by tag.
            dialog.show(manager, null)
        }
    }

    fun setTitle(title: String?){
        this.title = title
    }


}
