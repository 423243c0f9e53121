/*
 * Shows a non-cancelable text-entry dialog whose title, hint, button labels, length cap, input
 * type, optional tip and optional allowed-character set all come from constructor arguments.
 * initViews sets up the field and schedules the keyboard to open 300 ms later, and bindListeners
 * wires the two buttons. Each button hides the keyboard, runs its callback, then dismisses.
 * Callers assign onConfirm and onCancel, and both default to doing nothing.
 */
package com.zenvolix.xintai.common

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.DialogFragmentInputBinding
import com.zenvolix.xintai.tools.InputCharacterFilter
import toast.hideSoftInput
import toast.showSoftInput

class InputDialogFragment(
    val messageRes: Int,
    val hintRes: Int,
    val defContent: String? = "",
    val yesRes: Int = R.string.confirm,
    val noRes: Int = R.string.cancel,
    val maxLength: Int = 30,
    val inputType: Int = InputType.TYPE_CLASS_TEXT,
    val tip: String? = null,
    val digits: String? = null,
) : CommonVBDialogFragment<DialogFragmentInputBinding>() {

    /**
     * Called with the field's Editable at click time, just before the dialog dismisses.
     */
    var onConfirm: (Editable) -> Unit = {}
    var onCancel: () -> Unit = {}

    override fun bindListeners() {
        viewBinding.confirm.setOnClickListener(this::onConfirmClick)
        viewBinding.cancel.setOnClickListener(this::onCancelClick)
    }

    override fun initViews() {
        // Back presses and outside taps no longer close the dialog, so the buttons are the way out
        // and one of the two callbacks runs.
        isCancelable = false
        viewBinding.title.setText(messageRes)
        viewBinding.inputContent.setHint(hintRes)
        viewBinding.cancel.setText(noRes)
        viewBinding.confirm.setText(yesRes)
        
        // 合并过滤器：长度限制 + 字符过滤
        val filters = arrayOf(
            InputFilter.LengthFilter(maxLength),
            InputCharacterFilter()
        )
        // Assigning the array replaces any filters from the layout, so the length cap (30
        // characters by default) and InputCharacterFilter are the only ones active.
        viewBinding.inputContent.filters = filters
        viewBinding.inputContent.inputType = inputType
        // Filters are set first, so setText passes defContent through them: a longer default is
        // cut to maxLength.
        viewBinding.inputContent.setText(defContent)
        
        // Delayed so focus and the keyboard request happen after the dialog window is showing.
        viewBinding.inputContent.postDelayed({
            showKeyboard()
        }, 300)
        if (!digits.isNullOrEmpty()){
            // Setting a key listener also resets the field's input type to the listener's, so when
            // digits is given it overrides inputType and only those characters can be typed.
            viewBinding.inputContent.keyListener = DigitsKeyListener.getInstance(digits)
        }
        
        if (tip.isNullOrEmpty()) {
            viewBinding.tvTip.visibility = View.GONE
        } else {
            viewBinding.tvTip.visibility = View.VISIBLE
            viewBinding.tvTip.text = tip
        }
    }


    private fun onConfirmClick(view: View) {
        // If hostActivity is null the keyboard is left as is, but the callback and dismiss still
        // run.
        hostActivity?.hideSoftInput(viewBinding.inputContent)
        onConfirm.invoke(viewBinding.inputContent.text)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        hostActivity?.hideSoftInput(viewBinding.inputContent)
        onCancel.invoke()
        dismiss()
    }

    private fun showKeyboard() {
        // Focus comes first so the soft keyboard attaches to this field.
        viewBinding.inputContent.requestFocus()
        hostActivity?.showSoftInput(viewBinding.inputContent)
    }

    override fun initBinding(): DialogFragmentInputBinding {
        return DialogFragmentInputBinding.inflate(layoutInflater)
    }
}
