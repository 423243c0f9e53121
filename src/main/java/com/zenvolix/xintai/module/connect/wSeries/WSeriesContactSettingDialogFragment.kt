/*
 * Dialog for adding or editing one contact's name and phone. It is in add mode when contact is
 * null and in edit mode otherwise. Callers set contact and callback before bindData runs, and
 * bindData then picks the title and fills the fields. Confirm checks the phone, hides the
 * keyboard, passes a new WSeriesContact to callback and dismisses; cancel only hides the keyboard
 * and dismisses.
 */
package com.zenvolix.xintai.module.connect.wSeries

import android.app.Activity
import android.text.InputFilter
import android.view.LayoutInflater
import androidx.core.view.postDelayed
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.DialogFragmentWSeriesContactBinding
import com.zenvolix.xintai.entity.WSeriesContact
import com.zenvolix.xintai.network.HttpKit
import app.util4.Toaster
import util.hideSoftInput
import util.showSoftInput
import java.util.regex.Pattern

class WSeriesContactSettingDialogFragment :
    CommonVBDialogFragment<DialogFragmentWSeriesContactBinding>() {


    /**
     * Null means add mode; when set, its name and phone fill the fields and its sosFlag is carried
     * into the confirmed result.
     */
    var contact: WSeriesContact? = null

    var callback: ((WSeriesContact) -> Unit)? = null


    override fun initBinding(): DialogFragmentWSeriesContactBinding {
        return DialogFragmentWSeriesContactBinding.inflate(LayoutInflater.from(requireContext()))
    }

    override fun initListeners() {
        viewBinding.selectName.setOnClickListener {
        }
        viewBinding.selectPhoneContact.setOnClickListener {
        }
        viewBinding.cancel.setOnClickListener {
            val activity = activity as? Activity
            activity?.let {
                hideSoftInput(it, viewBinding.name)
            }
            dismiss()
        }
        viewBinding.confirm.setOnClickListener {
            val newName = viewBinding.name.text.toString()
            val newPhone = viewBinding.phone.text.toString()
            // A phone shorter than five characters, such as "1234", shows a toast and keeps the
            // dialog open without invoking callback.
            if (newPhone.length < 5) {
                Toaster.showMessage(R.string.fill_phone_num)
                return@setOnClickListener
            }
            val activity = activity as? Activity
            activity?.let {
                hideSoftInput(it, viewBinding.name)
            }
            // The result is always a new object, not the edited contact; sosFlag falls back to
            // false in add mode.
            callback?.invoke(WSeriesContact(name = newName, phone = newPhone, sosFlag = contact?.sosFlag ?: false))
            dismiss()
        }
    }

    override fun bindData() {
        setupInputFilters()
        val contactTitleRes = if (contact == null) {
            R.string.add_contact
        } else {
            R.string.edit_contact
        }
        viewBinding.contactTitle.setText(contactTitleRes)
        // Matching the add title stands in for contact being null, so add mode leaves both fields
        // empty.
        if (contactTitleRes == R.string.add_contact) {
            return
        }
        viewBinding.name.setText(contact?.name)
        viewBinding.phone.setText(contact?.phone)
    }

    fun setupInputFilters() {
        val lengthFilter =
            InputFilter.LengthFilter(if (HttpKit.getCurrentLanguage() == "EN") 20 else 6)
        viewBinding.name.filters = arrayOf(
            lengthFilter, InputFilter { source, start, end, dest, dstart, dend ->
                // 屏蔽的正则表达式: 非中文、英文、数字
                val filter = "[^a-zA-Z0-9\\u4E00-\\u9FA5]"
                val pattern = Pattern.compile(filter)
                val matcher = pattern.matcher(source)
                // Any disallowed character rejects the whole inserted text, so pasting "Tom 1"
                // drops all of it because of the space; returning null keeps the input as entered.
                if (matcher.find()) {
                    ""
                } else {
                    null
                }
            }
        )
    }

    override fun showKeyboardDelayed() {
        // After 300 ms the name field takes focus and the soft keyboard opens for it.
        viewBinding.name.postDelayed(300) {
            viewBinding.name.requestFocus()
            activity?.let {
                showSoftInput(it, viewBinding.name)
            }
        }
    }
}
