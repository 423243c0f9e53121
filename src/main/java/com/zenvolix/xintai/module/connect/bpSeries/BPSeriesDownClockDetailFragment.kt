/*
 * Edits one alarm from a list passed in the fragment arguments and sends the whole list back
 * through BPSeriesNetWorkService. The selected entry is copied into a new FSeriesAlarm. Its time
 * fills two cyclic wheels, and its repeat mode sets either the once/everyday toggles or the
 * per-day checkboxes. Click listeners keep those three choices mutually exclusive. Saving reads
 * the widgets back into the copy, replaces the list entry, serialises the list and sends it inside
 * runTask, then reports RESULT_OK and pops.
 */
package com.zenvolix.xintai.module.connect.bpSeries

import android.app.Activity
import android.widget.CheckBox
import androidx.core.view.forEach
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentAlarmDetailBinding
import com.zenvolix.xintai.entity.FSeriesAlarm
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showToastWithIconRes
import app.util4.AppLogger
import app.util4.Toaster
import util.getThemeColor
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter

class BPSeriesDownClockDetailFragment : CommonVBFragment<FragmentAlarmDetailBinding>() {

    /**
     * Falls back to 0 when no arguments are set, so without an index the first alarm is edited.
     */
    private val argIndex by lazy {
        arguments?.getInt("arg1") ?: 0
    }

    private val alarms by lazy {
        arguments?.getParcelableArrayList<FSeriesAlarm>("arg2")
    }

    private val alarm by lazy {
        // Builds a fresh object from the entry's origin, so edits reach the list only when save
        // writes this copy back at argIndex.
        FSeriesAlarm(alarms?.get(argIndex)?.origin)
    }


    private fun initWheels() {
        // Expects "HH:mm"; a missing or non-numeric part falls back to 12 or 30, so "07:x" gives 7
        // and 30.
        val times = alarm.time?.split(":")
        val h = times?.getOrNull(0)?.toIntOrNull() ?: 12
        val m = times?.getOrNull(1)?.toIntOrNull() ?: 30
        binding.hourPicker.apply {
            setTextSize(20f)
            setTextColorCenter(
                getThemeColor(
                    supportActivity, R.attr.colorPrimary
                )
            )
            setItemsVisibleCount(5)
            setAlphaGradient(true)
            setCyclic(true)

            adapter = ArrayWheelAdapter<Int>((0..23).toMutableList())

            // The adapter holds 0..23 in order, so the item index equals the hour.
            currentItem = h

            requestLayout()


        }
        binding.minutePicker.apply {
            setTextSize(20f)
            setTextColorCenter(
                getThemeColor(
                    supportActivity, R.attr.colorPrimary
                )
            )
            setItemsVisibleCount(5)
            setAlphaGradient(true)
            setCyclic(true)

            // Same layout as the hours: index equals the minute for 0..59.
            adapter = ArrayWheelAdapter<Int>((0..59).toMutableList())
            currentItem = m
            requestLayout()
        }
    }


    override fun initBinding(): FragmentAlarmDetailBinding {
        return FragmentAlarmDetailBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        setTitleRes(R.string.down_settings)
        initWheels()
        // Mode "1" and "2" clear all days; mode "3" restores them from repeatDate; any other value
        // leaves the widgets untouched.
        when (alarm.repeatMode) {
            "1" -> {
                binding.once.isChecked = true
                binding.everyday.isChecked = false
                clearCheckBoxes()
            }

            "2" -> {
                binding.once.isChecked = false
                binding.everyday.isChecked = true
                clearCheckBoxes()
            }

            "3" -> {
                binding.once.isChecked = false
                binding.everyday.isChecked = false
                // Each character maps to the checkbox at the same child position, and '1' checks
                // it, so repeatDate must not be longer than the number of children.
                alarm.repeatDate?.indices?.forEach { index ->
                    binding.checkBoxLayout.getChildAt(index)
                        .let { it as CheckBox }
                        .isChecked = alarm.repeatDate!![index] == '1'
                }
            }
        }
    }

    private fun clearCheckBoxes() {
        binding.checkBoxLayout.forEach {
            (it as CheckBox).isChecked = false
        }
    }

    /**
     * One character per checkbox in layout order, the format initViews reads; checking the first
     * and third of seven gives "1010000".
     */
    private fun buildRepeatDate(): String {
        return buildString {
            binding.checkBoxLayout.forEach {
                this.append(if ((it as CheckBox).isChecked) "1" else "0")
            }
        }
    }

    // "1" = once, "2" = every day, "3" = the days checked in checkBoxLayout
    private fun getRepeatMode3(): String {
        // If both toggles were somehow checked, "once" wins.
        return if (binding.once.isChecked) {
            "1"
        } else if (binding.everyday.isChecked) {
            "2"
        } else {
            "3"
        }
    }

    private fun getTimeString(): String {
        val h = binding.hourPicker.currentItem
        val m = binding.minutePicker.currentItem
        // Pads each part to two digits, so hour 7 and minute 5 give "07:05".
        return "${if (h < 10) "0$h" else h}:${if (m < 10) "0$m" else m}"
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        binding.once.setOnClickListener {
            binding.everyday.isChecked = false
            clearCheckBoxes()
        }
        binding.everyday.setOnClickListener {
            binding.once.isChecked = false
            clearCheckBoxes()
        }
        binding.checkBoxLayout.forEach {
            // Tapping any day clears both toggles, so getRepeatMode3 then yields "3".
            it.setOnClickListener {
                binding.once.isChecked = false
                binding.everyday.isChecked = false
            }
        }
        binding.saveSetting.setOnClickListener {
            val time = getTimeString()
            val repeatMode = getRepeatMode3()
            // Only mode "3" keeps a day string; with no day checked, save stops before the alarm
            // or list is changed.
            if (repeatMode != "3") {
                alarm.repeatDate = null
            } else {
                val repeatDate = buildRepeatDate()
                if (repeatDate.contains("1").not()) {
                    Toaster.showText(R.string.plz_set_repeat_mode)
                    return@setOnClickListener
                }
                alarm.repeatDate = repeatDate
            }
            alarm.time = time
            alarm.repeatMode = repeatMode
            // The edited copy replaces its entry first because the entire list is serialised and
            // sent, not only this alarm.
            alarms?.set(argIndex, alarm)
            alarms?.let { list ->
                var rawStringArray = FSeriesAlarm.toRawStringArray(list)
                AppLogger.log(javaClass.simpleName, rawStringArray.contentToString())
                runTask(
                    {
                        // If this call throws, the success toast, the result and pop() are
                        // skipped; the third and fourth lambdas show and dismiss the progress
                        // dialog around the task.
                        BPSeriesNetWorkService.setAlarmClock(rawStringArray)
                        showToastWithIconRes(
                            R.string.save_successful,
                            R.drawable.ic_done
                        )
                        setFragmentResult(
                            Activity.RESULT_OK,
                            null
                        )
                        pop()
                    },
                    null,
                    {
                        showProgressDialog(R.string.operating)
                    },
                    {
                        dismissProgressDialog()
                    }
                )
            }
        }
    }
}
