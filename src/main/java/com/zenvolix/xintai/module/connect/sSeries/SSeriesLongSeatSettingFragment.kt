/*
 * Edits a long-seat reminder schedule made of an on/off switch, a start and end time, an optional
 * noon pause window and an interval in minutes. initViews loads the saved values from an MMKV
 * store into the views. initData wires time pickers that check each new time against the others
 * before writing it back as text. Those text fields are the working state until save. On save they
 * are parsed, written through the MMKV-backed properties and packed into a LongSeatSettingCommand
 * passed to SSeriesBleService, while refreshEnabledState keeps the controls enabled and dimmed in
 * step with the two toggles.
 */
package com.zenvolix.xintai.module.connect.sSeries

import android.annotation.SuppressLint
import android.view.MotionEvent
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.TimePickerDialogFragment
import com.zenvolix.xintai.databinding.FragmentSSeriesLongSeatBinding
import com.tencent.mmkv.MMKV
import app.session2.booleanPref
import app.session2.intPref
import model.LongSeatSettingCommand
import app.util4.Toaster
import toast.getHourOfDay
import toast.getMinute
import toast.setHourOfDay
import toast.setMinute
import java.util.Calendar

class SSeriesLongSeatSettingFragment : CommonVBFragment<FragmentSSeriesLongSeatBinding>() {

    /**
     * 以分钟为单位
     */
    private var durationMinutes: Long = 0

    /**
     * The cast runs on first access, not at construction, so the host activity must be an
     * SSeriesDeviceSettingsActivity by the time any listener or initViews uses it, or a
     * ClassCastException follows.
     */
    private val settingsActivityLazy = lazy { supportActivity as SSeriesDeviceSettingsActivity }
    private val settingsActivity: SSeriesDeviceSettingsActivity
        get() = settingsActivityLazy.value

    /**
     * Each delegated property below reads and writes its own key in this named store, so every
     * assignment in the save handler is persisted at once.
     */
    private val mmkvStore: MMKV = MMKV.mmkvWithID("long_seat_data")
    /**
     * Defaults when nothing is saved yet: switch off, active from 9:00 to 23:00.
     */
    private var functionOnOff by mmkvStore.booleanPref("function_onOff", false)
    private var startHour by mmkvStore.intPref("start_hour", 9)
    private var startMinute by mmkvStore.intPref("start_minute", 0)
    private var endHour by mmkvStore.intPref("end_hour", 23)
    private var endMinute by mmkvStore.intPref("end_minute", 0)

    /**
     * Noon pause defaults to off, from 13:00 to 14:00.
     */
    private var noonTimeOnOff by mmkvStore.booleanPref("noon_onOff", false)
    private var noonStartHour by mmkvStore.intPref("noon_start_hour", 13)
    private var noonStartMinute by mmkvStore.intPref("noon_start_minute", 0)
    private var noonStopHour by mmkvStore.intPref("noon_stop_hour", 14)
    private var noonStopMinute by mmkvStore.intPref("noon_stop_minute", 0)

    /**
     * Reminder interval in minutes, default 50; it is also the minimum gap the pickers demand
     * between start and end.
     */
    private var interval by mmkvStore.intPref("interval", 50)

