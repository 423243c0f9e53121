/*
 * Shows a one-button tip. Its text is message when that is set and non-empty before initView runs;
 * otherwise it is the string resource kept in the arguments. The close button runs cancelBlock and
 * dismisses. cancelOnTouchOutside governs both outside taps and the back key, and is applied in
 * onStart.
 */
package com.zenvolix.xintai.common

import android.view.View
import androidx.core.os.bundleOf
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.DialogFragmentTipBinding
import com.zenvolix.xintai.tools.getColorCompat

class TipDialogFragment(
    messageRes: Int = 0,
    private val messageColor: Int? = R.color.text_1,
    private val cancelBlock: (() -> Unit)? = {},
    private val cancelOnTouchOutside: Boolean = true
) : CommonVBDialogFragment<DialogFragmentTipBinding>() {

    init {
        // The message is kept in the arguments, so a dialog re-created after a restore shows it too.
        arguments = bundleOf("arg1" to messageRes)
    }

    private val messageRes: Int get() = requireArguments().getInt("arg1")

    var message:String? = null

    override fun initListeners() {
        binding.closeDialog.setOnClickListener { onConfirmClick(it) }
    }

    override fun initView() {
        // An empty string is treated like null and falls back to messageRes.
        if (message.isNullOrEmpty()){
            binding.message.setText(messageRes)
        }else{
            binding.message.text = message
        }
        // Passing null keeps the layout's own text colour.
        messageColor?.also {
            binding.message.setTextColor(messageColor.getColorCompat())
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.also {
            it.setCanceledOnTouchOutside(cancelOnTouchOutside)
        }
        // Follows the same flag, so with false neither an outside tap nor back closes the dialog.
        isCancelable = cancelOnTouchOutside
    }



    private fun onConfirmClick(view: View) {
        cancelBlock?.invoke()
        dismiss()
    }

    override fun initBinding(): DialogFragmentTipBinding {
        return DialogFragmentTipBinding.inflate(layoutInflater)
    }

}
