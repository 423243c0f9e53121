/*
 * Edits one TwContact in a dialog. bindData fills the name, phone and SOS switch from contact. The
 * save button checks the inputs and passes a new TwContact to onSave, then dismisses. The delete
 * button only calls onDelete and dismisses.
 */
package com.zenvolix.xintai.module.connect.twSeries

import android.view.LayoutInflater
import androidx.core.view.isVisible
import app.util4.PhoneValidator
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.DialogFragmentTwContactBinding
import com.zenvolix.xintai.entity.TwContact
import com.zenvolix.xintai.tools.showErrorToastRes

class TwContactDialogFragment : CommonVBDialogFragment<DialogFragmentTwContactBinding>() {

    /**
     * Contact used to prefill the fields. When it is null, bindData returns early and every field
     * keeps its layout default.
     */
    var contact: TwContact? = null
    var contacts: List<TwContact> = mutableListOf()
    var onSave: ((TwContact) -> Unit)? = null
    var onDelete: (() -> Unit)? = null


    override fun bindListeners() {
        binding.delete.setOnClickListener {
            onDelete?.invoke()
            dismiss()
        }
        binding.saveSetting.setOnClickListener {
            // The name is checked first, so an empty name shows only the name error even if the
            // phone is also invalid.
            if (binding.name.text.isNullOrEmpty()) {
                showErrorToastRes(R.string.name_should_not_be_null)
                return@setOnClickListener
            }
            if (binding.phone.text.isNullOrEmpty() || !PhoneValidator.isValidPhone(binding.phone.text.toString())) {
                showErrorToastRes(R.string.ple_input_correct_phone_nb)
                return@setOnClickListener
            }
            // A new TwContact is built from the fields instead of changing contact, so the caller
            // decides how to store it.
            onSave?.invoke(
                TwContact(
                    phone = binding.phone.text.toString(),
                    name = binding.name.text.toString(),
                    isSos = binding.sosSwitch.isChecked
                )
            )
            dismiss()
        }
    }

    override fun bindData() {
        val contact = contact ?: return
        binding.name.setText(contact.name)
        binding.phone.setText(contact.phone)
        binding.sosSwitch.isChecked = contact.isSos
        // This is always true here, because a null contact returned above. Without a contact, the
        // delete button keeps its layout visibility.
        binding.delete.isVisible = this.contact != null
    }

    override fun initBinding(): DialogFragmentTwContactBinding {
        return DialogFragmentTwContactBinding.inflate(LayoutInflater.from(requireContext()))
    }
}