    override fun initBinding(): FragmentSSeriesLongSeatBinding {
        return FragmentSSeriesLongSeatBinding.inflate(layoutInflater)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initData() {
        // The safe calls mean no listener is attached if the app bar binding has not yet been
        // assigned in initViews.
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }

        // Toggling only changes which controls are usable; the stored flags change only when the
        // user saves.
        viewBinding.functionToggle.setOnClickListener {
            refreshEnabledState()
        }

        viewBinding.noonTimeToggle.setOnClickListener {
            refreshEnabledState()
        }

        // Both calendars keep today's date with the hour and minute parsed from the current text,
        // so the picker result is compared against them in milliseconds.
        viewBinding.startLayout.setOnClickListener {
            val calendarNow = Calendar.getInstance()
            val endCalendar = Calendar.getInstance()

            calendarNow.setHourOfDay(settingsActivity.parseHour(viewBinding.startTime.text.toString()))
            calendarNow.setMinute(settingsActivity.parseMinute(viewBinding.startTime.text.toString()))

            endCalendar.setHourOfDay(settingsActivity.parseHour(viewBinding.endTime.text.toString()))
            endCalendar.setMinute(settingsActivity.parseMinute(viewBinding.endTime.text.toString()))

            // Interval converted to milliseconds, e.g. 50 minutes gives 3,000,000.
            val duration = interval * 60 * 1000

            TimePickerDialogFragment.show(parentFragmentManager, calendarNow) {
                // A start must leave at least one interval before the end: with end 23:00 and
                // interval 50, picking 22:30 gives 23:20, which is past 23:00 and is rejected.
                if (it.time + duration > endCalendar.timeInMillis) {
                    Toaster.showText(R.string.start_or_end_time_not_correct)
                    return@show
                }

                // With the noon pause on, the start may not fall after the noon start.
                if (it.time > settingsActivity.parseTimeToMillis(viewBinding.noonStartTime.text.toString()) && viewBinding.noonTimeToggle.isChecked) {
                    Toaster.showText(R.string.noon_or_start_time_error)
                    return@show
                }

                calendarNow.timeInMillis = it.time
                // Refreshes the start-to-end gap so the interval ruler is checked against the new
                // range.
                durationMinutes = (endCalendar.timeInMillis - calendarNow.timeInMillis) / (60 * 1000)
                viewBinding.startTime.setText(
                    settingsActivity.formatTime(
                        calendarNow.getHourOfDay(), calendarNow.getMinute()
                    )
                )
            }
        }

        viewBinding.endLayout.setOnClickListener {
            val calendarNow = Calendar.getInstance()
            val endCalendar = Calendar.getInstance()

            calendarNow.setHourOfDay(settingsActivity.parseHour(viewBinding.startTime.text.toString()))
            calendarNow.setMinute(settingsActivity.parseMinute(viewBinding.startTime.text.toString()))

            endCalendar.setHourOfDay(settingsActivity.parseHour(viewBinding.endTime.text.toString()))
            endCalendar.setMinute(settingsActivity.parseMinute(viewBinding.endTime.text.toString()))

            val duration = interval * 60 * 1000

            // Mirror of the start picker: with start 9:00 and interval 50, any end before 9:50 is
            // rejected.
            TimePickerDialogFragment.show(parentFragmentManager, endCalendar) {
                if (it.time < calendarNow.timeInMillis + duration) {
                    Toaster.showText(R.string.start_or_end_time_not_correct)
                    return@show
                }

                // With the noon pause on, the end may not come before the noon end.
                if (it.time < settingsActivity.parseTimeToMillis(viewBinding.noonEndTime.text.toString()) && viewBinding.noonTimeToggle.isChecked) {
                    Toaster.showText(R.string.noon_or_end_time_error)
                    return@show
                }

                endCalendar.timeInMillis = it.time
                durationMinutes = (endCalendar.timeInMillis - calendarNow.timeInMillis) / (60 * 1000)
                viewBinding.endTime.setText(
                    settingsActivity.formatTime(
                        endCalendar.getHourOfDay(), endCalendar.getMinute()
                    )
                )
            }
        }

        viewBinding.noonStartLayout.setOnClickListener {
            val calendarNow = Calendar.getInstance()
            val endCalendar = Calendar.getInstance()

            calendarNow.setHourOfDay(settingsActivity.parseHour(viewBinding.noonStartTime.text.toString()))
            calendarNow.setMinute(settingsActivity.parseMinute(viewBinding.noonStartTime.text.toString()))

            endCalendar.setHourOfDay(settingsActivity.parseHour(viewBinding.noonEndTime.text.toString()))
            endCalendar.setMinute(settingsActivity.parseMinute(viewBinding.noonEndTime.text.toString()))
            // No toggle check here, since refreshEnabledState leaves this layout clickable only
            // when both toggles are on. The noon start must not pass the noon end or precede the
            // active start.
            TimePickerDialogFragment.show(parentFragmentManager, calendarNow) {
                if (it.time > endCalendar.timeInMillis) {
                    Toaster.showText(R.string.start_or_end_time_error)
                    return@show
                }

                if (it.time < settingsActivity.parseTimeToMillis(viewBinding.startTime.text.toString())) {
                    Toaster.showText(R.string.noon_or_start_time_error)
                    return@show
                }


                calendarNow.timeInMillis = it.time
                viewBinding.noonStartTime.setText(
                    settingsActivity.formatTime(
                        calendarNow.getHourOfDay(), calendarNow.getMinute()
                    )
                )
            }
        }

        viewBinding.noonEndLayout.setOnClickListener {
            val calendarNow = Calendar.getInstance()
            val endCalendar = Calendar.getInstance()

            calendarNow.setHourOfDay(settingsActivity.parseHour(viewBinding.noonStartTime.text.toString()))
            calendarNow.setMinute(settingsActivity.parseMinute(viewBinding.noonStartTime.text.toString()))

            endCalendar.setHourOfDay(settingsActivity.parseHour(viewBinding.noonEndTime.text.toString()))
            endCalendar.setMinute(settingsActivity.parseMinute(viewBinding.noonEndTime.text.toString()))


            TimePickerDialogFragment.show(parentFragmentManager, endCalendar) {

                // The noon end must not precede the noon start or pass the active end;
                // durationMinutes is left alone because the active range did not change.
                if (it.time < calendarNow.timeInMillis) {
                    Toaster.showText(R.string.start_or_end_time_error)
                    return@show
                }

                if (it.time > settingsActivity.parseTimeToMillis(viewBinding.endTime.text.toString())) {
                    Toaster.showText(R.string.noon_or_end_time_error)
                    return@show
                }


                endCalendar.timeInMillis = it.time
                viewBinding.noonEndTime.setText(
                    settingsActivity.formatTime(
                        endCalendar.getHourOfDay(), endCalendar.getMinute()
                    )
                )
            }
        }

        // Values above the current start-to-end gap are refused with a message, and the minute
        // text keeps its previous value. For 9:00 to 10:00 the largest accepted value is 60.
        viewBinding.intervalRulerView.setOnValueChangedListener {
            if (it.toLong() > durationMinutes) {
                Toaster.showText(R.string.interval_too_long)
                return@setOnValueChangedListener
            }

            viewBinding.minute.setText(it.toInt().toString())
        }

        // While the ruler is enabled, a press asks the parent not to intercept touches so dragging
        // is not taken over by it, and release hands control back.
        viewBinding.intervalRulerView.setOnTouchListener { v, event ->
            if (v == viewBinding.intervalRulerView) {
                if (viewBinding.intervalRulerView.isEnabled) when (event.action) {
                    MotionEvent.ACTION_DOWN -> v.parent.requestDisallowInterceptTouchEvent(true)

                    MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false leaves the event to the ruler's own handling.
            if (event.action == MotionEvent.ACTION_UP && !v.isClickable) v.performClick()
            return@setOnTouchListener false
        }

        // The text fields are parsed rather than the pickers' calendars, so whatever the views
        // show is exactly what gets saved and sent.
        viewBinding.saveSetting.setOnClickListener {
            functionOnOff = viewBinding.functionToggle.isChecked
            startHour = settingsActivity.parseHour(viewBinding.startTime.text.toString())
            startMinute = settingsActivity.parseMinute(viewBinding.startTime.text.toString())
            endHour = settingsActivity.parseHour(viewBinding.endTime.text.toString())
            endMinute = settingsActivity.parseMinute(viewBinding.endTime.text.toString())
            noonTimeOnOff = viewBinding.noonTimeToggle.isChecked
            noonStartHour = settingsActivity.parseHour(viewBinding.noonStartTime.text.toString())
            noonStartMinute = settingsActivity.parseMinute(viewBinding.noonStartTime.text.toString())
            noonStopHour = settingsActivity.parseHour(viewBinding.noonEndTime.text.toString())
            noonStopMinute = settingsActivity.parseMinute(viewBinding.noonEndTime.text.toString())
            // toInt throws if the minute text is not a plain integer.
            interval = viewBinding.minute.text.toString().toInt()

            // Fields are filled from the values just stored: the start and end hour and minute go
            // into gender, age, height and weight. The noon window goes into the sleep fields, the
            // interval into stepLength, the switch into handedness as 1 or 0, and the noon flag
            // into isMetric.
            val cmd = LongSeatSettingCommand().apply {
                this.gender = this@SSeriesLongSeatSettingFragment.startHour
                this.age = this@SSeriesLongSeatSettingFragment.startMinute
                this.height = this@SSeriesLongSeatSettingFragment.endHour
                this.weight = this@SSeriesLongSeatSettingFragment.endMinute
                this.sleepStartHour = this@SSeriesLongSeatSettingFragment.noonStartHour
                this.sleepStartMinute = this@SSeriesLongSeatSettingFragment.noonStartMinute
                this.sleepEndHour = this@SSeriesLongSeatSettingFragment.noonStopHour
                this.sleepEndMinute = this@SSeriesLongSeatSettingFragment.noonStopMinute
                this.stepLength = this@SSeriesLongSeatSettingFragment.interval
                this.handedness = if (this@SSeriesLongSeatSettingFragment.functionOnOff) 1 else 0
                this.isMetric = this@SSeriesLongSeatSettingFragment.noonTimeOnOff
            }


            SSeriesBleService.setSedentary(cmd)

            Toaster.showText(R.string.save_successful)
            // Leaves the screen after the command has been handed off and the toast shown.
            pop()
        }
    }

    override fun initViews() {
        // Assigned here so the back button wiring in initData has a binding to attach to.
        viewCollapseAppBarBinding = viewBinding.collapseAppBar

        setTitleRes(R.string.long_seat_setting)


        viewBinding.functionToggle.setChecked(functionOnOff)
        viewBinding.noonTimeToggle.setChecked(noonTimeOnOff)

        viewBinding.startTime.setText(settingsActivity.formatTime(startHour, startMinute))
        viewBinding.endTime.setText(settingsActivity.formatTime(endHour, endMinute))
        viewBinding.noonStartTime.setText(settingsActivity.formatTime(noonStartHour, noonStartMinute))
        viewBinding.noonEndTime.setText(settingsActivity.formatTime(noonStopHour, noonStopMinute))

        viewBinding.minute.setText(interval.toString())
        viewBinding.intervalRulerView.setCurrentValue(interval)

        // Seeds the start-to-end gap from the stored times: 23*60+0 minus 9*60+0 gives 840 with
        // the defaults.
        durationMinutes =
            (endHour * 60 + endMinute - (startHour * 60 + startMinute)).toLong()


        // Runs after the toggles are restored so the enabled state matches the saved flags from
        // the start.
        refreshEnabledState()

    }


    /**
     * The function toggle gates every control, and the noon start and end layouts also need the
     * noon toggle. Disabled parts drop to half opacity.
     */
    private fun refreshEnabledState() {
        viewBinding.noonTimeLayout.setEnabled(viewBinding.functionToggle.isChecked)
        viewBinding.noonTimeToggle.setEnabled(viewBinding.functionToggle.isChecked)
        viewBinding.noonTimeLayout.setAlpha(if (viewBinding.functionToggle.isChecked) 1.0f else 0.5f)

        viewBinding.startLayout.setEnabled(viewBinding.functionToggle.isChecked)
        viewBinding.startLayout.setAlpha(if (viewBinding.functionToggle.isChecked) 1.0f else 0.5f)
        // These copy the start layout's state, so the start layout must be set first.
        viewBinding.endLayout.setEnabled(viewBinding.startLayout.isEnabled)
        viewBinding.endLayout.setAlpha(viewBinding.startLayout.alpha)
        viewBinding.minute.setAlpha(viewBinding.startLayout.alpha)
        viewBinding.intervalRulerView.setEnabled(viewBinding.startLayout.isEnabled)
        viewBinding.intervalRulerView.setAlpha(viewBinding.startLayout.alpha)

        viewBinding.noonStartLayout.setEnabled(
            viewBinding.functionToggle.isChecked && viewBinding.noonTimeToggle.isChecked
        )
        viewBinding.noonStartLayout.setAlpha(
            if (!viewBinding.functionToggle.isChecked || !viewBinding.noonTimeToggle.isChecked) 0.5f else 1.0f
        )
        // Copies the noon start layout's state, so it must stay after the two noon start calls
        // above.
        viewBinding.noonEndLayout.setEnabled(viewBinding.noonStartLayout.isEnabled)
        viewBinding.noonEndLayout.setAlpha(viewBinding.noonStartLayout.alpha)
    }
}
