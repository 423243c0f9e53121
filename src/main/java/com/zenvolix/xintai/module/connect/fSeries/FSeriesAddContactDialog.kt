/*
 * Dialog for adding or editing a contact with a name and a phone number. The caller sets contact,
 * showName and the callbacks before it is shown. A null contact means add mode, where the name
 * field also gets input filters. On confirm the input is validated. An existing contact is then
 * changed in place and passed to editCallback, or a new FSeriesContact is passed to addCallback.
 * Finally the keyboard is hidden and the dialog dismissed.
 */
package com.zenvolix.xintai.module.connect.fSeries

import android.app.Activity
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import app.util4.Toaster
import util.hideSoftInput
import util.showSoftInput
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.DialogFragmentFSeriesAddContactBinding
import com.zenvolix.xintai.entity.FSeriesContact
import com.zenvolix.xintai.network.HttpKit
import java.util.regex.Pattern

class FSeriesAddContactDialog : CommonVBDialogFragment<DialogFragmentFSeriesAddContactBinding>() {

    /**
     * When non-null, the dialog is in edit mode and this same object is changed on confirm.
     */
    var contact: FSeriesContact? = null
    /**
     * When false, the name field is hidden, an empty name is used and the phone field takes focus.
     */
    var showName: Boolean = true
    var addCallback: ((FSeriesContact) -> Unit)? = null
    var editCallback: ((FSeriesContact) -> Unit)? = null


    override fun initListeners() {
        viewBinding.cancel.setOnClickListener {
            (hostActivity as? Activity)?.hideSoftInput(viewBinding.name)
            dismiss()
        }

        // With showName false, the name is "" and the empty-name check is skipped.
        viewBinding.confirm.setOnClickListener {
            //获取用户输入的姓名
            val name = if (showName) viewBinding.name.text?.toString() else ""
            //获取用户输入的电话号码
            val phone = viewBinding.phone.text?.toString()

            //判断姓名是否为空
            if (showName && (name == null || name.isEmpty())) {
                Toaster.showMessage(R.string.name_should_not_be_null)
                return@setOnClickListener
            }

            //判断电话号码是否有效
            if ((phone?.length ?: 0) < 5) {
                // Only length is checked. Null or fewer than 5 characters is rejected, so "1234"
                // fails and "12345" passes.
                Toaster.showMessage(R.string.fill_phone_num)
            } else {
                val c = contact
                if (c != null) {
                    //编辑
                    c.contactName = name
                    // The fields are set on the caller's object before editCallback runs. The
                    // change is therefore visible through any other reference to it.
                    c.contactPhone = phone
                    editCallback?.invoke(c)
                } else {
                    //创建新的联系人
                    addCallback?.invoke(FSeriesContact(name, phone))
                }
                //隐藏输入法
                (hostActivity as? Activity)?.hideSoftInput(viewBinding.name)
                dismiss()

            }

        }
    }

    /**
     * 延迟获取焦点并显示输入法
     */
    override fun focusInputDelayed() {
        if (showName) {
            // The 300 ms delay postpones the focus request and keyboard until after this runnable
            // is posted on the field.
            viewBinding.name.postDelayed({
                viewBinding.name.requestFocus()
                hostActivity?.let {
                    it.showSoftInput(viewBinding.name)
                }
            }, 300)
        } else {
            viewBinding.phone.postDelayed({
                viewBinding.phone.requestFocus()
                hostActivity?.let {
                    it.showSoftInput(viewBinding.phone)
                }
            }, 300)
        }
    }


    override fun initData() {
        if (contact == null) {
            viewBinding.contactTitle.setText(R.string.add_contact)
            // Filters are added only in add mode, so prefilled names in edit mode are not length-
            // or character-checked.
            initNameFilters()
        } else {
            viewBinding.contactTitle.setText(R.string.edit_contact)
            viewBinding.name.setText(contact?.contactName)
            viewBinding.phone.setText(contact?.contactPhone)
        }
        // Visibility is set on every initData, in both add and edit modes.
        viewBinding.nameLayout.visibility = if (showName) View.VISIBLE else View.GONE
    }

    /**
     * 限制姓名长度，只允许字母、数字和汉字
     */
    fun initNameFilters() {
        // The length cap is 20 characters when currentLanguage is "EN", otherwise 8.
        viewBinding.name.filters = arrayOf(
            InputFilter.LengthFilter(if (HttpKit.currentLanguage == "EN") 20 else 8),
            InputFilter { source, _, _, _, _, _ ->
                val p = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5]")
                // Only the inserted text is matched. Any character outside ASCII letters, digits
                // and U+4E00–U+9FA5 makes it return "", which drops the whole insertion. For
                // example, a pasted "ab!" is dropped entirely. Returning null keeps the input as
                // typed.
                val m = p.matcher(source)
                if (m.find()) "" else null
            })
    }

    override fun initBinding(): DialogFragmentFSeriesAddContactBinding {
        return DialogFragmentFSeriesAddContactBinding.inflate(LayoutInflater.from(requireContext()))
    }


}
