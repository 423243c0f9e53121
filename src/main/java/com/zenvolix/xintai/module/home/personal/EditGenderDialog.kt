/*
 * Lets the user pick one of two gender values and hands the choice to a caller callback on
 * confirm. The companion show sets the starting value and callback before showing, and
 * updateSelectionView mirrors selectedGender onto the two containers. Both select methods keep
 * selectedGender and the selected states in step, animating the change. Confirm passes only 1 or 0
 * on, so the default of -1 dismisses without a callback.
 */
package com.zenvolix.xintai.module.home.personal

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.transition.TransitionManager
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.DialogFragmentEditGenderBinding

class EditGenderDialog : CommonVBDialogFragment<DialogFragmentEditGenderBinding>() {

    public var onConfirmBlock: ((Int) -> Unit)? = null

    /**
     * 1 is male, 0 is female
     */
    public var selectedGender: Int = -1

    override fun initListeners() {
        binding.maleContainer.setOnClickListener {
            selectMale()
        }
        binding.femaleContainer.setOnClickListener {
            selectFemale()
        }
        binding.cancel.setOnClickListener {
            dismiss()
        }
        binding.confirm.setOnClickListener {
            // With no tap and a defaultSelect of -1, nothing is passed on, so confirm then acts
            // like cancel.
            if (selectedGender == 1 || selectedGender == 0) {
                onConfirmBlock?.invoke(selectedGender)
            }
            dismiss()
        }
    }

    override fun updateSelectionView() {
        if (selectedGender == 1) {
            selectMale()
        } else if (selectedGender == 0) {
            selectFemale()
        }
        // For any value other than 1 or 0, both containers end up unselected.
        binding.maleContainer.isSelected = selectedGender == 1
        binding.femaleContainer.isSelected = selectedGender == 0
    }

    fun selectFemale() {
        selectedGender = 0
        // Called before the state change so the layout animates the new selection.
        TransitionManager.beginDelayedTransition(binding.constraintLayout)
        binding.femaleContainer.isSelected = true
        binding.maleContainer.isSelected = false
    }

    fun selectMale() {
        selectedGender = 1
        TransitionManager.beginDelayedTransition(binding.constraintLayout)
        binding.maleContainer.isSelected = true
        binding.femaleContainer.isSelected = false
    }

    override fun initBinding(): DialogFragmentEditGenderBinding {
        return DialogFragmentEditGenderBinding.inflate(layoutInflater)
    }

    companion object {
        public fun show(
            fragmentManager: FragmentManager,
            defaultSelect: Int,
            onConfirmBlock: ((Int) -> Unit)?
        ) {
            val dialog = EditGenderDialog()
            dialog.setStyle(
                DialogFragment.STYLE_NO_FRAME,
                R.style.DialogFragmentTheme
            )
            dialog.selectedGender = defaultSelect
            dialog.onConfirmBlock = onConfirmBlock
            dialog.show(fragmentManager, null)
        }
    }
}
