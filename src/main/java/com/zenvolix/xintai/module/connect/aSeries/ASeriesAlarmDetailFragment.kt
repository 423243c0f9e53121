package com.zenvolix.xintai.module.connect.aSeries

import android.app.Activity
import android.app.Activity.RESULT_OK
import android.widget.CheckBox
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter as ListWheelAdapter
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentAlarmDetailBinding
import com.zenvolix.xintai.tools.fromBinaryBits
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.zenvolix.xintai.tools.toBinaryBits
import app.util4.AppLogger
import app.util4.Toaster
import toast.getThemeColor
import toast.gone

class ASeriesAlarmDetailFragment : CommonVBFragment<FragmentAlarmDetailBinding>() {

    override fun initBinding(): FragmentAlarmDetailBinding {
        return FragmentAlarmDetailBinding.inflate(layoutInflater)
    }

    /**
     * A missing argument yields -1 for hour and minute, which marks a new alarm. A missing repeat
     * defaults to 255, so a new alarm starts with everyday checked.
     */
    private val hourLazy = lazy { arguments?.getInt("arg1", -1) ?: -1 }
    private val minuteLazy = lazy { arguments?.getInt("arg2", -1) ?: -1 }
    private val repeatLazy = lazy { arguments?.getInt("arg3", 255) ?: 255 }

    private val alarmIndex = 7

    private val hour: Int
        get() {
            return hourLazy.value
        }
    private val minute: Int
        get() {
            return minuteLazy.value
        }

    private val repeatMode: Int
        get() {
            return repeatLazy.value
        }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressedSupport() }
        viewBindingAppBar?.rightButton?.setOnClickListener {
            showAlertOnFragment(R.string.sure_to_del_this_alarm, {
                // Deletion is keyed on the time the screen was opened with, not on the picker
                // values.
                ASeriesBleService.deleteAlarm(hour, minute)
                setFragmentResult(Activity.RESULT_OK, null)
                pop()
            })
        }
        // Everyday and the single weekday boxes are mutually exclusive: each one clears the other.
        binding.everyday.setOnClickListener {
            for (i in 0 until binding.checkBoxLayout.childCount) {
                val childAt = binding.checkBoxLayout.getChildAt(i)
                (childAt as CheckBox).isChecked = false
            }
        }
        for (i in 0 until binding.checkBoxLayout.childCount) {
            val childAt = binding.checkBoxLayout.getChildAt(i)
            childAt.setOnClickListener { binding.everyday.isChecked = false }
        }
        binding.saveSetting.setOnClickListener {
            val r = getRepeatMask()
            // 128 means only the enable bit is set and no weekday was chosen
            if (r == 128) {
                Toaster.showMessage(R.string.plz_set_repeat_mode)
                return@setOnClickListener
            }
            AppLogger.log(javaClass.simpleName, "r = $r")
            // An existing alarm is identified by its original hour and minute, so those are passed
            // alongside the new picker values.
            if (hour < 0) {
                ASeriesBleService.addAlarm(alarmIndex, binding.hourPicker.currentItem, binding.minutePicker.currentItem, r, 0)
            } else {
                ASeriesBleService.modifyAlarm(hour, minute, alarmIndex, binding.hourPicker.currentItem, binding.minutePicker.currentItem, r, 0)
            }
            Toaster.showMessage(R.string.save_successful)
            setFragmentResult(Activity.RESULT_OK, null)
            pop()
        }
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.alarm_settings)
        initWheels()
        restoreRepeatChecks()
        binding.once.gone()
        // The delete icon appears only when an existing alarm was passed in.
        if (hour >= 0 && minute >= 0) {
            setAppBarImage(R.drawable.ic_delete)
        }
    }

    private fun getRepeatMask(): Int {
        return if (binding.everyday.isChecked) {
            255
        } else {
            // Bit 7 is always set, followed by Sun..Mon down to bit 0. Example: Mon and Wed
            // checked gives 1,0,0,0,0,1,0,1 = 128+4+1 = 133.
            val list = mutableListOf(1)
            list.add(if (binding.sun.isChecked) 1 else 0)
            list.add(if (binding.sat.isChecked) 1 else 0)
            list.add(if (binding.fri.isChecked) 1 else 0)
            list.add(if (binding.thu.isChecked) 1 else 0)
            list.add(if (binding.wed.isChecked) 1 else 0)
            list.add(if (binding.tue.isChecked) 1 else 0)
            list.add(if (binding.mon.isChecked) 1 else 0)
            list.fromBinaryBits()
        }
    }

    private fun restoreRepeatChecks() {
        if (repeatMode < 0) {
            return
        }
        // Both values mean all seven days, with or without the leading bit, and are shown through
        // the everyday box alone.
        if (repeatMode == 255 || repeatMode == 127) {
            binding.everyday.isChecked = true
            return
        }
        val binaryBits = repeatMode.toBinaryBits()
        if (binaryBits.isEmpty()) {
            return
        }
        // Index 0 is the always-set leading bit, so it is skipped. Indexes 1..7 mirror the
        // Sun..Mon order used in getRepeatMask.
        for ((index, value) in binaryBits.withIndex()) {
            when (index) {
                1 -> {
                    binding.sun.isChecked = value == 1
                }

                2 -> {
                    binding.sat.isChecked = value == 1
                }

                3 -> {
                    binding.fri.isChecked = value == 1
                }

                4 -> {
                    binding.thu.isChecked = value == 1
                }

                5 -> {
                    binding.wed.isChecked = value == 1
                }

                6 -> {
                    binding.tue.isChecked = value == 1
                }

                7 -> {
                    binding.mon.isChecked = value == 1
                }
            }
        }
    }

    private fun initWheels() {

        // A new alarm opens at 12:30.
        var h = 12
        var m = 30
        if (hour >= 0) {
            h = hour
        }
        if (minute >= 0) {
            m = minute
        }
        // hour
        binding.hourPicker.apply {
            setTextSize(20f)
            setTextColorCenter(supportActivity.getThemeColor(R.attr.colorPrimary))
            setItemsVisibleCount(5)
            setAlphaGradient(true)
            setCyclic(true)
            adapter = ListWheelAdapter((0..23).toMutableList())
            // The wheel items start at 0, so the item index equals the hour or minute.
            currentItem = h
            requestLayout()
        }
        //分钟
        binding.minutePicker.apply {
            setTextSize(20f)
            setTextColorCenter(supportActivity.getThemeColor(R.attr.colorPrimary))
            setItemsVisibleCount(5)
            setAlphaGradient(true)
            setCyclic(true)
            adapter = ListWheelAdapter((0..59).toMutableList())
            currentItem = m
            requestLayout()
        }
    }
}
