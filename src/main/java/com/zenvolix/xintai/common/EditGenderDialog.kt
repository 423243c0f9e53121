/*
 * A two-option gender picker whose choice lives in the mutable gender field, where 1 and 0 are the
 * only valid values. A caller may set gender before showing it, and updateViews mirrors that
 * preset. Clicks on either container overwrite the field and animate the highlight swap. Confirm
 * hands the value to onGenderSelected only once a choice exists.
 */
package com.zenvolix.xintai.common

import androidx.transition.TransitionManager
import com.zenvolix.xintai.databinding.DialogFragmentEditGenderBinding

class EditGenderDialog :CommonVBDialogFragment<DialogFragmentEditGenderBinding>(){
    var onGenderSelected :((gender:Int)->Unit)? = null
    // 1 = male, 0 = female, -1 = not chosen yet
     var gender : Int = -1
    override fun initViews() {
        viewBinding.maleContainer.setOnClickListener { onMaleClick() }
        viewBinding.femaleContainer.setOnClickListener { onFemaleClick() }
        viewBinding.cancel.setOnClickListener {
            dismiss()
        }
        viewBinding.confirm.setOnClickListener {
            // With gender still at -1, confirm just closes the dialog, so the callback only ever
            // receives 0 or 1.
            if (gender == 1||gender == 0){
                onGenderSelected?.invoke(gender)
                dismiss()
            }else{
                dismiss()

            }
        }
    }

    override fun updateViews() {
        if (gender == 1){
            selectMale()
        }else if (gender == 0){
            selectFemale()
        }
        // These two lines are what leave both containers unselected when gender is -1, since
        // neither branch above runs in that case.
        viewBinding.maleContainer.isSelected = gender == 1
        viewBinding.femaleContainer.isSelected = gender == 0
    }

    fun selectFemale(){
        gender = 0
        // The transition starts before the selection flags change so that the resulting layout
        // change inside constraintLayout is animated.
        TransitionManager.beginDelayedTransition(viewBinding.constraintLayout)
        viewBinding.femaleContainer.isSelected = true
        viewBinding.maleContainer.isSelected = false
    }

    fun selectMale(){
        gender = 1
        TransitionManager.beginDelayedTransition(viewBinding.constraintLayout)
        viewBinding.maleContainer.isSelected = true
        viewBinding.femaleContainer.isSelected = false
    }

    private fun onFemaleClick(){
        selectFemale()
    }

    private fun onMaleClick(){
        selectMale()
    }

    override fun initBinding(): DialogFragmentEditGenderBinding {
        return DialogFragmentEditGenderBinding.inflate(layoutInflater)
    }
}
