/*
 * Edits an F-series device's sedentary reminder. The setting is a string of the form "week
 * bits,interval minutes,range1,range2". loadSettings parses the cached string into the views.
 * initData wires a time picker, an interval ruler and week checkboxes. On save, the four parts are
 * rebuilt and passed to DeviceCommandService. weekMask is shared by loadSettings, the checkbox
 * listeners and the save step. Each picked time is checked at once, but the two ranges are checked
 * against each other only on save.
 */
package com.zenvolix.xintai.module.connect.fSeries

import android.widget.CheckBox
import android.widget.TextView
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.TimePickerDialogFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesSedentarySettingBinding
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.toBinaryBits
import app.config.DeviceCommandService
import app.session2.DeviceSettingsCache
import app.util4.Toaster
import toast.formatMillis

class FSeriesSedentarySettingFragment(
) : CommonVBFragment<FragmentFSeriesSedentarySettingBinding>() {
    // Bit mask of the selected week days, first day in the highest of 7 bits
    private var weekMask: Int = 0

    // Previous time text, restored when a picked time fails validation
    private var savedTime: CharSequence = ""
    override fun initViews() {
        // Keeps the toolbar binding so initData can attach the back action to its left button.
        viewCollapseAppBarBinding = binding.collapsingToolbar
        setTitleRes(R.string.sedentary_remind_setting)
        loadSettings()
    }

    private fun loadSettings() {
        val settings = DeviceSettingsCache.fSettings?.sedentary
        val default = "1111111,30,08:00-12:00,14:00-20:00"
        // The cached value is used only when it is exactly as long as the 34-character default and
        // has four comma parts. Otherwise, including null, the default is used. For example,
        // "1111111,5,08:00-12:00,14:00-20:00" is 33 characters long, so it falls back to the
        // default.
        val value = if (settings != null && settings.length == default.length && settings.split(",").size == 4) {
            settings
        } else {
            default
        }
        val split = value.split(",")
        val timeSplit1 = split[2].split("-")
        binding.startTime1.setText(timeSplit1[0])
        binding.endTime1.setText(timeSplit1[1])
        val timeSplit2 = split[3].split("-")
        binding.startTime2.setText(timeSplit2[0])
        binding.endTime2.setText(timeSplit2[1])

        binding.minute.setText(split[1])
        binding.intervalRulerView.setRange(10f, 60f, split[1].toFloat(), 1f, 10)
        // When some day is off, each box takes its digit and the checked days add bit 6-i, so
        // "1010000" gives 64+16=80. When all seven digits are 1, only everyDay is checked and the
        // single boxes are left as they are.
        if (split[0].contains("0")) {
            val childCount = split[0].length
            for (i in 0 until childCount) {
                // Expects every child of checkBoxLayout to be a CheckBox, with at least as many
                // children as week digits, or the cast or lookup fails.
                val child = binding.checkBoxLayout.getChildAt(i) as CheckBox
                child.isChecked = split[0][i].toString() == "1"
                if (child.isChecked) {
                    weekMask += 1 shl (6 - i)
                }
            }
        } else {
            binding.everyDay.isChecked = true
            weekMask = 0b1111111
        }

    }

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener { supportActivity.onBackPressedSupport() }
        binding.startLayout1.setOnClickListener {
            TimePickerDialogFragment.show(parentFragmentManager) {
                // The new time is written first so checkSegment1 can read it from the view. If the
                // check fails, the earlier text is put back, so the views keep only valid times.
                savedTime = binding.startTime1.text
                binding.startTime1.text = it.time.formatMillis("HH:mm")
                if (!checkSegment1()) binding.startTime1.text = savedTime
            }
        }
        binding.endLayout1.setOnClickListener {
            TimePickerDialogFragment.show(parentFragmentManager) {
                savedTime = binding.endTime1.text
                binding.endTime1.text = it.time.formatMillis("HH:mm")
                if (!checkSegment1()) binding.endTime1.text = savedTime
            }
        }
        binding.startLayout2.setOnClickListener {
            TimePickerDialogFragment.show(parentFragmentManager) {
                savedTime = binding.startTime2.text
                binding.startTime2.text = it.time.formatMillis("HH:mm")
                if (!checkSegment2()) binding.startTime2.text = savedTime
            }
        }
        binding.endLayout2.setOnClickListener {
            TimePickerDialogFragment.show(parentFragmentManager) {
                savedTime = binding.endTime2.text
                binding.endTime2.text = it.time.formatMillis("HH:mm")
                if (!checkSegment2()) binding.endTime2.text = savedTime
            }
        }

        binding.intervalRulerView.setOnValueChangedListener {
            binding.minute.setText(it.toInt().toString())
        }

        binding.everyDay.setOnClickListener {
            // Checking everyDay sets all seven bits and clears the single boxes, so the two
            // choices never show together. Unchecking it leaves no day selected.
            if (binding.everyDay.isChecked) {
                weekMask = 0b1111111
                val childCount = binding.checkBoxLayout.childCount
                for (i in 0 until childCount) {
                    val child = binding.checkBoxLayout.getChildAt(i) as CheckBox
                    child.isChecked = false
                }
            } else {
                weekMask = 0
            }
        }

        val childCount = binding.checkBoxLayout.childCount
        for (i in 0 until childCount) {
            val child = binding.checkBoxLayout.getChildAt(i) as CheckBox
            child.setOnClickListener {
                // Leaving every-day mode starts from an empty mask, so only the clicked box
                // counts.
                if (binding.everyDay.isChecked) {
                    weekMask = 0
                    binding.everyDay.isChecked = false
                }
                // isChecked already holds the new state here, so checking box 2 adds 1 shl 4 = 16
                // and unchecking it takes 16 away.
                val step = if (child.isChecked) 1 else -1
                weekMask += step shl (6 - i)
            }
        }

        binding.saveSetting.setOnClickListener {
            if (checkOverlap()) {
                runTask({
                    val week = if (binding.everyDay.isChecked) {
                        "1111111"
                    } else {
                        // The bit list is padded with zeros at the front to seven digits, so a
                        // three-entry list gets four leading zeros.
                        val list = weekMask.toBinaryBits()
                        while (list.size < 7) {
                            list.add(0, 0)
                        }
                        val sb = StringBuilder()
                        list.forEach {
                            sb.append(it.toString())
                        }
                        sb.toString()
                    }
                    val minute = binding.minute.text.toString()
                    val timeRange1 = "${binding.startTime1.text}-${binding.endTime1.text}"
                    val timeRange2 = "${binding.startTime2.text}-${binding.endTime2.text}"

                    // The interval text and the HH:mm texts are sent as shown on screen. The toast
                    // and pop run only after this call returns inside the task.
                    DeviceCommandService.setSedentaryReminder(week, minute, timeRange1, timeRange2)
                    Toaster.showMessage(R.string.save_successful)
                    pop()
                }, null, {
                    showProgressDialog(R.string.operating)
                }, {
                    dismissProgressDialog()
                })
            }
        }

    }

    /**
     * Turns "HH:mm" text into minutes since midnight, so "14:30" gives 870. Text without a colon
     * or with non-digits throws.
     */
    fun TextView.parseMinutes(): Int {
        val split = this.text.split(":")
        return split[0].toInt() * 60 + split[1].toInt()
    }

    private fun checkSegment1(): Boolean {
        val startTime = binding.startTime1.parseMinutes()
        val endTime = binding.endTime1.parseMinutes()
        // Equal times are rejected too, so a range cannot be empty or run past midnight.
        if (startTime >= endTime) {
            Toaster.showMessage(R.string.start_or_end_time_error)
            return false
        }
        return true
    }

    private fun checkSegment2(): Boolean {
        val startTime = binding.startTime2.parseMinutes()
        val endTime = binding.endTime2.parseMinutes()
        if (startTime >= endTime) {
            Toaster.showMessage(R.string.start_or_end_time_error)
            return false
        }
        return true
    }

    private fun checkOverlap(): Boolean {
        val startTime1 = binding.endTime1.parseMinutes()
        val endTime1 = binding.startTime2.parseMinutes()
        // Passes when range one ends strictly before range two starts, for example 12:00 (720)
        // against 14:00 (840).
        if (startTime1 < endTime1) {
            return true
        }
        val endTime2Time = binding.endTime2.parseMinutes()
        val startTime2Time = binding.startTime1.parseMinutes()
        // It also passes when range two ends before range one starts. If range one's end equals
        // range two's start, neither test passes and this counts as overlapping.
        if (endTime2Time < startTime2Time) {
            return true
        }
        Toaster.showMessage(R.string.long_seat_time_rang_overlapping)
        return false
    }

    override fun initBinding(): FragmentFSeriesSedentarySettingBinding {
        return FragmentFSeriesSedentarySettingBinding.inflate(layoutInflater)
    }
}
