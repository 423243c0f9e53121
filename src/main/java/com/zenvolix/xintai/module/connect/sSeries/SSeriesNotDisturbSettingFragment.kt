/*
 * Lets the user edit a do-not-disturb schedule, then stores it in an MMKV store and sends it to
 * the device through SSeriesBleService. The stored values fill the views once in initViews. After
 * that, the toggle states and time labels hold the working copy, and the stored fields are written
 * only when save is tapped. Times are kept as label text built by the host activity's formatTime
 * and read back with its parseHour and parseMinute, so that text format must round-trip.
 * refreshViewStates works out which rows are enabled from the two toggles.
 */
package com.zenvolix.xintai.module.connect.sSeries

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.TimePickerDialogFragment
import com.zenvolix.xintai.databinding.FragmentSSeriesRaiseWristWakeBinding
import com.tencent.mmkv.MMKV
import model.NotDisturbCommand
import app.session2.booleanPref
import app.session2.intPref
import app.util4.Toaster
import util.hourOfDay
import util.minute
import java.util.Calendar

class SSeriesNotDisturbSettingFragment : CommonVBFragment<FragmentSSeriesRaiseWristWakeBinding>() {

    /**
     * The host must be an SSeriesDeviceSettingsActivity, or the cast throws. Because it is lazy,
     * the cast runs on first use from the view callbacks, not when the fragment is built.
     */
    private val activity by lazy { supportActivity as SSeriesDeviceSettingsActivity }

    /**
     * Each pair below keeps the preference object and a var delegated to it under a key in this
     * store. By default the mode is off, covers all day, and has a 09:00 to 23:00 range.
     */
    private val mmkv: MMKV = MMKV.mmkvWithID("not_disturb_data")

    private val isOnProperty = mmkv.booleanPref("isOn", false)
    private var isOn by isOnProperty

    /**
     * This is the inverse of the all-day toggle, so the default false shows all-day as checked.
     */
    private val isHasRangeProperty = mmkv.booleanPref("is_has_range", false)
    private var isHasRange by isHasRangeProperty

    private val startHourProperty = mmkv.intPref("start_hour", 9)
    private var startHour by startHourProperty

    private val startMinuteProperty = mmkv.intPref("start_minute", 0)
    private var startMinute by startMinuteProperty

    private val stopHourProperty = mmkv.intPref("stop_hour", 23)
    private var stopHour by stopHourProperty

    private val stopMinuteProperty = mmkv.intPref("stop_minute", 0)
    private var stopMinute by stopMinuteProperty

    override fun initBinding(): FragmentSSeriesRaiseWristWakeBinding =
        FragmentSSeriesRaiseWristWakeBinding.inflate(layoutInflater)

    override fun initViews() {
        viewCollapseAppBarBinding = binding.collapseAppBar
        titleRes = R.string.not_disturb_mode_setting
        binding.functionToggle.isChecked = isOn
        binding.allDayToggle.isChecked = !isHasRange
        binding.startTime.text = activity.formatTime(startHour, startMinute)
        binding.stopTime.text = activity.formatTime(stopHour, stopMinute)
        refreshViewStates()
    }


    /**
     * Each layout reads the one set just before it, so the order matters. With the function off,
     * every row is disabled at alpha 0.5. With the function on and all-day off, the start and stop
     * rows are enabled at alpha 1.
     */
    private fun refreshViewStates() {
        binding.allDayLayout.run {
            isEnabled = binding.functionToggle.isChecked
            alpha = if (binding.functionToggle.isChecked) 1f else 0.5f
        }
        binding.allDayToggle.isEnabled = binding.functionToggle.isChecked

        binding.startLayout.run {
            isEnabled = binding.allDayLayout.isEnabled && !binding.allDayToggle.isChecked
            alpha = if (!binding.allDayLayout.isEnabled || binding.allDayToggle.isChecked) 0.5f else 1f
        }

        binding.stopLayout.run {
            isEnabled = binding.startLayout.isEnabled
            alpha = binding.startLayout.alpha
        }
    }

    override fun initData() {
        (viewCollapseAppBarBinding)?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }
        // The toggles only refresh the row states; nothing is stored until save.
        binding.functionToggle.setOnClickListener {
            refreshViewStates()
        }
        binding.allDayToggle.setOnClickListener {
            refreshViewStates()
        }
        binding.startLayout.setOnClickListener {
            // Both calendars get today's date plus the hour and minute from the labels, so the
            // check compares times of day. For example, with stop at 23:00, picking 23:30 as the
            // start is rejected and the label stays as it was. A start equal to the stop is
            // accepted.
            val startCalendar = Calendar.getInstance()
            val stopCalendar = Calendar.getInstance()
            startCalendar.hourOfDay = activity.parseHour(binding.startTime.text.toString())
            startCalendar.minute = activity.parseMinute(binding.startTime.text.toString())
            stopCalendar.hourOfDay = activity.parseHour(binding.stopTime.text.toString())
            stopCalendar.minute = activity.parseMinute(binding.stopTime.text.toString())
            TimePickerDialogFragment.show(parentFragmentManager, startCalendar) {
                if (stopCalendar.timeInMillis < it.time) {
                    Toaster.showMessage(R.string.start_or_end_time_error)
                    return@show
                }

                startCalendar.timeInMillis = it.time
                binding.startTime.text = activity.formatTime(startCalendar.hourOfDay, startCalendar.minute)
            }
        }
        binding.stopLayout.setOnClickListener {
            val startCalendar = Calendar.getInstance()
            val stopCalendar = Calendar.getInstance()
            startCalendar.hourOfDay = activity.parseHour(binding.startTime.text.toString())
            startCalendar.minute = activity.parseMinute(binding.startTime.text.toString())
            stopCalendar.hourOfDay = activity.parseHour(binding.stopTime.text.toString())
            stopCalendar.minute = activity.parseMinute(binding.stopTime.text.toString())
            TimePickerDialogFragment.show(parentFragmentManager, stopCalendar) {
                // This mirrors the start check: a stop earlier than the start is refused, and an
                // equal time passes.
                if (startCalendar.timeInMillis > it.time) {
                    Toaster.showMessage(R.string.start_or_end_time_error)
                    return@show
                }

                stopCalendar.timeInMillis = it.time
                binding.stopTime.text = activity.formatTime(stopCalendar.hourOfDay, stopCalendar.minute)
            }
        }
        binding.saveSetting.setOnClickListener {
            // The range shown on screen is stored even when all-day is selected, so a custom range
            // comes back the next time the screen opens.
            isOn = binding.functionToggle.isChecked
            isHasRange = !binding.allDayToggle.isChecked
            startHour = activity.parseHour(binding.startTime.text.toString())
            startMinute = activity.parseMinute(binding.startTime.text.toString())
            stopHour = activity.parseHour(binding.stopTime.text.toString())
            stopMinute = activity.parseMinute(binding.stopTime.text.toString())
            // Without a time range the whole day (00:00 - 23:59) is sent
            NotDisturbCommand().apply {
                setEnabled(isOn)
                setStartHour(if (isHasRange) startHour else 0)
                setStartMinute(if (isHasRange) startMinute else 0)
                setEndHour(if (isHasRange) stopHour else 23)
                setEndMinute(if (isHasRange) stopMinute else 59)
            }.let {
                SSeriesBleService.setNotDisturbMode(it)
            }
            Toaster.showMessage(R.string.save_successful)
            pop()
        }
    }
}
