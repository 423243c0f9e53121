/*
 * Edits one alarm from the shared SSeriesAlarmSettingFragment.alarmList, or prepares a new one
 * when no index argument is given. initViews fills cyclic hour and minute wheels and the repeat
 * checkboxes from the stored alarm, decoding its repeat mask into once, every day or single
 * weekdays. Click handlers keep the once, every-day and weekday choices exclusive, and the
 * repeatMask getter encodes the boxes back into a byte. Saving or deleting writes an AlarmClock
 * into the shared list, pushes the whole list through SSeriesBleService.setAlarms, reports
 * RESULT_OK to the previous page and pops this fragment.
 */
package com.zenvolix.xintai.module.connect.sSeries

import android.app.Activity
import android.widget.CheckBox
import androidx.core.view.forEach
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentAlarmDetailBinding
import com.zenvolix.xintai.tools.getStringRes
import java.util.Calendar
import model.AlarmClock
import app.util4.getHourOfDay
import app.util4.getMinute
import app.util4.getThemeColor
import app.util4.visible

class SSeriesAlarmDetailFragment : CommonVBFragment<FragmentAlarmDetailBinding>(){

    /**
     * -1 means no index was passed and a new alarm is being created. Any other value indexes
     * SSeriesAlarmSettingFragment.alarmList.
     */
    private val alarmIndex by lazy { arguments?.getInt("arg1")?: -1 }

