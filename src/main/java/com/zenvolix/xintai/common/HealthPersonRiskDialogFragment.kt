/*
 * Dialog that edits one health-risk entry. It shows the entity's disease name and date, allows the
 * name to be edited only when isOtherRisk is true, and fills the date from a picker bounded by the
 * last 100 years and today. On confirm it writes the fields back into the passed entity itself,
 * checks that both are non-empty, then calls confirmBlock and dismisses.
 */
package com.zenvolix.xintai.common

import android.text.Editable
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.DialogHealthRiskBinding
import com.zenvolix.xintai.entity.Diseases
import com.zenvolix.xintai.tools.getStringRes
import app.util4.Toaster
import util.formatDate
import util.getYear
import util.hideSoftInput
import util.setYear
import java.util.Calendar
import java.util.Date

/**
 * confirmBlock receives the same entity instance that was passed in. It defaults to doing nothing.
 */
class HealthPersonRiskDialogFragment(
    val isOtherRisk: Boolean,
    val entity: Diseases,
    var confirmBlock: (Diseases) -> Unit = {}
    ) : CommonVBDialogFragment<DialogHealthRiskBinding>() {

    private val nowCalendar: Calendar = Calendar.getInstance()
    // This is the picker's lower bound: the same day and month, with the year reduced by 100.
    private val minCalendar: Calendar = Calendar.getInstance().also { it.setYear(it.getYear() - 100) }

    override fun initBinding(): DialogHealthRiskBinding {
        return DialogHealthRiskBinding.inflate(layoutInflater)
    }

    override fun bindListeners() {
        viewBinding.confirm.setOnClickListener(::onConfirmClick)
        viewBinding.cancel.setOnClickListener(::onCancelClick)
    }

    override fun bindData() {
        // The name field takes an Editable, so the string is wrapped. A null disease or date shows
        // as empty.
        viewBinding.inputRiskName.text = Editable.Factory.getInstance().newEditable(entity.disease?: "")
        viewBinding.inputRiskDate.text = entity.diseaseDate?: ""

        // A predefined risk keeps its name fixed; only isOtherRisk entries allow typing one.
        viewBinding.inputRiskName.isEnabled = isOtherRisk
        viewBinding.layoutDate.setOnClickListener (::onGrantTimeClick)
    }

    private fun onConfirmClick(view: View) {
        activity?.apply { hideSoftInput(viewBinding.inputRiskName) }
        // The name is overwritten only for other risks, while the date is always read back from
        // the view.
        if (isOtherRisk)
            entity.disease = viewBinding.inputRiskName.text.toString().trim()
        entity.diseaseDate = viewBinding.inputRiskDate.text.toString().trim()
        // Validation runs after the write-back, so the entity already holds the trimmed input even
        // when a toast rejects it.
        if (entity.disease.isNullOrEmpty()) {
            Toaster.showText(R.string.content_should_not_be_empty)
            return
        }
        if (entity.diseaseDate.isNullOrEmpty()) {
            Toaster.showText(R.string.date_should_not_be_empty)
            return
        }
        confirmBlock(entity)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        activity?.apply { hideSoftInput(viewBinding.inputRiskName) }
        dismiss()
    }

    private fun onGrantTimeClick(view: View) {
        showGrantTimePicker()
    }

    private fun showGrantTimePicker() {
        // nowCalendar is passed twice alongside minCalendar. The picked date is shown as
        // yyyy-MM-dd, and that text is what onConfirmClick stores.
        DatePickerDialogFragment.show(
            parentFragmentManager,
            nowCalendar,
            minCalendar,
            nowCalendar,
            getStringRes(R.string.risk_grant_time)
        ) { date: Date ->
            viewBinding.inputRiskDate.text = date.formatDate("yyyy-MM-dd")
        }
    }

}
