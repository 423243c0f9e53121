/*
 * Lets the user edit a drink-reminder schedule and send it to the device. The schedule has an
 * on/off switch, daily start and end times, an optional noon break and a reminder interval in
 * minutes. initViews loads stored values from the "drink_remind_data" MMKV store into the views
 * and computes the start-to-end window. The toggles, time pickers and interval ruler wired in
 * initData check every choice against the times currently shown. Times live only as view text
 * until Save parses them through the host activity, stores them, packs them into a DeviceConfig
 * for SSeriesBleService and pops the fragment.
 */
package com.zenvolix.xintai.module.connect.sSeries

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.TimePickerDialogFragment
import com.zenvolix.xintai.databinding.FragmentSSeriesLongSeatBinding
import com.tencent.mmkv.MMKV
import java.util.Calendar
import model.DeviceConfig as DateUtils
import app.session2.booleanPref
import app.session2.intPref
import app.util4.Toaster
import utils.getHourOfDay
import utils.getMinute
import utils.setHourOfDay
import utils.setMinute

/**
 * The suppression covers the touch listener on the interval ruler, which calls performClick itself
 * instead of relying on a click listener.
 */
@SuppressLint("ClickableViewAccessibility")
@Deprecated("invalid setting")
class SSeriesDrinkSettingFragment : CommonVBFragment<FragmentSSeriesLongSeatBinding>() {
    /**
     * The cast runs on first use of deviceActivity, so a host other than
     * SSeriesDeviceSettingsActivity throws ClassCastException there. All parsing and formatting of
     * time text goes through that activity.
     */
    private val activityLazy = lazy { supportActivity as SSeriesDeviceSettingsActivity }
    private val deviceActivity get() = activityLazy.value
    val settingsStore = MMKV.mmkvWithID("drink_remind_data")
    /**
     * Each property below reads and writes its own key in settingsStore through the delegate. The
     * second argument is the default: 9:00 to 23:00, a noon break of 13:00 to 14:00, and an
     * interval of 50.
     */
    private var functionOnOff by settingsStore.booleanPref("function_onOff", false)
    private var startHour by settingsStore.intPref("start_hour", 9)
    private var startMinute by settingsStore.intPref("start_minute", 0)
    private var endHour by settingsStore.intPref("end_hour", 23)
    private var endMinute by settingsStore.intPref("end_minute", 0)
    private var noonTimeOnOff by settingsStore.booleanPref("noon_onOff", false)
    private var noonStartHour by settingsStore.intPref("noon_start_hour", 13)
    private var noonStartMinute by settingsStore.intPref("noon_start_minute", 0)
    private var noonStopHour by settingsStore.intPref("noon_stop_hour", 14)
    private var noonStopMinute by settingsStore.intPref("noon_stop_minute", 0)
    private var interval by settingsStore.intPref("interval", 50)