    override fun initBinding(): FragmentAlarmDetailBinding {
        return FragmentAlarmDetailBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setupWheels()
        val alarms = SSeriesAlarmSettingFragment.alarmList
        if (alarmIndex != -1) {
            viewBindingAppBar?.apply {
                rightButton?.visible()
                rightButton?.setImageResource(R.drawable.ic_delete)
            }
            val mask = alarms[alarmIndex].repeatMask
            val bits = SSeriesAlarmSettingFragment.toBitList(mask)
            // Masks 0x00 and 0x01 both show as once, and 0xFE and 0xFF both show as every day, so
            // bit 0 does not decide between these two modes. Any other mask, such as 0x0B, ticks
            // single days from its bit list.
            when (mask) {
                0x00, 0x01 -> {
                    viewBinding.once.isChecked = true
                    viewBinding.everyday.isChecked = false
                    clearDays()
                }
                0xFE, 0xFF -> {
                    viewBinding.once.isChecked = false
                    viewBinding.everyday.isChecked = true
                    clearDays()
                }
                else -> {
                    viewBinding.apply {
                        // Each weekday box reads a fixed position of the list from toBitList, with
                        // Sunday at index 0 down to Monday at index 6.
                        sun.isChecked = bits[0] == 1
                        sat.isChecked = bits[1] == 1
                        fri.isChecked = bits[2] == 1
                        thu.isChecked = bits[3] == 1
                        wed.isChecked = bits[4] == 1
                        tue.isChecked = bits[5] == 1
                        mon.isChecked = bits[6] == 1
                    }
                }
            }
        }
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }
        // Once and every day exclude each other and any weekday choice, so ticking either one
        // clears the other and all day boxes.
        viewBinding.once.setOnClickListener {
            viewBinding.everyday.isChecked = false
            clearDays()
        }
        viewBinding.everyday.setOnClickListener {
            viewBinding.once.isChecked = false
            clearDays()
        }
        // Ticking any weekday box switches both modes off, so repeatMask falls through to its
        // per-day encoding.
        viewBinding.checkBoxLayout.forEach {
            it.setOnClickListener {
                viewBinding.once.isChecked = false
                viewBinding.everyday.isChecked = false
            }
        }
        // Marks the edited alarm disabled and places a disabled 00:00 AlarmClock in slot 9. It
        // then follows the same send, result and pop steps as saving.
        viewBindingAppBar?.rightButton?.setOnClickListener {
            //删除闹钟
            val disableAlarm = AlarmClock().apply {
                this.hour = 0
                this.minute = 0
                this.enabled = false
                this.mode = 0
            }
            SSeriesAlarmSettingFragment.alarmList[alarmIndex].apply {
                this.enabled = false
                this.mode = 0b111
            }
            SSeriesAlarmSettingFragment.alarmList.set(9, disableAlarm)
            //闹钟信息有更新,保存并发送蓝牙
            SSeriesBleService.setAlarms(SSeriesAlarmSettingFragment.alarmList)
            //回调给之前的页面数据
            setFragmentResult(Activity.RESULT_OK, null)
            //退出
            pop()
        }
        // The wheels hold 0..23 and 0..59, so each wheel's currentItem index equals the hour or
        // minute value and is stored directly.
        viewBinding.saveSetting.setOnClickListener {
            val alarmClock = AlarmClock().apply {
                this.hour = viewBinding.hourPicker.currentItem
                this.minute = viewBinding.minutePicker.currentItem
                this.repeatMask = this@SSeriesAlarmDetailFragment.repeatMask
                this.enabled = true
                this.mode = 0b111
            }
            if (alarmIndex != -1) {
                SSeriesAlarmSettingFragment.alarmList[alarmIndex].apply {
                    this.hour = viewBinding.hourPicker.currentItem
                    this.minute = viewBinding.minutePicker.currentItem
                    this.enabled = false
                    this.mode = 0b111
                }
            }
            // The list is changed before setAlarms runs, so the whole updated list, not only this
            // alarm, is saved and sent over Bluetooth.
            SSeriesAlarmSettingFragment.alarmList.set(9, alarmClock)
            //闹钟信息有更新,保存并发送蓝牙
            SSeriesBleService.setAlarms(SSeriesAlarmSettingFragment.alarmList)
            //回调给之前的页面数据
            setFragmentResult(Activity.RESULT_OK, null)
            //退出
            pop()
        }
    }

    private fun clearDays() {
        // Assumes every child of checkBoxLayout is a CheckBox; any other view would fail the cast.
        viewBinding.checkBoxLayout.forEach { (it as CheckBox).isChecked = false }
    }

    /** 0 = once, 255 = every day, otherwise bit 0 plus one bit per checked day (Monday = 0x02 … Sunday = 0x80). */
    private val repeatMask: Int
        get() {
            // Once and every day are checked before the day boxes, so either mode wins even if a
            // day box were still ticked.
            if (viewBinding.once.isChecked) return 0
            if (viewBinding.everyday.isChecked) return 255
            var mask = 0
            //把checkbox翻译成码值
            viewBinding.checkBoxLayout.forEach {
                it as CheckBox
                if (it.isChecked) {
                    // Days are matched by their displayed label rather than their place in the
                    // layout, so a box whose text matches no day string adds nothing.
                    if (it.text == R.string.sun.getStringRes()) {
                        mask += 0x80
                    }
                    if (it.text == R.string.sat.getStringRes()) {
                        mask += 0x40
                    }
                    if (it.text == R.string.fri.getStringRes()) {
                        mask += 0x20
                    }
                    if (it.text == R.string.thu.getStringRes()) {
                        mask += 0x10
                    }
                    if (it.text == R.string.wed.getStringRes()) {
                        mask += 0x08
                    }
                    if (it.text == R.string.tue.getStringRes()) {
                        mask += 0x04
                    }
                    if (it.text == R.string.mon.getStringRes()) {
                        mask += 0x02
                    }
                }
            }
            // Bit 0 is set on every per-day result. Monday and Wednesday give 0x02 + 0x08 + 1 =
            // 0x0B, and no ticked day gives 1, which initViews shows as once.
            mask += 1
            return mask
        }

    private fun setupWheels() {
        val calendar = Calendar.getInstance()
        // A new alarm starts at the current time; an existing one starts at its stored hour and
        // minute.
        val hour = if (alarmIndex == -1) calendar.getHourOfDay() else SSeriesAlarmSettingFragment.alarmList[alarmIndex].hour
        val minute = if (alarmIndex == -1) calendar.getMinute() else SSeriesAlarmSettingFragment.alarmList[alarmIndex].minute
        viewBinding.hourPicker.run {
            this.setTextSize(20f)
            this.setTextColorCenter(supportActivity.getThemeColor(R.attr.colorPrimary))
            this.setItemsVisibleCount(5)
            this.setAlphaGradient(true)
            this.setCyclic(true)
            this.adapter = ArrayWheelAdapter((0..23).toMutableList())
            // currentItem is an index into the adapter, and it matches the hour because the list
            // starts at 0.
            this.currentItem = hour
            //force update
            this.requestLayout()
        }
        viewBinding.minutePicker.run {
            this.setTextSize(20f)
            this.setTextColorCenter(supportActivity.getThemeColor(R.attr.colorPrimary))
            this.setItemsVisibleCount(5)
            this.setAlphaGradient(true)
            this.setCyclic(true)
            this.adapter =
                ArrayWheelAdapter((0..59).toMutableList())
            this.currentItem = minute
            //force update
            this.requestLayout()
        }
    }
}
