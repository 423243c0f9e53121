/*
 * Shows a message dialog with optional confirm and cancel buttons, each running its callback and
 * then dismissing. Text and colors come from constructor resource ids; setMessage can replace the
 * message text, but the text is read only in initView, so it must be set before that runs.
 */
package com.zenvolix.xintai.common

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import util.gone
import util.visible
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.DialogFragmentAlertBinding
import com.zenvolix.xintai.tools.getColorCompat

class AlertDialogFragment(
    val messageRes: Int,
    @StringRes val yesRes: Int,
    @StringRes val noRes: Int,
    val confirmBlock: () -> Unit = {},
    val cancelBlock: () -> Unit = {},
    @ColorRes val messageColor: Int? = R.color.text_1,
    val cancelOnTouchOutside: Boolean = true,
    @ColorRes val yesColor: Int? = null
) : CommonVBDialogFragment<DialogFragmentAlertBinding>() {
    override fun initBinding(): DialogFragmentAlertBinding {
        return DialogFragmentAlertBinding.inflate(layoutInflater)
    }

    override fun initListener() {
        viewBinding.confirm.setOnClickListener {
            confirmBlock.invoke()
            dismiss()
        }
        viewBinding.cancel.setOnClickListener {
            cancelBlock.invoke()
            dismiss()
        }
    }

    private var message:String? = null

    override fun initView() {
        // A null or empty message falls back to messageRes.
        if(message.isNullOrEmpty()){
            viewBinding.message.setText(messageRes)
        }else{
            viewBinding.message.text = message
        }
        // A button resource id of 0 hides that button, so noRes = 0 leaves a single confirm
        // button.
        if (noRes == 0){
            viewBinding.cancel.gone()
        }else {
            viewBinding.cancel.visible()
            viewBinding.cancel.setText(noRes)
        }
        if(yesRes == 0){
            viewBinding.confirm.gone()
        }else {
            viewBinding.confirm.visible()
            viewBinding.confirm.setText(yesRes)
        }
        // Passing null for messageColor keeps the layout's default text color.
        messageColor?.apply {
            viewBinding.message.setTextColor(getColorCompat(this))
        }
        yesColor?.let { viewBinding.confirm.setTextColor(getColorCompat(it)) }
    }

    fun setMessage(message:String){
        this.message = message
    }

    // Applied in onStart, once the dialog exists; when cancelOnTouchOutside is false, neither an
    // outside tap nor the back key dismisses it.
    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(cancelOnTouchOutside)
        isCancelable = cancelOnTouchOutside
    }
}
