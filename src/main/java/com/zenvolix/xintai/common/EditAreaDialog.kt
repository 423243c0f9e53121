/*
 * Offers a choice between two options, stored in areaType, and reports it through onAreaSelected
 * on confirm. areaMode switches the texts: mode 1 keeps the layout's texts and shows the subtitle,
 * any other mode swaps in the home-area wording and hides the subtitle. Confirming with no choice
 * made just closes without calling back.
 */
package com.zenvolix.xintai.common

import android.view.View
import androidx.transition.TransitionManager
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.DialogFragmentEditAreaBinding
import com.zenvolix.xintai.tools.getStringRes

class EditAreaDialog : CommonVBDialogFragment<DialogFragmentEditAreaBinding>() {

    override fun initBinding() = DialogFragmentEditAreaBinding.inflate(layoutInflater)

    var onAreaSelected: ((areaType: Int) -> Unit)? = null
    // 0: countryside, 1: city, -1: nothing selected
    var areaType: Int = -1
    /**
     * Only compared against 1; every other value selects the alternate wording.
     */
    var areaMode: Int = 1

    override fun bindListeners() = binding.run {

        // northStr stands for areaType 0 and southStr for 1, matching the select functions below.
        northStr.setOnClickListener { selectCountryside() }
        southStr.setOnClickListener { selectCity() }
        cancel.setOnClickListener {
            dismiss()
        }
        confirm.setOnClickListener {
            when (areaType) {
                0, 1 -> {
                    onAreaSelected?.invoke(areaType)
                    dismiss()
                }

                else -> dismiss()
            }
        }
    }

    override fun initViews() {

        // The direct assignments after this also cover -1, which leaves both options unselected.
        when (areaType) {
            0 -> selectCountryside()
            1 -> selectCity()
        }
        binding.northStr.isSelected = areaType == 0
        binding.southStr.isSelected = areaType == 1

        if(areaMode==1) {
            binding.subtitle.visibility = View.VISIBLE
        } else {
            binding.title.text = getStringRes(R.string.please_select_home_current)
            binding.subtitle.visibility = View.GONE
            binding.northStr.text = getStringRes(R.string.select_countryside)
            binding.southStr.text = getStringRes(R.string.select_city)
        }
    }

    private fun selectCountryside() = binding.run {

        areaType = 0
        // Starting the transition before changing the selected states animates the switch between
        // the two options.
        TransitionManager.beginDelayedTransition(constraintLayout)
        northStr.isSelected = true
        southStr.isSelected = false
    }

    private fun selectCity() = binding.run {

        areaType = 1
        TransitionManager.beginDelayedTransition(constraintLayout)
        northStr.isSelected = false
        southStr.isSelected = true
    }

}
