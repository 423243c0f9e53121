/*
 * Shows and edits a device's raise-wrist screen-wake settings: a master switch, an all-day switch
 * and a start/stop time window. The values persist in an MMKV store. initViews loads them into the
 * views, and initData wires the listeners. The time pickers reject a start later than the stop.
 * Saving writes the store, builds a RaiseWristSettings, sends it through
 * SSeriesBleService.setRaiseWrist and pops the screen. Parsing and formatting of time text are
 * delegated to the host SSeriesDeviceSettingsActivity.
 */
package com.zenvolix.xintai.module.connect.sSeries

import model.RaiseWristSettings
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.TimePickerDialogFragment
import com.zenvolix.xintai.databinding.FragmentSSeriesRaiseWristWakeBinding
import com.tencent.mmkv.MMKV
import app.session2.booleanPref
import app.session2.intPref
import app.util4.Toaster
import utils.hourOfDay
import utils.minute
import java.util.Calendar

/**
 * 抬腕亮屏
 */
class SSeriesRaiseWristWakeFragment : CommonVBFragment<FragmentSSeriesRaiseWristWakeBinding>() {
    /**
     * The cast runs lazily on first use, so a host of any other activity type fails with
     * ClassCastException only when a time is parsed or formatted.
     */
    private val settingsActivity: SSeriesDeviceSettingsActivity by lazy { supportActivity as SSeriesDeviceSettingsActivity }

    private val store = MMKV.mmkvWithID("raise_wrist_data")
    private var isOn: Boolean by store.booleanPref("isOn", true)
    /**
     * True means a limited time window applies; the UI shows the opposite as the all-day switch.
     */
    private var isHasRange: Boolean by store.booleanPref("is_has_range", false)
    private var startHour: Int by store.intPref("start_hour", 9)
    private var startMinute: Int by store.intPref("start_minute", 0)
    private var stopHour: Int by store.intPref("stop_hour", 23)
    private var stopMinute: Int by store.intPref("stop_minute", 0)

    /**
     * Enablement cascades from the switches: the master switch gates all-day, and both gate the
     * time rows. For example, with the master on and all-day on, the start and stop rows are
     * disabled and dimmed to 0.5.
     */
    private fun updateViewStates() {
        binding.allDayLayout.isEnabled = binding.functionToggle.isChecked
        binding.allDayToggle.isEnabled = binding.functionToggle.isChecked
        binding.allDayLayout.alpha = if (binding.functionToggle.isChecked) 1f else 0.5f
        binding.startLayout.isEnabled = binding.allDayLayout.isEnabled && binding.allDayToggle.isChecked.not()
        binding.startLayout.alpha =
            if (!binding.allDayLayout.isEnabled || binding.allDayToggle.isChecked) 0.5f else 1f
        binding.stopLayout.isEnabled = binding.startLayout.isEnabled
        binding.stopLayout.alpha = binding.startLayout.alpha
    }

    override fun initBinding() = FragmentSSeriesRaiseWristWakeBinding.inflate(layoutInflater)

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }

        binding.functionToggle.setOnClickListener {
            updateViewStates()
        }
        binding.allDayToggle.setOnClickListener {
            updateViewStates()
        }
        binding.startLayout.setOnClickListener {
            // Both calendars keep today's date and the current seconds, and only hour and minute
            // are overwritten, so every comparison below is within one day.
            val start = Calendar.getInstance()
            val end = Calendar.getInstance()
            start.hourOfDay = settingsActivity.parseHour(binding.startTime.text.toString())
            start.minute = settingsActivity.parseMinute(binding.startTime.text.toString())
            end.hourOfDay = settingsActivity.parseHour(binding.stopTime.text.toString())
            end.minute = settingsActivity.parseMinute(binding.stopTime.text.toString())
            TimePickerDialogFragment.show(parentFragmentManager, start) {
                // Equal times pass. With a stop of 08:00, picking 09:00 shows the error and leaves
                // the start text unchanged.
                if (end.timeInMillis < it.time) {
                    Toaster.showMessage(R.string.start_or_end_time_error)
                    return@show
                }
                start.timeInMillis = it.time
                binding.startTime.text = settingsActivity.formatTime(start.hourOfDay, start.minute)
            }
        }
        binding.stopLayout.setOnClickListener {
            val start = Calendar.getInstance()
            val end = Calendar.getInstance()
            start.hourOfDay = settingsActivity.parseHour(binding.startTime.text.toString())
            start.minute = settingsActivity.parseMinute(binding.startTime.text.toString())
            end.hourOfDay = settingsActivity.parseHour(binding.stopTime.text.toString())
            end.minute = settingsActivity.parseMinute(binding.stopTime.text.toString())
            TimePickerDialogFragment.show(parentFragmentManager, end) {
                // This mirrors the start check: a stop earlier than the start is refused.
                if (start.timeInMillis > it.time) {
                    Toaster.showMessage(R.string.start_or_end_time_error)
                    return@show
                }
                end.timeInMillis = it.time
                binding.stopTime.text = settingsActivity.formatTime(end.hourOfDay, end.minute)
            }
        }
        // The store is written before the command is sent. The time window is stored and sent even
        // when all-day is on, with isScheduled false.
        binding.saveSetting.setOnClickListener {
            isOn = binding.functionToggle.isChecked
            isHasRange = !binding.allDayToggle.isChecked
            startHour = settingsActivity.parseHour(binding.startTime.text.toString())
            startMinute = settingsActivity.parseMinute(binding.startTime.text.toString())
            stopHour = settingsActivity.parseHour(binding.stopTime.text.toString())
            stopMinute = settingsActivity.parseMinute(binding.stopTime.text.toString())
            val settings = RaiseWristSettings()
            settings.isEnabled = isOn
            settings.isScheduled = isHasRange
            settings.startHour = startHour
            settings.startMinute = startMinute
            settings.endHour = stopHour
            settings.endMinute = stopMinute
            SSeriesBleService.setRaiseWrist(settings)
            Toaster.showMessage(R.string.save_successful)
            pop()
        }
    }

    override fun initViews() {
        viewCollapseAppBarBinding = binding.collapseAppBar
        setTitleRes(R.string.raise_wrist_to_turn_on)
        binding.functionToggle.isChecked = isOn
        // The all-day switch is the negation of the stored range flag.
        binding.allDayToggle.isChecked = isHasRange.not()
        binding.startTime.text = settingsActivity.formatTime(startHour, startMinute)
        binding.stopTime.text = settingsActivity.formatTime(stopHour, stopMinute)
        // This must run after the switches are set, so enablement reflects the loaded values
        // rather than the layout defaults.
        updateViewStates()
    }
}
