package com.zenvolix.xintai.common

import android.text.InputType
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.welvaria.za.R

/** Asks for an ID card number: up to 18 characters, digits and X. */
object InputIdCardNumDialog {
    /** onConfirm gets the trimmed text; the shown dialog is returned. */
    fun show(fragmentManager: FragmentManager, idNum: String?, onConfirm: (String) -> Unit): InputDialogFragment =
        InputDialogFragment(
            R.string.id_card_number, R.string.input_id_card_number, idNum ?: "",
            maxLength = 18, inputType = InputType.TYPE_CLASS_TEXT, digits = "0123456789Xx"
        ).apply {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            this.onConfirm = { onConfirm(it.toString().trim()) }
            show(fragmentManager, "InputIdCardNumDialog")
        }
}
