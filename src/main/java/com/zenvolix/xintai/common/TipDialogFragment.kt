package com.zenvolix.xintai.common

import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.DialogFragmentTipBinding
import com.zenvolix.xintai.tools.getColorCompat

class TipDialogFragment(
    private val messageRes: Int,
    private val messageColor: Int? = R.color.text_1,
    private val cancelBlock: (() -> Unit)? = {},
    private val cancelOnTouchOutside: Boolean = true
) : CommonVBDialogFragment<DialogFragmentTipBinding>() {

    var message:String? = null

    override fun initListeners() {
        binding.closeDialog.setOnClickListener { onConfirmClick(it) }
    }

    override fun initView() {
        if (message.isNullOrEmpty()){
            binding.message.setText(messageRes)
        }else{
            binding.message.text = message
        }
        messageColor?.also {
            binding.message.setTextColor(messageColor.getColorCompat())
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.also {
            it.setCanceledOnTouchOutside(cancelOnTouchOutside)
        }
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
