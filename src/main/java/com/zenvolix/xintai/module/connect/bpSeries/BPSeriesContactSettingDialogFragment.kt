/*
 * A dialog for entering one contact's name and phone, opened empty to add or pre-filled from
 * contact to edit. The name field accepts only Latin letters, digits and CJK characters, capped at
 * a length that depends on the language, and the keyboard is raised shortly after data init.
 * Confirm checks the phone length, builds a new WSeriesContact from the fields and hands it to
 * onConfirm, then hides the keyboard and dismisses.
 */
package com.zenvolix.xintai.module.connect.bpSeries

import android.text.InputFilter
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.DialogFragmentWSeriesContactBinding
import com.zenvolix.xintai.entity.WSeriesContact
import com.zenvolix.xintai.network.HttpKit
import app.util4.AppLogger
import app.util4.Toaster
import toast.hideSoftInput
import toast.showSoftInput
import java.util.regex.Pattern

class BPSeriesContactSettingDialogFragment : CommonVBDialogFragment<DialogFragmentWSeriesContactBinding>() {

    var contact: WSeriesContact? = null
    var onConfirm: ((WSeriesContact) -> Unit)? = null
    private var autoShowKeyboard = true

    override fun initBinding(): DialogFragmentWSeriesContactBinding =
        DialogFragmentWSeriesContactBinding.inflate(layoutInflater)

    override fun initView() {
        setupNameFilter()

        // contact must be set before initView runs; null means add mode, which leaves both fields
        // empty.
        val titleRes = if (contact == null) R.string.add_contact else R.string.edit_contact
        viewBinding.contactTitle.setText(titleRes)

        if (titleRes == R.string.add_contact) return

        viewBinding.name.setText(contact?.name)
        viewBinding.phone.setText(contact?.phone)
    }

    fun setupNameFilter() {
        viewBinding.name.filters = arrayOf(
            InputFilter.LengthFilter(if (HttpKit.getCurrentLanguage() == "EN") 20 else 6),
            InputFilter { source, _, _, _, _, _ -> filterNameInput(source) }
        )
    }

    /** Rejects input containing anything other than Latin letters, digits or CJK characters. */
    private fun filterNameInput(source: CharSequence): CharSequence? {
        // Returning "" drops the whole inserted text and null keeps it, so pasting "ab-c" inserts
        // nothing rather than "abc".
        val blockPattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5]")
        return if (blockPattern.matcher(source).find()) "" else null
    }

    override fun initData() {
        // Focus and the keyboard are requested 300 ms later through the name view's queue, not at
        // once.
        viewBinding.name.postDelayed({ focusNameField() }, 300)
    }

    private fun focusNameField() {
        viewBinding.name.requestFocus()
        // With no host activity the field still gets focus but no keyboard is shown.
        hostActivity?.showSoftInput(viewBinding.name)
    }

    override fun setupListeners() {
        viewBinding.selectName.setOnClickListener(SelectNameClickListener())
        viewBinding.selectPhoneContact.setOnClickListener(SelectPhoneClickListener())

        viewBinding.cancel.setOnClickListener {
            hostActivity?.hideSoftInput(viewBinding.name)
            dismiss()
        }

        viewBinding.confirm.setOnClickListener {
            val name = viewBinding.name.text.toString()
            val phone = viewBinding.phone.text.toString()

            // Only length is checked: "1234" is rejected, any five characters pass, and the name
            // may be empty.
            if (phone.length < 5) {
                Toaster.showText(R.string.fill_phone_num)
                return@setOnClickListener
            }

            // A new object is built even when editing, with the third argument always false; the
            // passed contact is left unchanged.
            val newContact = WSeriesContact(name, phone, false)
            AppLogger.d("ContactAdd", "创建新联系人: $name, $phone")
            onConfirm?.invoke(newContact)
            hostActivity?.hideSoftInput(viewBinding.name)
            dismiss()
        }
    }

    /** 选择姓名 */
    class SelectNameClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    /** 选择电话 */
    class SelectPhoneClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }
}
