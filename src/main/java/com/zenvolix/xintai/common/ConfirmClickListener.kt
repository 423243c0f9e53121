package com.zenvolix.xintai.common

import android.view.View
import com.bigkoo.pickerview.view.TimePickerView

class ConfirmClickListener(private val pickerView: TimePickerView,
                           private val fragment: MonthPickerDialogFragment) : View.OnClickListener {
    /**
     * returnData() runs before dismiss(), while the picker's views still exist.
     */
    override fun onClick(v: View?) {
        pickerView.returnData()
        fragment.dismiss()
    }
}
