/*
 * Edits a sedentary reminder made of two daily time windows, a reminder interval in minutes, a
 * seven-day repeat bitmask and an on/off switch. The fields start from DeviceSettingsCache,
 * initViews renders them into the layout, and the listeners in initData validate each edit and
 * write it back into the fields. Saving checks that the windows don't overlap and sends everything
 * through ASeriesBleService.setSitReminder inside runTask. Only after the device reports success
 * does it store the values in DeviceSettingsCache and pop the screen.
 */
package com.zenvolix.xintai.module.connect.aSeries

import android.annotation.SuppressLint
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.forEach
import androidx.core.view.forEachIndexed
import app.session2.DeviceSettingsCache
import app.util4.Toaster
import util.formatMillis
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.TimePickerDialogFragment
import com.zenvolix.xintai.databinding.FragmentASeriesLongSeatBinding
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.alwaysGetGesture
import com.zenvolix.xintai.tools.toBinaryBits

@SuppressLint("SetTextI18n")
class ASeriesLongSeatSettingFragment : CommonVBFragment<FragmentASeriesLongSeatBinding>() {
    /**
     * Each time is a two-element [hour, minute] array; the save path reads indexes 0 and 1
     * directly.
     */
    private var startTime1: IntArray = DeviceSettingsCache.loadASeriesSettings().sedentaryAlarmStartTime1
    private var endTime1: IntArray = DeviceSettingsCache.loadASeriesSettings().sedentaryAlarmEndTime1
    private var startTime2: IntArray = DeviceSettingsCache.loadASeriesSettings().sedentaryAlarmStartTime2
    private var endTime2: IntArray = DeviceSettingsCache.loadASeriesSettings().sedentaryAlarmEndTime2
    private var intervalTime: Int = DeviceSettingsCache.loadASeriesSettings().sedentaryAlarmIntervalTime
    /**
     * Day bitmask where bit i belongs to the checkbox at index i in checkBoxLayout, and 127 (all
     * seven bits set) means every day.
     */
    private var repeat: Int = DeviceSettingsCache.loadASeriesSettings().sedentaryRepeat
    private var switchOn: Boolean = DeviceSettingsCache.loadASeriesSettings().sedentarySwitch

