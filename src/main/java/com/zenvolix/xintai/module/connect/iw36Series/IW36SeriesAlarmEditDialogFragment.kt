/*
 * Shows a dialog for creating or editing an alarm. Two cyclic wheels set the hour and minute, and
 * a once option, an everyday option and a row of day checkboxes set the repeat pattern. fillData
 * reads the current alarm into these controls. Save writes the controls back into the alarm,
 * builds its repeat string and passes it to the callback. Delete passes the unchanged alarm
 * instead. `alarm` and `callback` are read when the dialog fills its data and when its buttons are
 * clicked.
 */
package com.zenvolix.xintai.module.connect.iw36Series

import android.view.LayoutInflater
import android.widget.CheckBox
import androidx.core.view.forEach
import androidx.core.view.isVisible
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.DialogIw36SeriesAlarmEditBinding
import com.zenvolix.xintai.entity.IW36Alarm
import com.zenvolix.xintai.tools.getColorCompat

class IW36SeriesAlarmEditDialogFragment :
    CommonVBDialogFragment<DialogIw36SeriesAlarmEditBinding>() {

    /**
     * Null means a new IW36Alarm is created on save and the delete button is hidden.
     */
    var alarm: IW36Alarm? = null
    /**
     * Called with delete=false and the saved alarm, or with delete=true and the original alarm
     * (null for a new one), before the dialog dismisses.
     */
    var callback: ((alarm: IW36Alarm?, delete: Boolean) -> Unit)? = null

    override fun initListeners() {
        // The repeat modes exclude each other: choosing once or everyday clears the other two
        // controls, and ticking any day checkbox clears both once and everyday.
        viewBinding.once.setOnClickListener {
            viewBinding.everyday.isChecked = false
            viewBinding.checkBoxLayout.forEach {
                it as CheckBox
                it.isChecked = false
            }
        }
        viewBinding.everyday.setOnClickListener {
            viewBinding.once.isChecked = false
            viewBinding.checkBoxLayout.forEach {
                it as CheckBox
                it.isChecked = false
            }
        }
        viewBinding.checkBoxLayout.forEach {
            it.setOnClickListener {
                viewBinding.once.isChecked = false
                viewBinding.everyday.isChecked = false
            }
        }

        viewBinding.saveSetting.setOnClickListener {
            // An existing alarm is modified in place, so the object the caller passed in already
            // holds the new values when the callback runs.
            var editedAlarm = alarm
            if (editedAlarm == null) {
                editedAlarm = IW36Alarm()
            }
            val hour = viewBinding.hourPicker.currentItem
            val minute = viewBinding.minutePicker.currentItem
            // Minutes since midnight: 7:30 gives 7 * 60 + 30 = 450. Wheel indices equal their
            // values because both adapters start at 0.
            val time = hour * 60 + minute
            editedAlarm.time = time
            // Saving always enables the alarm, even if it was disabled before.
            editedAlarm.enable = 1

            // The repeat string is a leading flag digit followed by one digit per checkbox. Once
            // is all zeros and everyday is all ones.
            if (viewBinding.once.isChecked) {
                editedAlarm.repeatValue = "00000000"
            } else if (viewBinding.everyday.isChecked) {
                editedAlarm.repeatValue = "11111111"
            } else {
                // "1" followed by one digit per checkbox
                val builder = StringBuilder()
                // If only the first checkbox is ticked, the result is "11" followed by a "0" for
                // each remaining box. If nothing is ticked at all, the result is "1" followed by
                // zeros.
                builder.append("1")
                viewBinding.checkBoxLayout.forEach {
                    it as CheckBox
                    builder.append(if (it.isChecked) "1" else "0")
                }
                editedAlarm.repeatValue = builder.toString()
            }
            callback?.invoke(editedAlarm, false)
            dismiss()
        }
        viewBinding.delete.setOnClickListener {
            callback?.invoke(alarm, true)
            dismiss()
        }
    }

    override fun fillData() {
        setupWheels()
        alarm?.also { alarm ->
            alarm.repeatValue?.also {
                // Decoding mirrors the save step: a leading '0' means once, all '1's means
                // everyday, and otherwise each digit after the first sets the checkbox at the same
                // index.
                if (it.first().toString() == "0") {
                    viewBinding.once.isChecked = true
                } else {
                    val isAllOne = it.all { char -> char.toString() == "1" }
                    if (isAllOne) {
                        viewBinding.everyday.isChecked = true
                    } else {
                        val repeat = it.substring(1, it.length)
                        repeat.forEachIndexed { index, c ->
                            val checkBox = viewBinding.checkBoxLayout.getChildAt(index) as CheckBox
                            checkBox.isChecked = c.toString() == "1"
                        }
                    }
                }
            }
        }
        // Only an existing alarm can be deleted.
        viewBinding.delete.isVisible = alarm != null
    }

    private fun setupWheels() {
        // Splits stored minutes back into wheel positions: 450 gives hour 7 and minute 30. With no
        // alarm, both wheels start at 12.
        val hour: Int = alarm?.let { it.time / 60 } ?: 12
        val minute: Int = alarm?.let { it.time % 60 } ?: 12

        viewBinding.hourPicker.apply {
            this.setTextSize(20f)
            setTextColorCenter(getColorCompat(R.color.colorPrimary))
            setItemsVisibleCount(5)
            setAlphaGradient(true)
            setCyclic(true)
            this.adapter = ArrayWheelAdapter((0..23).toMutableList())
            this.currentItem = hour
            requestLayout()
        }
        viewBinding.minutePicker.apply {
            this.setTextSize(20f)
            setTextColorCenter(getColorCompat(R.color.colorPrimary))
            setItemsVisibleCount(5)
            setAlphaGradient(true)
            setCyclic(true)
            this.adapter = ArrayWheelAdapter((0..59).toMutableList())
            this.currentItem = minute
            requestLayout()
        }
    }

    /**
     * Inflates the dialog's view binding from the fragment's context.
     */
    override fun initBinding() = DialogIw36SeriesAlarmEditBinding.inflate(LayoutInflater.from(requireContext()))
}
