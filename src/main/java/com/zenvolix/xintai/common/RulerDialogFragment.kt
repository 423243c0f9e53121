/*
 * Shows a ruler picker dialog and reports the chosen Float. show builds the fragment, copies its
 * arguments into public fields and shows it. updateViews uses those fields for the title, unit
 * label and ruler setup. Confirm sends the ruler's current value to the callback and closes;
 * cancel closes without calling it.
 */
package com.zenvolix.xintai.common

import com.welvaria.za.R
import com.zenvolix.xintai.databinding.DialogFragmentRulerBinding
import toast.formatDecimal
import androidx.fragment.app.FragmentManager

class RulerDialogFragment : CommonVBDialogFragment<DialogFragmentRulerBinding>() {
    var title: String? = null
    var unitString: String? = null
    var minValue = 0F
    var maxValue = 0F
    var defValue = 0F
    var unit = 0F
    var preCount = 0
    var isDiscardDecimal = false

    var onSelectedBlock: ((Float) -> Unit)? = null

    override fun bindListeners() {
        viewBinding.cancel.setOnClickListener { dismiss() }
        // The callback is optional; with none, confirm just closes.
        viewBinding.confirm.setOnClickListener {
            onSelectedBlock?.invoke(viewBinding.rulerView.getCurrentValue())
            dismiss()
        }
    }

    override fun updateViews() {
        viewBinding.pickValueTitle.text = title
        viewBinding.selectUnit.text = unitString
        viewBinding.rulerView.setOnValueChangedListener {
            // With isDiscardDecimal the label shows toInt, which truncates toward zero (3.7 shows
            // "3"); the value given to the callback keeps its fraction.
            viewBinding.selectValue.text = if (isDiscardDecimal) {
                it.toInt().toString()
            } else it.formatDecimal()
        }
        viewBinding.rulerView.j(minValue, maxValue, defValue, unit, preCount)
    }
    override fun initBinding(): DialogFragmentRulerBinding {
        return DialogFragmentRulerBinding.inflate(layoutInflater)
    }
    companion object {
        /**
         * unit defaults to 1f and preCount to 10; all fields are set before show, so updateViews
         * sees them.
         */
        fun show(
            fragmentManager: FragmentManager,
            title: String,
            unitString: String,
            minValue: Float,
            maxValue: Float,
            defValue: Float,
            unit: Float = 1f,
            preCount: Int = 10,
            isDiscardDecimal: Boolean = false,
            onSelectedBlock: ((Float) -> Unit)? = null
        ) {
            RulerDialogFragment().apply {
                setStyle(STYLE_NO_FRAME, R.style.DialogFragmentTheme)
                this.title = title
                this.unitString = unitString
                this.minValue = minValue
                this.maxValue = maxValue
                this.defValue = defValue
                this.unit = unit
                this.preCount = preCount
                this.isDiscardDecimal = isDiscardDecimal
                this.onSelectedBlock = onSelectedBlock
            }.show(fragmentManager, null)
        }
    }
}
