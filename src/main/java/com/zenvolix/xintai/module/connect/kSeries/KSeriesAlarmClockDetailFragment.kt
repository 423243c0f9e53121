/*
 * Edits one alarm chosen from a list passed in the fragment arguments. The time is shown on two
 * cyclic wheels, and the repeat rule is shown as two exclusive options (once and every day) plus a
 * row of day check boxes. initViews loads the alarm into these widgets, and initData wires click
 * handlers that keep the options and day boxes mutually exclusive. On save, the widgets are read
 * back into the alarm, which replaces the entry at the same index. The whole list is then sent to
 * the device, after which the fragment returns RESULT_OK and pops itself.
 */
package com.zenvolix.xintai.module.connect.kSeries

import android.app.Activity
import android.widget.CheckBox
import app.device2.DeviceCommands
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentAlarmDetailBinding
import com.zenvolix.xintai.entity.FSeriesAlarm
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showToastWithIconRes
import app.util4.AppLogger
import app.util4.Toaster
import toast.getThemeColor

class KSeriesAlarmClockDetailFragment : CommonVBFragment<FragmentAlarmDetailBinding>() {

    /**
     * Falls back to index 0 when no arguments are set.
     */
    private val argIndex by lazy { arguments?.getInt("arg1") ?: 0 }

    private val argAlarms by lazy { arguments?.getParcelableArrayList<FSeriesAlarm>("arg2") }

    /**
     * A separate FSeriesAlarm built from the chosen entry's origin; edits stay on this object
     * until save writes it back at argIndex.
     */
    private val alarm by lazy {
        FSeriesAlarm(argAlarms?.get(argIndex)?.origin)
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.alarm_settings)
        setupWheels()
        // Modes match getRepeatMode4: "1" is once, "2" is every day and "3" is custom days; any
        // other value leaves the widgets as the layout defines them.
        when (alarm.repeatMode) {
            "1" -> {
                binding.once.setChecked(true)
                binding.everyday.setChecked(false)
                clearCheckBoxes()
            }
            "2" -> {
                binding.once.setChecked(false)
                binding.everyday.setChecked(true)
                clearCheckBoxes()
            }
            "3" -> {
                binding.once.setChecked(false)
                binding.everyday.setChecked(false)
                // Each character maps to the check box at the same position, and "1" checks it, so
                // "0100000" checks only the second box.
                alarm.repeatDate?.let { set ->
                    var j = 0
                    var i = 0

                    while (i < set.length) {
                        ((binding.checkBoxLayout.getChildAt(j)) as CheckBox).setChecked((("1" == set[i].toString()) || false))
                        i++
                        j++
                    }
                }
            }
        }
    }

    override fun initBinding(): FragmentAlarmDetailBinding {
        return FragmentAlarmDetailBinding.inflate(layoutInflater)
    }


    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            getSupportActivity().onBackPressed()
        }

        // Choosing once clears every day and all day boxes, so only one kind of repeat rule is
        // active.
        binding.once.setOnClickListener {
            binding.everyday.setChecked(false)
            clearCheckBoxes()
        }

        binding.everyday.setOnClickListener {
            binding.once.setChecked(false)
            clearCheckBoxes()
        }

        // Ticking any day box clears both fixed options, so getRepeatMode4 then falls through to
        // "3".
        for (i in 0 until binding.checkBoxLayout.childCount) {
            val child = binding.checkBoxLayout.getChildAt(i)
            child.setOnClickListener {
                binding.once.setChecked(false)
                binding.everyday.setChecked(false)
            }
        }

        binding.saveSetting.setOnClickListener {
            val time = buildTime()
            val repeatMode = getRepeatMode4()

            // Custom mode needs at least one ticked day; with none, a toast is shown and nothing
            // is saved. The fixed modes drop repeatDate.
            if ("3" == repeatMode) {
                val repeatDate = buildRepeatDate()
                if (repeatDate.contains("1")) {
                    alarm.repeatDate = repeatDate
                } else {
                    Toaster.showText(R.string.plz_set_repeat_mode)
                    return@setOnClickListener
                }
            }else{
                alarm.repeatDate = null
            }

            alarm.time = time
            alarm.repeatMode = repeatMode
            argAlarms?.set(argIndex, alarm)

            argAlarms?.let {
                // The full list is converted and sent, not only the edited alarm.
                val alarmArray = FSeriesAlarm.toRawStringArray(it)
                AppLogger.Logger2.log(javaClass.simpleName,alarmArray.joinToString())
                // The third and fourth lambdas show and dismiss the progress dialog. The success
                // toast, result and pop run in the task lambda only after sendReminder returns.
                runTask({
                    DeviceCommands.instance.sendReminder(alarmArray)
                    showToastWithIconRes(R.string.save_successful,R.drawable.ic_done)
                    setFragmentResult(Activity.RESULT_OK,null)
                    pop()
                },null,{
                    showProgressDialog(R.string.operating)
                },{
                    dismissProgressDialog()
                })
            }
        }
    }

    /**
     * 清空自定义选项
     */
    private fun clearCheckBoxes() {
        for (i in 0 until binding.checkBoxLayout.childCount) {
            val child = binding.checkBoxLayout.getChildAt(i) as CheckBox
            child.setChecked(false)
        }
    }

    /**
     * Produces one character per day box in child order, "1" for checked, which is the same format
     * initViews parses.
     */
    private fun buildRepeatDate(): String {
        val builder = StringBuilder()
        for (i in 0 until binding.checkBoxLayout.childCount) {
            val child = binding.checkBoxLayout.getChildAt(i) as CheckBox
            builder.append(run { if (child.isChecked) "1" else "0" })
        }
        return builder.toString()
    }

    /**
     * 当前选中的重复模式
     */
    private fun getRepeatMode4(): String {
        // If both fixed options were checked, once takes precedence.
        return if (binding.once.isChecked) "1"
        else if (binding.everyday.isChecked) "2"
        else "3"
    }

    /**
     * 数字转字符串，并根据一定的格式转换已获得时间
     */
    private fun buildTime(): String {
        // Both adapters start at 0, so the wheel index equals the hour or minute; for example,
        // items 7 and 5 give "07:05".
        val inputHour = binding.hourPicker.currentItem
        val inputMinutes = binding.minutePicker.currentItem
        val hourStr = if (inputHour < 10) "0$inputHour" else inputHour.toString()
        val minutesStr = if (inputMinutes < 10) "0$inputMinutes" else inputMinutes.toString()
        return "$hourStr:$minutesStr"
    }

    private fun setupWheels() {
        // Expects "HH:mm"; a missing or non-numeric part falls back to 12 for the hour or 30 for
        // the minute.
        val time = alarm.time?.split(":")

        binding.hourPicker.apply {
            setTextSize(20f)
            setTextColorCenter(getSupportActivity().getThemeColor(R.attr.colorPrimary))
            setItemsVisibleCount(5)
            setAlphaGradient(true)
            setCyclic(true)
            adapter = ArrayWheelAdapter((0..23).toMutableList())
            currentItem = time?.getOrNull(0)?.toIntOrNull() ?: 12
            requestLayout()
        }
        binding.minutePicker.apply {
            setTextSize(20f)
            setTextColorCenter(getSupportActivity().getThemeColor(R.attr.colorPrimary))
            setItemsVisibleCount(5)
            setAlphaGradient(true)
            setCyclic(true)
            adapter = ArrayWheelAdapter((0..59).toMutableList())
            currentItem = time?.getOrNull(1)?.toIntOrNull() ?: 30
            requestLayout()
        }
    }

}
