/*
 * Edits the name and date of a Surgery in a dialog and hands the edited object back through
 * confirmBlock. The name field can be typed into only when isOtherSurgery is true; otherwise the
 * entity's existing operation is kept. The date is chosen through DatePickerDialogFragment,
 * bounded by minCalendar and today. On confirm, both fields are written into the same entity
 * instance before they are checked, and the dialog closes only when both are non-empty.
 */
package com.zenvolix.xintai.common

import android.text.Editable
import android.view.View
import app.util4.Toaster
import app.util4.formatDate
import app.util4.getYear
import app.util4.hideSoftInput
import app.util4.setYear
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.FragmentHealthSurgeryDialogBinding
import com.zenvolix.xintai.entity.Surgery
import com.zenvolix.xintai.tools.getStringRes
import java.util.Calendar

class HealthSurgeryDialogFragment(
    private val isOtherSurgery : Boolean? = false,
    private val entity: Surgery,
    var confirmBlock: (Surgery) -> Unit = {}
) : CommonVBDialogFragment<FragmentHealthSurgeryDialogBinding>() {

    // Captured once when the dialog is constructed and passed to the picker, so a dialog left open
    // past midnight still uses the earlier day.
    private val today = Calendar.getInstance()
    // Earliest selectable date: 100 years back
    private val minCalendar = Calendar.getInstance().apply {
        setYear(getYear() - 100)
    }

    override fun initBinding(): FragmentHealthSurgeryDialogBinding {
        return FragmentHealthSurgeryDialogBinding.inflate(layoutInflater)
    }

    override fun initListeners() {
        viewBinding.confirm.setOnClickListener { handleConfirmClick(it) }
        viewBinding.cancel.setOnClickListener { handleCancelClick(it) }
    }

    override fun bindData() {
        viewBinding.inputSurgeryName.text= Editable.Factory.getInstance().newEditable(entity.operation ?: "")
        viewBinding.inputSurgeryDate.text= entity.operationDate ?: ""

        // A null isOtherSurgery is treated like false, which leaves the name read-only.
        viewBinding.inputSurgeryName.isEnabled = isOtherSurgery ?: false

        viewBinding.layoutDate.setOnClickListener { handleDateClick(it) }
    }

    private fun handleDateClick(view: View) {
        showDatePicker()
    }

    private fun handleConfirmClick(view: View) {
        activity?.hideSoftInput(viewBinding.inputSurgeryName)
        // For a preset surgery the name is not read back, so the entity keeps the operation it
        // arrived with.
        if (isOtherSurgery==true){
            entity.operation = viewBinding.inputSurgeryName.text.toString().trim()
        }
        // The entity is changed before validation, so a rejected confirm still leaves the trimmed
        // values in it.
        entity.operationDate= viewBinding.inputSurgeryDate.text.toString().trim()
        // The name is checked first; if both fields are empty, only the content message is shown.
        if (entity.operation.isNullOrEmpty()){
            Toaster.showMessage(R.string.content_should_not_be_empty)
            return
        }
        if (entity.operationDate.isNullOrEmpty()){
            Toaster.showMessage(R.string.date_should_not_be_empty)
            return
        }
        confirmBlock(entity)
        dismiss()
    }

    private fun handleCancelClick(view: View) {
        activity?.hideSoftInput(viewBinding.inputSurgeryName)
        dismiss()
    }

    private fun showDatePicker() {
        // The chosen date replaces the date field text in yyyy-MM-dd form, for example 2021-03-05.
        DatePickerDialogFragment.show(
            parentFragmentManager,
            today,
            minCalendar,
            today,
            getStringRes(R.string.surgery_time)
        ) { date ->
            viewBinding.inputSurgeryDate.text = date.formatDate("yyyy-MM-dd")
        }
    }
}
