/*
 * Shows a dialog for adding a contact or editing one, with a name and phone field. The contact
 * property picks the mode when fillFields runs: null gives the add title and restricts name input,
 * non-null prefills both fields. Confirm validates the inputs, then either updates the existing
 * contact and passes it to onEditCallback or builds a new one for onAddCallback. Both buttons hide
 * the keyboard and dismiss.
 */
package com.zenvolix.xintai.module.connect.jiaiFSeries

import android.app.Activity
import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.DialogFragmentFSeriesAddContactBinding
import com.zenvolix.xintai.entity.JiAiSeriesContact
import com.zenvolix.xintai.network.HttpKit
import java.util.regex.Pattern
import app.util4.Toaster
import util.hideSoftInput
import util.showSoftInput

/**
 * 联系人编辑/新增弹窗
 */
class JiAiFSeriesAddContactDialog : CommonVBDialogFragment<DialogFragmentFSeriesAddContactBinding>() {

    /**
     * Must be set before fillFields runs; in edit mode confirm writes the new values into this
     * same object.
     */
    var contact: JiAiSeriesContact? = null
    var onAddCallback: ((JiAiSeriesContact) -> Unit)? = null
    var onEditCallback: ((JiAiSeriesContact) -> Unit)? = null

    override fun initBinding(): DialogFragmentFSeriesAddContactBinding {
        return DialogFragmentFSeriesAddContactBinding.inflate(LayoutInflater.from(requireContext()))
    }

    override fun fillFields() {
        if (contact == null) {
            viewBinding.contactTitle.setText(R.string.add_contact)
            applyNameFilters()
        } else {
            viewBinding.contactTitle.setText(R.string.edit_contact)
            viewBinding.name.setText(contact!!.name)
            viewBinding.phone.setText(contact!!.phone)
        }
    }

    fun applyNameFilters() {
        // The name is capped at 20 characters when the language is "EN" and at 8 otherwise.
        val maxLength = if (HttpKit.getCurrentLanguage() == "EN") 20 else 8
        viewBinding.name.filters = arrayOf(
            InputFilter.LengthFilter(maxLength),
            // Only letters, digits and CJK characters are accepted
            InputFilter { source: CharSequence?, _: Int, _: Int, _: Spanned?, _: Int, _: Int ->
                val pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5]")
                val matcher = pattern.matcher(source)
                // Returning "" drops the whole inserted text if any character falls outside the
                // set, so pasting "ab-c" inserts nothing; null keeps the input as typed.
                if (matcher.find()) "" else null
            }
        )
    }

    override fun bindClickListeners() {
        viewBinding.cancel.setOnClickListener {
            (hostActivity as? Activity)?.hideSoftInput(viewBinding.name)
            this.dismiss()
        }
        viewBinding.confirm.setOnClickListener {
            val name = viewBinding.name.text?.toString()
            val phone = viewBinding.phone.text?.toString()
            if (name.isNullOrEmpty()) {
                Toaster.showText(R.string.name_should_not_be_null)
                return@setOnClickListener
            }
            // A phone needs at least 5 characters, so "1234" is rejected.
            if (phone.isNullOrEmpty() || phone.length < 5) {
                Toaster.showText(R.string.fill_phone_num)
                return@setOnClickListener
            }
            // apply returns the non-null contact, so the elvis branch runs only when contact is
            // null, even if onEditCallback is null.
            contact?.apply {
                this.name = name
                this.phone = phone
                onEditCallback?.invoke(this)
            } ?: onAddCallback?.invoke(JiAiSeriesContact(name, phone))
            (hostActivity as? Activity)?.hideSoftInput(viewBinding.name)
            this.dismiss()
        }
    }

    override fun scheduleFocusName() {
        // Focus and keyboard wait 300 ms after this call.
        viewBinding.name.postDelayed({ showKeyboardOnName() }, 300)
    }

    private fun showKeyboardOnName() {
        viewBinding.name.requestFocus()
        hostActivity?.also {
            it.showSoftInput(viewBinding.name)
        }
    }
}