    override fun initBinding(): FragmentASeriesLongSeatBinding {
        return FragmentASeriesLongSeatBinding.inflate(layoutInflater)
    }

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }
        viewBinding.switchToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            switchOn = isChecked
        }

        viewBinding.startLayout1.setOnClickListener {
            TimePickerDialogFragment.show(parentFragmentManager) { date ->
                previousTime = viewBinding.startTime1.text
                viewBinding.startTime1.text = date.time.formatMillis("HH:mm")

                // On failure the check has already shown a toast; only the label is restored, so
                // startTime1 keeps its last valid value.
                if (!checkTime1Order()) {
                    viewBinding.startTime1.text = previousTime
                } else {
                    startTime1 = viewBinding.startTime1.parseTime()
                }
            }
        }
        // Same save, write, check and restore sequence, validated against the first window's
        // start.
        viewBinding.endLayout1.setOnClickListener {
            TimePickerDialogFragment.show(parentFragmentManager) { date ->
                previousTime = viewBinding.endTime1.text
                viewBinding.endTime1.text = date.time.formatMillis("HH:mm")

                if (!checkTime1Order()) {
                    viewBinding.endTime1.text = previousTime
                } else {
                    endTime1 = viewBinding.endTime1.parseTime()
                }
            }
        }
        // The second window is checked only against its own end time here; overlap with the first
        // window waits until save.
        viewBinding.startLayout2.setOnClickListener {
            TimePickerDialogFragment.show(parentFragmentManager) { date ->
                previousTime = viewBinding.startTime2.text
                viewBinding.startTime2.text = date.time.formatMillis("HH:mm")

                if (!checkTime2Order()) {
                    viewBinding.startTime2.text = previousTime
                } else {
                    startTime2 = viewBinding.startTime2.parseTime()
                }
            }
        }
        viewBinding.endLayout2.setOnClickListener {
            TimePickerDialogFragment.show(parentFragmentManager) { date ->
                previousTime = viewBinding.endTime2.text
                viewBinding.endTime2.text = date.time.formatMillis("HH:mm")

                if (!checkTime2Order()) {
                    viewBinding.endTime2.text = previousTime
                } else {
                    endTime2 = viewBinding.endTime2.parseTime()
                }
            }
        }

        // The ruler reports a float, which is truncated to whole minutes for both the label and
        // the stored interval.
        viewBinding.intervalRulerView.setOnValueChangedListener { value ->
            viewBinding.minute.text = value.toInt().toString()
            intervalTime = value.toInt()
        }
        // Unchecking returns early and leaves repeat unchanged, because only the day-click
        // listener unchecks this box and it sets repeat itself. Checking sets all seven bits and
        // clears the day boxes; setting isChecked in code does not fire their click listeners.
        viewBinding.everyDay.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isChecked) {
                return@setOnCheckedChangeListener
            }
            repeat = 127
            viewBinding.checkBoxLayout.forEach {
                (it as CheckBox).isChecked = false
            }
        }

        viewBinding.checkBoxLayout.forEachIndexed { index, view ->
            val checkbox = view as CheckBox
            // Only user clicks reach this listener, so isChecked already holds the box's new
            // state.
            checkbox.setOnClickListener {
                if (viewBinding.everyDay.isChecked || (checkbox.isChecked && repeat >= 127)) {
                    // While "every day" is on, or was just turned off, the mask is 127. Start again
                    // from 0 so the clicked day is not added on top of it. For example, clicking
                    // index 2 gives 0 + 4 = 4.
                    repeat = 0
                }
                // each checkbox toggles its own day bit in the repeat mask
                val bitValue = if (checkbox.isChecked) {
                    (1 shl index)
                } else {
                    -(1 shl index)
                }
                // For example, with days 0 and 2 set the mask is 5; unchecking day 2 gives 5 - 4 =
                // 1.
                repeat += bitValue
                // When the last day is unchecked the mask reaches 0, so "every day" is checked
                // again, and its listener then sets repeat to 127.
                val notSelected = repeat == 0
                viewBinding.everyDay.isChecked = notSelected
            }
        }

        viewBinding.saveSetting.setOnClickListener {
            // Overlap between the two windows is validated only here; each time pick checks only
            // its own window's order.
            if (checkNoOverlap()) {
                runTask({
                    // The switch occupies bit 7 above the day bits, so repeat 5 with the switch on
                    // is sent as 133, and 127 as 255.
                    val success = ASeriesBleService.setSitReminder(
                        startTime1[0],
                        startTime1[1],
                        endTime1[0],
                        endTime1[1],
                        startTime2[0],
                        startTime2[1],
                        endTime2[0],
                        endTime2[1],
                        intervalTime,
                        // bit 7 carries the reminder switch
                        if (switchOn) (repeat + 0b10000000) else repeat
                    )
                    // On failure nothing is cached and the screen stays open.
                    if (!success) {
                        Toaster.showMessage(R.string.set_sedentary_error)
                        return@runTask
                    }
                    // Only the sedentary fields are overwritten, so every other value in the
                    // loaded settings is written back as it was loaded.
                    val localSettings = DeviceSettingsCache.loadASeriesSettings()
                    localSettings.sedentaryAlarmStartTime1 = startTime1
                    localSettings.sedentaryAlarmEndTime1 = endTime1
                    localSettings.sedentaryAlarmStartTime2 = startTime2
                    localSettings.sedentaryAlarmEndTime2 = endTime2
                    localSettings.sedentaryAlarmIntervalTime = intervalTime
                    localSettings.sedentaryRepeat = repeat
                    localSettings.sedentarySwitch = switchOn
                    DeviceSettingsCache.setASeriesSettings(localSettings)
                    Toaster.showMessage(R.string.commit_succeeded)
                    pop()
                })
            }
        }
    }

    /**
     * Holds a label's text just before a picker overwrites it; all four pickers share it, and each
     * restores from it within the same callback.
     */
    private var previousTime: CharSequence = String()

    override fun initViews() {
        // initData attaches the back listener through this binding with safe calls, so no listener
        // is attached while it is null.
        viewCollapseAppBarBinding = viewBinding.collapseAppBar
        setTitleRes(R.string.long_seat_setting)
        viewBinding.startTime1.text = startTime1.formatTime()
        viewBinding.endTime1.text = endTime1.formatTime()
        viewBinding.startTime2.text = startTime2.formatTime()
        viewBinding.endTime2.text = endTime2.formatTime()
        viewBinding.minute.text = intervalTime.toString()
        viewBinding.switchToggle.isChecked = switchOn
        
        // Bounds the interval ruler to 30 to 240 minutes, starting at the stored value.
        viewBinding.intervalRulerView.setRange(
            30f, 240f, intervalTime, 1f, 10
        )
        viewBinding.intervalRulerView.alwaysGetGesture()

        // Masks of 127 or more show only "every day", and the day boxes keep their layout state.
        if (repeat >= 127) {
            viewBinding.everyDay.isChecked = true
        } else {
            // pad to seven days; the list starts with the highest bit
            val bits = repeat.toBinaryBits()
            while (bits.size < 7) {
                bits.add(0, 0)
            }
            // bits[i] holds bit 6 - i, so with seven children it goes to child childCount - 1 - i.
            // For 5 that checks children 0 and 2, matching the 1 shl index used by the click
            // listener.
            for (i in 0 until viewBinding.checkBoxLayout.childCount) {
                val children: CheckBox =
                    viewBinding.checkBoxLayout.getChildAt(viewBinding.checkBoxLayout.childCount - 1 - i) as CheckBox
                children.isChecked = (bits[i] == 1)
            }
        }
    }

    /**
     * Start must be strictly before end, so equal times are rejected and a window cannot cross
     * midnight; for example 08:00 (480) to 12:00 (720) passes.
     */
    private fun checkTime1Order(): Boolean {
        if (viewBinding.startTime1.parseMinutes() < viewBinding.endTime1.parseMinutes()) {
            return true
        }
        Toaster.showMessage(R.string.start_or_end_time_error)
        return false
    }

    private fun checkTime2Order(): Boolean {
        if (viewBinding.startTime2.parseMinutes() < viewBinding.endTime2.parseMinutes()) {
            return true
        }
        Toaster.showMessage(R.string.start_or_end_time_error)
        return false
    }

    /**
     * One window must end strictly before the other begins. For example, 09:00–12:00 and
     * 12:00–18:00 fail, because 720 < 720 and 1080 < 540 are both false.
     */
    private fun checkNoOverlap(): Boolean {
        if (viewBinding.endTime1.parseMinutes() < viewBinding.startTime2.parseMinutes()) {
            return true
        }
        if (viewBinding.endTime2.parseMinutes() < viewBinding.startTime1.parseMinutes()) {
            return true
        }
        Toaster.showMessage(R.string.long_seat_time_rang_overlapping)
        return false
    }

    /**
     * Returns an empty string unless the array holds exactly an hour and a minute; single digits
     * get a leading zero, so [8, 5] becomes "08:05".
     */
    private fun IntArray.formatTime(): String {
        if (size != 2) {
            return ""
        }
        val hour = if (get(0) > 9) get(0).toString() else "0${get(0)}"
        val minute = if (get(1) > 9) get(1).toString() else "0${get(1)}"
        return "$hour:$minute"
    }

    /**
     * Expects "HH:mm" text as written by formatTime or formatMillis, so "13:45" gives [13, 45].
     */
    private fun TextView.parseTime(): IntArray {
        val split = text.split(":")
        return intArrayOf(split[0].toInt(), split[1].toInt())
    }

    /**
     * Converts the label to minutes since midnight for ordering, so "13:45" gives 13 * 60 + 45 =
     * 825.
     */
    private fun TextView.parseMinutes(): Int {
        val split = text.split(":")
        val h = split[0].toInt()
        val m = split[1].toInt()
        return h * 60 + m
    }
}
