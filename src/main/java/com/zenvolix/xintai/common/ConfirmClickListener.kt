package com.zenvolix.xintai.common

import android.view.View

class ConfirmClickListener(private val pickerView: u4.a_2,
                           private val fragment: MonthPickerDialogFragment) : View.OnClickListener {
    /**
     * C() runs before dismiss(), while the picker's views still exist.
     */
    override fun onClick(v: View?) {
        pickerView.C()
        fragment.dismiss()
    }
}