    /**
     * Holds whole minutes between start and end, not milliseconds. It is the upper limit the
     * interval ruler accepts, and it is reset in initViews and after each accepted start or end
     * pick.
     */
    private var spanMillis = 0L

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }

        // Toggle clicks only update which controls are enabled; the checked states are stored only
        // when Save is pressed.
        binding.functionToggle.setOnClickListener {
            refreshControls()
        }

        binding.noonTimeToggle.setOnClickListener {
            refreshControls()
        }

        binding.startLayout.setOnClickListener {
            // Both calendars are rebuilt from the text fields on every click, so checks use the
            // times on screen rather than stored ones. Calendar.getInstance gives today's date, so
            // all comparisons fall within one day.
            val startCalendar = Calendar.getInstance()
            val endCalendar = Calendar.getInstance()
            startCalendar.setHourOfDay(
                deviceActivity.parseHour(
                    binding.startTime.text.toString()
                )
            )
            startCalendar.setMinute(
                deviceActivity.parseMinute(
                    binding.startTime.text.toString()
                )
            )
            endCalendar.setHourOfDay(
                deviceActivity.parseHour(
                    binding.endTime.text.toString()
                )
            )
            endCalendar.setMinute(
                deviceActivity.parseMinute(
                    binding.endTime.text.toString()
                )
            )
            // Smallest allowed gap between start and end, in milliseconds: an interval of 50 gives
            // 50 * 60 * 1000 = 3,000,000.
            val spanTime = interval * 60 * 1000
            TimePickerDialogFragment.show(parentFragmentManager, startCalendar) {
                // Refuses a start that leaves less than one interval before the end. With end
                // 23:00 and interval 50, 22:10 passes and 22:30 is refused.
                if (it.time + spanTime > endCalendar.timeInMillis) {
                    Toaster.showText(R.string.start_or_end_time_not_correct)
                    return@show
                }
                // With the noon break on, the start may not come after the noon start. Equal times
                // pass because the test is strict.
                if (it.time > deviceActivity.parseTimeToMillis(binding.noonStartTime.text.toString()) && binding.noonTimeToggle.isChecked) {
                    Toaster.showText(R.string.noon_or_start_time_error)
                    return@show
                }
                startCalendar.timeInMillis = it.time
                // Recomputes the window in minutes. For example, 09:00 to 23:00 gives 840.
                spanMillis = (endCalendar.timeInMillis - startCalendar.timeInMillis) / (60 * 1000)
                binding.startTime.setText(
                    deviceActivity.formatTime(
                        startCalendar.getHourOfDay(),
                        startCalendar.getMinute()
                    )
                )
            }
        }

        binding.endLayout.setOnClickListener {
            val startCalendar = Calendar.getInstance()
            val endCalendar = Calendar.getInstance()
            startCalendar.setHourOfDay(
                deviceActivity.parseHour(
                    binding.startTime.text.toString()
                )
            )
            startCalendar.setMinute(
                deviceActivity.parseMinute(
                    binding.startTime.text.toString()
                )
            )
            endCalendar.setHourOfDay(
                deviceActivity.parseHour(
                    binding.endTime.text.toString()
                )
            )
            endCalendar.setMinute(
                deviceActivity.parseMinute(
                    binding.endTime.text.toString()
                )
            )
            val spanTime = interval * 60 * 1000
            TimePickerDialogFragment.show(parentFragmentManager, endCalendar) {
                // Mirrors the start check: the end must be at least one interval after the start.
                // With start 09:00 and interval 50, the earliest end is 09:50.
                if (it.time < startCalendar.timeInMillis + spanTime) {
                    Toaster.showText(R.string.start_or_end_time_not_correct)
                    return@show
                }
                // With the noon break on, the end may not come before the noon end.
                if (it.time < deviceActivity.parseTimeToMillis(binding.noonEndTime.text.toString()) && binding.noonTimeToggle.isChecked) {
                    Toaster.showText(R.string.noon_or_end_time_error)
                    return@show
                }
                endCalendar.timeInMillis = it.time
                spanMillis = (endCalendar.timeInMillis - startCalendar.timeInMillis) / (60 * 1000)
                binding.endTime.setText(
                    deviceActivity.formatTime(
                        endCalendar.getHourOfDay(),
                        endCalendar.getMinute()
                    )
                )
            }
        }

        binding.noonStartLayout.setOnClickListener {
            val startCalendar = Calendar.getInstance()
            val endCalendar = Calendar.getInstance()
            startCalendar.setHourOfDay(
                deviceActivity.parseHour(
                    binding.noonStartTime.text.toString()
                )
            )
            startCalendar.setMinute(
                deviceActivity.parseMinute(
                    binding.noonStartTime.text.toString()
                )
            )
            endCalendar.setHourOfDay(
                deviceActivity.parseHour(
                    binding.noonEndTime.text.toString()
                )
            )
            endCalendar.setMinute(
                deviceActivity.parseMinute(
                    binding.noonEndTime.text.toString()
                )
            )
            // The noon break needs no interval gap. It only has to keep its start at or before its
            // own end.
            TimePickerDialogFragment.show(parentFragmentManager, startCalendar) {
                if (it.time > endCalendar.timeInMillis) {
                    Toaster.showText(R.string.start_or_end_time_error)
                    return@show
                }
                // Unlike the start and end pickers, this check does not look at noonTimeToggle.
                // The layout is only enabled while that toggle is on.
                if (it.time < deviceActivity.parseTimeToMillis(binding.startTime.text.toString())) {
                    Toaster.showText(R.string.noon_or_start_time_error)
                    return@show
                }
                startCalendar.timeInMillis = it.time
                binding.noonStartTime.setText(
                    deviceActivity.formatTime(
                        startCalendar.getHourOfDay(),
                        startCalendar.getMinute()
                    )
                )
            }
        }

        binding.noonEndLayout.setOnClickListener {
            val startCalendar = Calendar.getInstance()
            val endCalendar = Calendar.getInstance()
            startCalendar.setHourOfDay(
                deviceActivity.parseHour(
                    binding.noonStartTime.text.toString()
                )
            )
            startCalendar.setMinute(
                deviceActivity.parseMinute(
                    binding.noonStartTime.text.toString()
                )
            )
            endCalendar.setHourOfDay(
                deviceActivity.parseHour(
                    binding.noonEndTime.text.toString()
                )
            )
            endCalendar.setMinute(
                deviceActivity.parseMinute(
                    binding.noonEndTime.text.toString()
                )
            )
            TimePickerDialogFragment.show(parentFragmentManager, endCalendar) {
                if (it.time < startCalendar.timeInMillis) {
                    Toaster.showText(R.string.start_or_end_time_error)
                    return@show
                }
                // The noon end may not come after the day's end time.
                if (it.time > deviceActivity.parseTimeToMillis(binding.endTime.text.toString())) {
                    Toaster.showText(R.string.noon_or_end_time_error)
                    return@show
                }
                endCalendar.timeInMillis = it.time
                binding.noonEndTime.setText(
                    deviceActivity.formatTime(
                        endCalendar.getHourOfDay(),
                        endCalendar.getMinute()
                    )
                )
            }
        }

        // Refuses ruler values longer than the current window. With 09:00 to 10:00, spanMillis is
        // 60, so picking 70 shows a toast and the label keeps its old value. Save reads the label,
        // not the ruler.
        binding.intervalRulerView.setOnValueChangedListener { value ->
            if (value.toLong() > spanMillis) {
                Toaster.showText(R.string.interval_too_long)
                return@setOnValueChangedListener
            }
            binding.minute.text = value.toInt().toString()
        }

        // handleFunctionTouch returns false, so the ruler's own touch handling still runs.
        binding.intervalRulerView.setOnTouchListener { view, event ->
            handleFunctionTouch(view, event)
        }

        // Times are re-read from the text fields. The calendars built in the picker handlers are
        // local to each click and are gone by now.
        binding.saveSetting.setOnClickListener {
            functionOnOff = binding.functionToggle.isChecked
            startHour = deviceActivity.parseHour(
                binding.startTime.text.toString()
            )
            startMinute = deviceActivity.parseMinute(
                binding.startTime.text.toString()
            )
            endHour = deviceActivity.parseHour(
                binding.endTime.text.toString()
            )
            endMinute = deviceActivity.parseMinute(
                binding.endTime.text.toString()
            )
            noonTimeOnOff = binding.noonTimeToggle.isChecked
            noonStartHour = deviceActivity.parseHour(
                binding.noonStartTime.text.toString(),
            )
            noonStartMinute = deviceActivity.parseMinute(
                binding.noonStartTime.text.toString(),
            )
            noonStopHour = deviceActivity.parseHour(
                binding.noonEndTime.text.toString()
            )
            noonStopMinute = deviceActivity.parseMinute(
                binding.noonEndTime.text.toString()
            )
            // toInt throws on text that is not a number. The label is only ever filled from
            // interval or from an accepted ruler value.
            interval = binding.minute.text.toString().toInt()
            // DeviceConfig, imported as DateUtils, carries the reminder. setGender and setAge take
            // the start hour and minute, and setHeight and setWeight take the end hour and minute.
            // setMetric takes the noon switch, the sleep fields take the noon break, and
            // setStepLength takes the interval.
            val dateUtils = DateUtils()
            dateUtils.setEnabled(functionOnOff)
            dateUtils.setGender(startHour)
            dateUtils.setAge(startMinute)
            dateUtils.setHeight(endHour)
            dateUtils.setWeight(endMinute)
            dateUtils.setMetric(noonTimeOnOff)
            dateUtils.setSleepStartHour(noonStartHour)
            dateUtils.setSleepStartMinute(noonStartMinute)
            dateUtils.setSleepEndHour(noonStopHour)
            dateUtils.setSleepEndMinute(noonStopMinute)
            dateUtils.setStepLength(interval)
            // The success toast and pop run as soon as setDrinkReminder returns; no result from it
            // is checked here.
            SSeriesBleService.setDrinkReminder(dateUtils)
            Toaster.showText(R.string.save_successful)
            pop()
        }
    }

    override fun initBinding(): FragmentSSeriesLongSeatBinding {
        return FragmentSSeriesLongSeatBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        // The back-button listener in initData reaches leftButton through this field with safe
        // calls, so the listener is only set if the field is assigned first.
        viewCollapseAppBarBinding = binding.collapseAppBar
        setTitle(R.string.drink_remind)
        binding.functionToggle.isChecked = functionOnOff
        binding.noonTimeToggle.isChecked = noonTimeOnOff
        binding.startTime.text = deviceActivity.formatTime(startHour, startMinute)
        binding.endTime.text = deviceActivity.formatTime(endHour, endMinute)
        binding.noonStartTime.text = deviceActivity.formatTime(noonStartHour, noonStartMinute)
        binding.noonEndTime.text = deviceActivity.formatTime(noonStopHour, noonStopMinute)
        binding.minute.text = interval.toString()
        // Puts the ruler at the stored interval so the ruler and the minute label agree when the
        // screen opens.
        binding.intervalRulerView.setCurrentValue(interval)
        // The same minute window the pickers compute, taken from the stored values: (23*60+0) -
        // (9*60+0) = 840 with the defaults.
        spanMillis =
            ((endHour * 60 + endMinute) - (startHour * 60 + startMinute)).toLong()
        // Sets enablement for the toggle states just loaded.
        refreshControls()
    }

    /**
     * functionToggle gates every control, and the noon break times also need noonTimeToggle.
     * Disabled controls are dimmed to alpha 0.5. The end layout, minute label and ruler copy
     * startLayout's values, so those lines must follow the startLayout lines.
     */
    private fun refreshControls() {
        binding.noonTimeLayout.isEnabled = binding.functionToggle.isChecked
        binding.noonTimeToggle.isEnabled = binding.functionToggle.isChecked
        binding.noonTimeLayout.alpha = if (binding.functionToggle.isChecked) 1f else 0.5f
        binding.startLayout.isEnabled = binding.functionToggle.isChecked
        binding.startLayout.alpha = if (binding.functionToggle.isChecked) 1f else 0.5f
        binding.endLayout.isEnabled = binding.startLayout.isEnabled
        binding.endLayout.alpha = binding.startLayout.alpha
        binding.minute.alpha = binding.startLayout.alpha
        binding.intervalRulerView.isEnabled = binding.startLayout.isEnabled
        binding.intervalRulerView.alpha = binding.startLayout.alpha
        binding.noonStartLayout.isEnabled =
            binding.functionToggle.isChecked && binding.noonTimeToggle.isChecked
        binding.noonStartLayout.alpha =
            if (!binding.functionToggle.isChecked || !binding.noonTimeToggle.isChecked) 0.5f else 1f
        binding.noonEndLayout.isEnabled = binding.noonStartLayout.isEnabled
        binding.noonEndLayout.alpha = binding.noonStartLayout.alpha
    }

    /**
     * On ACTION_DOWN the parent is told not to intercept, so dragging the ruler is not taken over
     * as a scroll. ACTION_UP hands touch handling back to the parent. A disabled ruler leaves the
     * parent free to intercept.
     */
    private fun handleFunctionTouch(view: View, event: MotionEvent): Boolean {
        if (view == binding.intervalRulerView && binding.intervalRulerView.isEnabled) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> view.getParent()
                    .requestDisallowInterceptTouchEvent(true)

                MotionEvent.ACTION_UP -> view.getParent()
                    .requestDisallowInterceptTouchEvent(false)

                else -> {}
            }
        }
        // Called once, on release, so accessibility services see a click. This is why the class
        // suppresses ClickableViewAccessibility.
        if (event.action == MotionEvent.ACTION_UP && !view.isClickable) view.performClick()
        // Returning false leaves the event unconsumed, so the ruler still receives it and changes
        // value.
        return false
    }
}
