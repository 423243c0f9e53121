/*
 * Lets the user edit one alarm chosen from a list passed in the fragment arguments, then sends the
 * whole list back to the device. The list and the index are read lazily, and a new FSeriesAlarm is
 * built from the chosen entry's origin. initViews fills the hour and minute wheels and the repeat
 * controls from that alarm. initData makes the once, everyday and weekday choices exclude each
 * other and wires the save button. Save writes the time, repeat mode and repeat days into the
 * alarm, puts it back in the list and uploads the serialized list.
 */
package com.zenvolix.xintai.module.connect.bpSeries

import android.app.Activity
import android.widget.CheckBox
import androidx.core.view.forEach
import app.util4.AppLogger
import app.util4.Toaster
import app.util4.getThemeColor
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentAlarmDetailBinding
import com.zenvolix.xintai.entity.FSeriesAlarm
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showToastWithIconRes
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter as ListWheelAdapter

class BPSeriesAlarmClockDetailFragment : CommonVBFragment<FragmentAlarmDetailBinding>() {
    /**
     * Falls back to index 0 when the fragment has no arguments.
     */
    private val alarmIndexArg: Int by lazy { this.arguments?.getInt("arg1") ?: 0 }
    private val alarmListArg: ArrayList<FSeriesAlarm>? by lazy {
        this.arguments?.getParcelableArrayList("arg2")
    }
    /**
     * Built once, on first access. If the list is null, null is passed to the constructor; an
     * index outside the list throws here.
     */
    private val alarmLazy: FSeriesAlarm by lazy {
        FSeriesAlarm(alarmList?.get(alarmIndex)?.origin)
    }

    private val alarmList
        get() = alarmListArg
    private val alarmIndex
        get() = alarmIndexArg
    private val alarm
        get() = alarmLazy

    private fun setupTimeWheels() {
        val time = alarm.time
        // Expects "HH:mm" text. A missing or unparsable part falls back to 12 or 30, so "7:5"
        // gives 7:05 and a null time gives 12:30.
        val parts = time?.split(":")
        val hour = (parts?.getOrNull(0)?.toIntOrNull()) ?: 12
        val minute = (parts?.getOrNull(1)?.toIntOrNull()) ?: 30

        binding.hourPicker.apply {
            setTextSize(20f)
            setTextColorCenter(getThemeColor(supportActivity, R.attr.colorPrimary))
            setItemsVisibleCount(5)
            setAlphaGradient(true)
            setCyclic(true)
            // The list starts at 0, so each item's position equals its hour and currentItem can be
            // set straight from the hour value.
            adapter = ListWheelAdapter((0..23).toMutableList())
            currentItem = hour
            requestLayout()
        }

        binding.minutePicker.apply {
            setTextSize(20f)
            setTextColorCenter(getThemeColor(supportActivity, R.attr.colorPrimary))
            setItemsVisibleCount(5)
            setAlphaGradient(true)
            setCyclic(true)
            adapter = ListWheelAdapter((0..59).toMutableList())
            currentItem = minute
            requestLayout()
        }
    }

    override fun initData() {
        this.viewBindingAppBar?.let { appbar ->
            appbar.leftButton?.setOnClickListener {
                supportActivity.onBackPressed()
            }
        }

        // The three repeat choices exclude each other. Picking once clears everyday and every
        // weekday box.
        binding.once.setOnClickListener {
            binding.everyday.isChecked = false
            clearCheckBoxes()
        }

        binding.everyday.setOnClickListener {
            binding.once.isChecked = false
            clearCheckBoxes()
        }

        // Tapping any weekday box clears once and everyday. Every child of checkBoxLayout is
        // treated as a CheckBox here and in the helpers below.
        binding.checkBoxLayout.forEach { v ->
            v.setOnClickListener {
                binding.once.isChecked = false
                binding.everyday.isChecked = false
            }
        }

        binding.saveSetting.setOnClickListener {
            // 获取时间（从转轮）
            val time = getTimeString()

            // 获取重复模式
            val repeatMode = getRepeatMode()
            // Custom repeat needs at least one checked day. Otherwise a toast is shown and save
            // stops before the alarm is changed.
            if ("3" == repeatMode) {
                val selectWeeks = getRepeatDate()
                if (selectWeeks.contains("1")) {
                    alarm.repeatDate = selectWeeks
                } else {
                    Toaster.showMessage(R.string.plz_set_repeat_mode)
                    return@setOnClickListener
                }
            } else {
                alarm.repeatDate = null
            }
            alarm.time = time
            alarm.repeatMode = repeatMode
            // The edited alarm replaces the list entry, and the entire list, not only this alarm,
            // is serialized and sent.
            alarmList?.set(alarmIndex, alarm)
            alarmList?.let {
                val arr = FSeriesAlarm.toRawStringArray(it)
                AppLogger.debug(this@BPSeriesAlarmClockDetailFragment::class.java.simpleName, arr.toString())
                // The toast, the RESULT_OK result and pop run only after setAlarmClock returns in
                // the same block, so a failing call skips them. The progress dialog is dismissed
                // either way.
                runTask({
                    BPSeriesNetWorkService.setAlarmClock(arr)
                    showToastWithIconRes(R.string.save_successful, R.drawable.ic_done)
                    setFragmentResult(Activity.RESULT_OK, null)
                    pop()
                }, null, onStart = {
                    showProgressDialog(R.string.operating)
                }, onFinally = {
                    dismissProgressDialog()
                })
            }

        }
    }

    /**
     * Mode codes are "1" for once and "2" for everyday. Any other state gives "3", including when
     * no weekday is checked, which save then rejects.
     */
    private fun getRepeatMode() = if (binding.once.isChecked) {
        "1"
    } else {
        if (binding.everyday.isChecked) {
            "2"
        } else {
            "3"
        }
    }

    private fun getTimeString(): String {
        val hour = binding.hourPicker.currentItem
        val minute = binding.minutePicker.currentItem
        // Zero-pads both parts, so hour 7 and minute 5 become "07:05".
        return "${if (hour < 10) "0$hour" else hour}:${if (minute < 10) "0$minute" else minute}"
    }

    override fun initViews() {
        this.viewBindingAppBar = binding.appBar
        setTitleRes(R.string.alarm_settings)

        setupTimeWheels()

        // An unknown or null mode leaves the controls in their layout defaults.
        when(alarm.repeatMode) {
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
                // Uses the format that getRepeatDate writes: one character per weekday box, in
                // layout order, where '1' means checked. For example, "1010000" checks the first
                // and third boxes.
                alarm.repeatDate?.let { repeatDate ->
                    for (i in repeatDate.indices) {
                        val char = repeatDate[i]
                        val child = binding.checkBoxLayout.getChildAt(i)
                        (child as CheckBox).isChecked = "1" == char.toString()
                    }
                }
            }
        }
    }

    private fun clearCheckBoxes() {
        binding.checkBoxLayout.forEach { v ->
            (v as CheckBox).isChecked = false
        }
    }

    /**
     * Produces one '0' or '1' per child, so the string length equals the number of weekday boxes.
     */
    private fun getRepeatDate(): String {
        val sb = StringBuilder()
        binding.checkBoxLayout.forEach { v ->
            sb.append(if ((v as CheckBox).isChecked) "1" else "0")
        }
        return sb.toString()
    }

    override fun initBinding(): FragmentAlarmDetailBinding {
        return FragmentAlarmDetailBinding.inflate(layoutInflater)
    }
}
