/*
 * Edits a TwAlarm in a dialog. Seven-day repeat is held as a string of '0'/'1' digits, one per
 * checkbox in checkBoxLayout. bindData sets up the hour and minute wheels and sets the checkboxes
 * from alarm.weeks. Save rebuilds that string in the same child order, checks it and the remark,
 * and passes a new TwAlarm to onSave. Delete asks for confirmation before calling onDelete and
 * dismissing.
 */
package com.zenvolix.xintai.module.connect.twSeries

import android.view.LayoutInflater
import android.widget.CheckBox
import androidx.core.view.forEach
import androidx.core.view.forEachIndexed
import androidx.core.view.isVisible
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import util.getThemeColor
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.DialogFragmentTwSeriesAlarmBinding
import com.zenvolix.xintai.entity.TwAlarm
import com.zenvolix.xintai.tools.showAlertOnDialog
import com.zenvolix.xintai.tools.showErrorToastRes

class TwSeriesAlarmDialogFragment : CommonVBDialogFragment<DialogFragmentTwSeriesAlarmBinding>() {

    /**
     * Alarm being edited, or null for a new one. It sets the initial wheel positions, the remark,
     * the checkboxes and whether delete is shown.
     */
    var alarm: TwAlarm? = null
    var isNew: Boolean = false

    var onSave: ((TwAlarm) -> Unit)? = null
    var onDelete: (() -> Unit)? = null

    override fun bindListeners() {
        binding.saveSetting.setOnClickListener {
            // One digit per weekday checkbox: '1' when checked, '0' otherwise
            val weeks = StringBuilder()
            // Child order sets digit order. Every child is cast to CheckBox. Checking only the
            // first and third boxes gives a string that starts with "101" followed by zeros.
            binding.checkBoxLayout.forEach {
                val checkbox = it as CheckBox
                weeks.append(if (checkbox.isChecked) '1' else '0')
            }
            // At least one repeat day is required before the remark is checked.
            if (!weeks.contains("1")) {
                showErrorToastRes(R.string.plz_set_repeat_mode)
                return@setOnClickListener
            }
            if (binding.remindContent.text.toString().isEmpty()) {
                showErrorToastRes(R.string.plz_input_remark)
                return@setOnClickListener
            }
            // The first two positional arguments are fixed at 0 and true on every save, for edited
            // and new alarms alike.
            val alarm = TwAlarm(
                0,
                true,
                weeks = weeks.toString(),
                hour = binding.hourPicker.currentItem,
                minute = binding.minutePicker.currentItem,
                content = binding.remindContent.text.toString()
            )
            onSave?.invoke(alarm)
            dismiss()
        }
        binding.delete.setOnClickListener {
            // Deletion only happens after the confirmation alert's confirm action runs.
            showAlertOnDialog(R.string.confirm_delete_alarm, confirm = {
                onDelete?.invoke()
                dismiss()
            })
        }
    }

    override fun bindData() {
        setupWheels()
        binding.delete.isVisible = alarm != null
        binding.remindContent.setText(alarm?.content)
        // Each digit is read by checkbox position, matching how save writes the string. Without an
        // alarm, every box is unchecked.
        val checks = alarm?.weeks
        binding.checkBoxLayout.forEachIndexed { index, view ->
            (view as CheckBox).isChecked = checks != null && checks[index] == '1'
        }
    }

    fun setupWheels() {
        binding.hourPicker.apply {
            setTextSize(20f)
            setTextColorCenter(requireActivity().getThemeColor(R.attr.colorPrimary))
            setItemsVisibleCount(5)
            setAlphaGradient(true)
            // Cyclic wheels wrap around, so scrolling past 23 returns to 0.
            setCyclic(true)
            adapter = ArrayWheelAdapter((0..23).toMutableList())
            // A new alarm starts the wheels at 12:30.
            currentItem = alarm?.hour ?: 12
            requestLayout()
        }
        binding.minutePicker.apply {
            setTextSize(20f)
            setTextColorCenter(requireActivity().getThemeColor(R.attr.colorPrimary))
            setItemsVisibleCount(5)
            setAlphaGradient(true)
            setCyclic(true)
            adapter = ArrayWheelAdapter((0..59).toMutableList())
            currentItem = alarm?.minute ?: 30
            requestLayout()
        }
    }

    override fun initBinding(): DialogFragmentTwSeriesAlarmBinding {
        return DialogFragmentTwSeriesAlarmBinding.inflate(LayoutInflater.from(requireContext()))
    }
}
