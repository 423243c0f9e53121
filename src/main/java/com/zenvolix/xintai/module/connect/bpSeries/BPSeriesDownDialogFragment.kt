/*
 * Lets the user create or edit a reminder built from an hour picked on two wheels, a weekday mask
 * taken from a row of check boxes and a text content, and, for an existing reminder, delete it.
 * The caller sets alarm and the two callbacks before the views are filled. fillData copies alarm
 * into the views. The save listener then builds a new TwAlarm from the views rather than changing
 * the one passed in, and hands it to saveCallback.
 */
package com.zenvolix.xintai.module.connect.bpSeries

import android.view.View
import android.widget.CheckBox
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.DialogFragmentBpSeriesDownBinding
import com.zenvolix.xintai.entity.TwAlarm
import com.zenvolix.xintai.tools.showAlertOnDialog
import com.zenvolix.xintai.tools.showErrorToastRes
import toast.getThemeColor

class BPSeriesDownDialogFragment : CommonVBDialogFragment<DialogFragmentBpSeriesDownBinding>() {

    var alarm: TwAlarm? = null
    var deleteCallback: (() -> Unit)? = null
    var saveCallback: ((TwAlarm) -> Unit)? = null
    var dirty = false

    /**
     * When alarm is null the dialog is in create mode: delete is hidden, the content is empty and
     * no day is checked.
     */
    override fun fillData() {
        setupWheelViews()

        binding.delete.visibility = alarm?.let { View.VISIBLE } ?: View.GONE
        val weeks = alarm?.weeks
        binding.remindContent.setText(alarm?.content)

        binding.checkBoxLayout.run {
            for (i in 0 until childCount) {
                val cb = getChildAt(i) as CheckBox
                // Check box i follows character i of weeks, and only '1' checks it; with seven
                // boxes, "1000001" checks the first and the last.
                cb.isChecked = weeks?.get(i) == '1'
            }
        }
    }


    fun setupWheelViews() {
        binding.hourPicker.run {
            setTextSize(20F)
            setTextColorCenter(getThemeColor(requireActivity(), R.attr.colorPrimary))
            setItemsVisibleCount(5)
            setAlphaGradient(true)
            //设置是否循环滚动
            setCyclic(true)
            setAdapter(ArrayWheelAdapter((0..23).toMutableList()))
            // The adapter starts at 0, so the item index is the hour itself; a new reminder starts
            // at 12.
            setCurrentItem(alarm?.hour ?: 12)
            requestLayout()
        }
        binding.minutePicker.run {
            setTextSize(20F)
            setTextColorCenter(getThemeColor(requireActivity(), R.attr.colorPrimary))
            setItemsVisibleCount(5)
            setAlphaGradient(true)
            //设置是否循环滚动
            setCyclic(true)
            // This wheel picks the end hour (kept in minute), so it runs 0..23 like the start hour.
            setAdapter(ArrayWheelAdapter((0..23).toMutableList()))
            // With no alarm the wheel starts at index 0.
            setCurrentItem(alarm?.minute ?: 0)
            requestLayout()
        }
    }

    override fun setupListeners() {
        binding.saveSetting.setOnClickListener {
            // Builds the same one-character-per-box mask that fillData reads, in child order; with
            // seven boxes and only the second checked it gives "0100000".
            val weekBuilder = StringBuilder()
            binding.checkBoxLayout.run {
                for (i in 0 until childCount) {
                    val cb = getChildAt(i) as CheckBox
                    weekBuilder.append(if (cb.isChecked) "1" else "0")
                }
            }
            // At least one day must be set; otherwise an error toast shows and the dialog stays
            // open.
            if (!weekBuilder.contains("1")) {
                showErrorToastRes(R.string.plz_set_repeat_mode)
                return@setOnClickListener
            }
            val content = binding.remindContent.text.toString()
            if (content.isEmpty()) {
                showErrorToastRes(R.string.plz_input_sitDown)
                return@setOnClickListener
            }

            // id falls back to 0 for a new reminder, and every save forces isEnable to true.
            val alarm = TwAlarm(
                id = alarm?.id ?: 0,
                isEnable = true,
                weeks = weekBuilder.toString(),
                hour = binding.hourPicker.currentItem,
                minute = binding.minutePicker.currentItem,
                content = binding.remindContent.text.toString()
            )

            // The dialog stores nothing itself; the callback receives the alarm before the dialog
            // closes.
            saveCallback?.invoke(alarm)
            dismiss()
        }

        binding.delete.setOnClickListener {
            // The delete callback runs only after the user confirms.
            showAlertOnDialog(
                R.string.confirm_delete_down,
                confirm = {
                    deleteCallback?.invoke()
                    dismiss()
                })
        }
    }

    override fun initBinding(): DialogFragmentBpSeriesDownBinding {
        return DialogFragmentBpSeriesDownBinding.inflate(layoutInflater)
    }
}
