/*
 * Lets the user create or edit one repeating reminder alarm in a dialog. The caller sets alarm
 * (null for a new one) and the two callbacks before the views are built, and initViews fills the
 * hour and minute wheels, the weekday checkboxes and the text from it. Saving checks the form,
 * builds a new TwAlarm and hands it to onSaveCallback. Deleting asks for confirmation first. The
 * dialog keeps no result itself, so the caller must persist changes through the callbacks.
 */
package com.zenvolix.xintai.module.connect.bpSeries

import android.widget.CheckBox
import androidx.core.view.forEach
import androidx.core.view.forEachIndexed
import androidx.core.view.isVisible
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.DialogFragmentBpSeriesDownBinding
import com.zenvolix.xintai.entity.TwAlarm
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.zenvolix.xintai.tools.showErrorToastRes
import util.getThemeColor
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter

class BPeriesDownDialogFragment : CommonVBDialogFragment<DialogFragmentBpSeriesDownBinding>() {

    override fun initBinding(): DialogFragmentBpSeriesDownBinding {
        return DialogFragmentBpSeriesDownBinding.inflate(layoutInflater)
    }

    /**
     * Alarm being edited; when null the dialog opens blank for a new alarm, with the delete button
     * hidden and the wheels at 12:30.
     */
    var alarm: TwAlarm? = null
    var onSaveCallback: ((alarmItem: TwAlarm) -> Unit)? = null
    var onDeleteCallback: (() -> Unit)? = null

    override fun bindListeners() {
        viewBinding.saveSetting.setOnClickListener {
            // One character per checkbox: "1" checked, "0" unchecked
            val weekStr = buildString {
                viewBinding.checkBoxLayout.forEach {
                    it as CheckBox
                    append(if (it.isChecked) "1" else "0")
                }
            }
            when {
                // A reminder needs at least one repeat day, so a string of only zeros is rejected
                // before the text is checked.
                !weekStr.contains("1") -> {
                    showErrorToastRes(R.string.plz_set_repeat_mode)
                }
                viewBinding.remindContent.text.toString().isEmpty() -> {
                    showErrorToastRes(R.string.plz_input_remark)
                }
                else -> {
                    // Hour and minute are the wheel positions, which equal the values because each
                    // wheel's list starts at 0: position 7 on the hour wheel means hour 7. The
                    // first two arguments are fixed at 0 and true, so only days, time and text
                    // carry over from an edited alarm.
                    val alarmItem = TwAlarm(
                        0,
                        true,
                        weeks = weekStr,
                        hour = viewBinding.hourPicker.currentItem,
                        minute = viewBinding.minutePicker.currentItem,
                        content = viewBinding.remindContent.text.toString()
                    )
                    onSaveCallback?.invoke(alarmItem)
                    dismiss()
                }
            }
        }
        viewBinding.delete.setOnClickListener {
            // The callback and dismiss run only from the alert's confirm action.
            showAlertOnFragment(R.string.confirm_delete_alarm, {
                onDeleteCallback?.invoke()
                dismiss()
            })
        }
    }

    override fun initViews() {
        configureWheels()
        viewBinding.delete.isVisible = alarm != null
        val weekStr = alarm?.weeks
        viewBinding.remindContent.setText(alarm?.content)
        viewBinding.checkBoxLayout.forEachIndexed { index, view ->
            view as CheckBox
            // Checkbox i is checked when character i of weeks is '1', so weeks must use the same
            // checkbox order as saving; with no alarm every box starts unchecked.
            view.isChecked = weekStr != null && weekStr[index] == '1'
        }
    }

    fun configureWheels() {
        viewBinding.hourPicker.run {
            setTextSize(20F)
            setTextColorCenter(requireActivity().getThemeColor(R.attr.colorPrimary))
            setItemsVisibleCount(5)
            setAlphaGradient(true)
            setCyclic(true)
            // Cyclic wheel of 0..23 where position equals hour; with no alarm it falls back to 12.
            adapter = ArrayWheelAdapter((0..23).toMutableList())
            currentItem = alarm?.hour ?: 12
            requestLayout()
        }

        viewBinding.minutePicker.run {
            setTextSize(20F)
            setTextColorCenter(requireActivity().getThemeColor(R.attr.colorPrimary))
            setItemsVisibleCount(5)
            setAlphaGradient(true)
            setCyclic(true)
            // Minutes 0..59, where position equals minute; the default is 30.
            adapter = ArrayWheelAdapter((0..59).toMutableList())
            currentItem = alarm?.minute ?: 30
            requestLayout()
        }
    }
}
