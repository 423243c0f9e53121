/*
 * Edits or creates one alarm in a dialog with weekday checkboxes, hour and minute wheels, and a
 * reminder text. The caller must pass the alarm and the callbacks through the setters before the
 * dialog builds its views, because initData and setupWheels read those fields at that point.
 * Saving turns the checkboxes into a string of '1' and '0' characters, checks it and the text,
 * builds a new TwAlarm and hands it to the save callback. Deleting asks for confirmation first,
 * and both paths then dismiss the dialog.
 */
package com.zenvolix.xintai.module.connect.bpSeries

import android.view.View
import android.widget.CheckBox
import androidx.core.view.children
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.DialogFragmentBpSeriesAlarmBinding
import com.zenvolix.xintai.entity.TwAlarm
import com.zenvolix.xintai.tools.showAlertOnDialog
import com.zenvolix.xintai.tools.showErrorToastRes
import toast.getThemeColor

class BPSeriesAlarmDialogFragment : CommonVBDialogFragment<DialogFragmentBpSeriesAlarmBinding>() {

    private var alarm: TwAlarm? = null
    private var enabled = false
    private var deleteCallback: (() -> Unit)? = null
    private var saveCallback: ((TwAlarm) -> Unit)? = null

    override fun initBinding(): DialogFragmentBpSeriesAlarmBinding =
        DialogFragmentBpSeriesAlarmBinding.inflate(layoutInflater)

    override fun initData() {
        setupWheels()

        // Delete is only offered when an existing alarm was passed in, since a new one has nothing
        // to remove.
        viewBinding.delete.visibility = if (alarm != null) View.VISIBLE else View.GONE
        viewBinding.remindContent.setText(alarm?.content)

        // Set week checkboxes
        val repeat = alarm?.weeks
        // Every child of the layout is cast to CheckBox, so any other child type there throws. The
        // character at each position of weeks drives the checkbox at the same position, so with
        // seven boxes "1000001" checks only the first and last.
        val checkBoxes = viewBinding.checkBoxLayout.children.map { it as CheckBox }.toList()
        checkBoxes.forEachIndexed { index, checkBox ->
            checkBox.isChecked = repeat != null && repeat[index] == '1'
        }

        // The wheels list values starting at 0, so the item index equals the hour or minute, and a
        // new alarm starts at 12:30.
        viewBinding.hourPicker.currentItem = alarm?.hour ?: 12
        viewBinding.minutePicker.currentItem = alarm?.minute ?: 30
    }

    override fun setupListeners() {
        viewBinding.saveSetting.setOnClickListener {
            // There is one character per checkbox in layout order, so checking the first and third
            // of four boxes gives "1010", the same format initData reads back.
            val repeat = buildString {
                viewBinding.checkBoxLayout.children.forEach { v ->
                    append(if ((v as CheckBox).isChecked) "1" else "0")
                }
            }
            if (!repeat.contains("1")) {
                showErrorToastRes(R.string.plz_set_repeat_mode)
                return@setOnClickListener
            }

            if (viewBinding.remindContent.text.toString().isEmpty()) {
                showErrorToastRes(R.string.plz_input_remark)
                return@setOnClickListener
            }

            // A fresh TwAlarm is built even when editing, with 0 and true fixed for its first two
            // fields.
            val alarm =
                TwAlarm(
                    0,
                    true,
                    weeks = repeat,
                    hour = viewBinding.hourPicker.currentItem,
                    minute = viewBinding.minutePicker.currentItem,
                    content = viewBinding.remindContent.text.toString(),
                )

            saveCallback?.invoke(alarm)
            dismiss()
        }

        viewBinding.delete.setOnClickListener {
            showAlertOnDialog(
                R.string.confirm_delete_alarm,
                {
                    deleteCallback?.invoke()
                    dismiss()
                },
            )
        }
    }

    /**
     * Both wheels are cyclic, show five rows and tint the center item with the theme's primary
     * color.
     */
    private fun setupWheels() {
        // Hours 0-23
        viewBinding.hourPicker.apply {
            setTextSize(20f)
            setTextColorCenter(getThemeColor(requireActivity(), R.attr.colorPrimary))
            setItemsVisibleCount(5)
            setAlphaGradient(true)
            setCyclic(true)
            setAdapter(ArrayWheelAdapter((0..23).toMutableList()))
            currentItem = alarm?.hour ?: 12
            requestLayout()
        }

        // Minutes 0-59
        viewBinding.minutePicker.apply {
            setTextSize(20f)
            setTextColorCenter(getThemeColor(requireActivity(), R.attr.colorPrimary))
            setItemsVisibleCount(5)
            setAlphaGradient(true)
            setCyclic(true)
            setAdapter(ArrayWheelAdapter((0..59).toMutableList()))
            currentItem = alarm?.minute ?: 30
            requestLayout()
        }
    }

    fun setAlarm(alarm: TwAlarm?) {
        this.alarm = alarm
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setDeleteCallback(deleteCallback: (() -> Unit)?) {
        this.deleteCallback = deleteCallback
    }

    fun setSaveCallback(saveCallback: ((TwAlarm) -> Unit)?) {
        this.saveCallback = saveCallback
    }
}
