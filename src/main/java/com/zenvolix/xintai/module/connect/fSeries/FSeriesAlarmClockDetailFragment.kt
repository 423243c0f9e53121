/*
 * Edits one alarm taken from a list passed in the fragment arguments, then saves the whole list to
 * the device. initViews loads the alarm's time into two cyclic wheels and its repeat setting into
 * "once", "every day" and per-day checkboxes. initData wires click rules that keep those three
 * choices exclusive, plus the save handler. On save, the controls are read back into the alarm,
 * the alarm is stored at its list slot, and the full list is sent with
 * DeviceCommandService.setReminders.
 */
package com.zenvolix.xintai.module.connect.fSeries

import android.app.Activity
import android.widget.CheckBox
import androidx.core.view.forEach
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter as ListWheelAdapter
import app.config.DeviceCommandService
import app.util4.AppLogger
import app.util4.Toaster
import app.util4.getThemeColor
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentAlarmDetailBinding
import com.zenvolix.xintai.entity.FSeriesAlarm
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showToastWithIconRes

class FSeriesAlarmClockDetailFragment : CommonVBFragment<FragmentAlarmDetailBinding>() {
    /**
     * Falls back to the first list entry when the argument is missing.
     */
    private val position by lazy { arguments?.getInt("arg1") ?: 0 }
    private val alarmList by lazy {
        arguments?.getParcelableArrayList<FSeriesAlarm>(
            "arg2"
        )
    }
    /**
     * The alarm is built from the origin of the entry at position; with no list argument, null is
     * passed instead.
     */
    private val alarm by lazy { FSeriesAlarm(alarmList?.get(position)?.origin) }

    override fun initBinding() = FragmentAlarmDetailBinding.inflate(layoutInflater)

    private fun initTimeWheels() {
        // Time is read as "hour:minute"; a missing or non-numeric part falls back to 12 or 30, so
        // "07:x" gives 7:30.
        val segments = alarm.time?.split(":")
        val hour = segments?.getOrNull(0)?.toIntOrNull() ?: 12
        val minutes = segments?.getOrNull(1)?.toIntOrNull() ?: 30
        viewBinding.hourPicker.apply {
            setTextSize(20f)
            setTextColorCenter(getThemeColor(supportActivity, R.attr.colorPrimary))
            setItemsVisibleCount(5)
            setAlphaGradient(true)
            setCyclic(true)
            adapter = ListWheelAdapter((0..23).toMutableList())
            // Items start at 0, so the index equals the hour value; the same holds for minutes.
            currentItem = hour
            requestLayout()
        }
        viewBinding.minutePicker.apply {
            setTextSize(20f)
            setTextColorCenter(getThemeColor(supportActivity, R.attr.colorPrimary))
            setItemsVisibleCount(5)
            setAlphaGradient(true)
            setCyclic(true)
            adapter = ListWheelAdapter((0..59).toMutableList())
            currentItem = minutes
            requestLayout()
        }
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        viewBinding.once.setOnClickListener {
            viewBinding.everyday.isChecked = false
            clearDays()
        }
        viewBinding.everyday.setOnClickListener {
            viewBinding.once.isChecked = false
            clearDays()
        }
        // Tapping any day checkbox unchecks both "once" and "every day", which makes
        // getRepeatModeCode return the selected-days code.
        viewBinding.checkBoxLayout.forEach { child ->
            child.setOnClickListener {
                viewBinding.once.isChecked = false
                viewBinding.everyday.isChecked = false
            }
        }
        viewBinding.saveSetting.setOnClickListener {
            val timeString = buildTimeString()
            when (val repeatModeCode = getRepeatModeCode()) {
                "3" -> {
                    val repeatDate = buildRepeatDate()
                    // Selected-days mode needs at least one checked day; an all-"0" string stops
                    // the save with a toast and leaves the alarm unchanged.
                    if (!repeatDate.contains("1")) {
                        Toaster.showText(R.string.plz_set_repeat_mode)
                        return@setOnClickListener
                    }
                    alarm.repeatDate = repeatDate
                }
                else -> {
                    alarm.repeatDate = null
                }
            }
            alarm.time = timeString
            alarm.repeatMode = getRepeatModeCode()
            // The edited alarm replaces the original entry before the whole list is serialized, so
            // every alarm is resent, not just this one.
            alarmList?.set(position, alarm)
            val array = FSeriesAlarm.toRawStringArray(alarmList ?: return@setOnClickListener)
            AppLogger.log(javaClass.simpleName, array.toString())
            // The third and fourth lambdas show and dismiss a progress dialog; the result is set
            // and the fragment popped only after setReminders returns in the first block.
            runTask(
                {
                    DeviceCommandService.setReminders(array)
                    showToastWithIconRes(R.string.save_successful, R.drawable.ic_done)
                    setFragmentResult(Activity.RESULT_OK, null)
                    pop()
                },
                null,
                { showProgressDialog(R.string.operating) },
                { dismissProgressDialog() }
            )
        }
    }

    override fun initViews() {
        setTitleRes(R.string.alarm_settings)
        initTimeWheels()
        when (alarm.repeatMode) {
            "1" -> {
                viewBinding.once.isChecked = true
                viewBinding.everyday.isChecked = false
                clearDays()
            }
            "2" -> {
                viewBinding.once.isChecked = false
                viewBinding.everyday.isChecked = true
                clearDays()
            }
            "3" -> {
                viewBinding.once.isChecked = false
                viewBinding.everyday.isChecked = false
                // One character per day checkbox, "1" means the day is selected
                alarm.repeatDate?.forEachIndexed { index, c ->
                    val checkBox = viewBinding.checkBoxLayout.getChildAt(index) as CheckBox
                    checkBox.isChecked = "1" == c.toString()
                }
            }
        }
    }

    private fun clearDays() {
        viewBinding.checkBoxLayout.forEach { (it as CheckBox).isChecked = false }
    }

    private fun buildRepeatDate() = buildString {
        // Child order sets character order, matching how initViews maps characters back to
        // checkboxes.
        viewBinding.checkBoxLayout.forEach { append(if ((it as CheckBox).isChecked) "1" else "0") }
    }

    // "1" = once, "2" = every day, "3" = selected days
    private fun getRepeatModeCode(): String {
        return when {
            viewBinding.once.isChecked -> "1"
            viewBinding.everyday.isChecked -> "2"
            else -> "3"
        }
    }

    private fun buildTimeString(): String {
        val hour = viewBinding.hourPicker.currentItem
        val minute = viewBinding.minutePicker.currentItem
        // Pads single digits with a zero, so hour 7 and minute 5 give "07:05", the same format
        // that initTimeWheels parses.
        return "${if (hour < 10) "0$hour" else "$hour"}:${if (minute < 10) "0$minute" else "$minute"}"
    }
}
