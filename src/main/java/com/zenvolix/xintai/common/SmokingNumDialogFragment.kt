/*
 * Lets the user pick a smoking count. initView seeds the quantity widget with the constructor
 * value, or 0 when none was passed. Confirm reads the widget back, passes it to onSelected and
 * dismisses. Cancel only dismisses.
 */
package com.zenvolix.xintai.common

import android.view.View
import com.zenvolix.xintai.databinding.DialogSmokingNumSelectBinding

class SmokingNumDialogFragment(
    private val smokingNum:Int? = null
) : CommonVBDialogFragment<DialogSmokingNumSelectBinding>() {


    /**
     * Defaults to a no-op, so confirming without assigning a callback just closes the dialog.
     */
    var onSelected: ((Int) -> Unit) = {}


    override fun initListeners() {

        binding.cancel.setOnClickListener {
            onCancelClick(it)
        }

        binding.confirm.setOnClickListener {
            onConfirmClick(it)
        }
    }

    override fun initView() {
        smokingNum?.also {
            binding.numSelect.setQuantity(it)
        }?:run{
            binding.numSelect.setQuantity(0)
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        val selectedNum = binding.numSelect.getQuantity()
        onSelected(selectedNum)
        dismiss()
    }



    override fun initBinding(): DialogSmokingNumSelectBinding  = DialogSmokingNumSelectBinding.inflate(layoutInflater)

}
