/*
 * Edits a device's sleep schedule: doExtra seeds the two Calendars and their labels from the
 * cached N126 settings, and the pickers open on those Calendars and update them only for allowed
 * hours. On save, the enable flag and the label texts are sent to the device in a background task,
 * and the screen closes on success. Save reads the labels, not the Calendars, so the two must be
 * kept in step.
 */
package com.zenvolix.xintai.module.connect.n126Series

import android.annotation.SuppressLint
import android.app.Activity
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.TimePickerDialogFragment
import com.zenvolix.xintai.databinding.FragmentJiaiSeriesSleepTimeBinding
import com.zenvolix.xintai.network.runTask
import app.device.command.DeviceCommands
import app.session2.DeviceSettingsCache
import app.util4.Toaster
import util.formatCalendar
import util.formatDate
import util.getHourOfDay
import util.setHourOfDay
import util.setMinute
import java.util.Calendar

/**
 * 睡眠时间设置界面
 */
internal class N126SeriesSleepTimeFragment : CommonVBFragment<FragmentJiaiSeriesSleepTimeBinding>() {
    // 开始时间Calendar实例
    private val startCalendar = Calendar.getInstance()
    // 结束时间Calendar实例
    private val endCalendar = Calendar.getInstance()

    override fun initData() {
        // 顶部标题栏返回
        getViewBindingAppBar()?.leftButton?.setOnClickListener {
            getSupportActivity().onBackPressed()
        }
        // 选择开始时间弹窗
        binding.startSleepTime.setOnClickListener {
            TimePickerDialogFragment.show(parentFragmentManager, startCalendar) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = it.time
                // 入睡时间须在21点之后
                if (calendar.getHourOfDay() >= 21 && calendar.getHourOfDay() != 0) {
                    startCalendar.timeInMillis = it.time
                    binding.startSleepTime.text = it.formatDate("HH:mm")
                } else {
                    Toaster.showMessage(R.string.sleep_time_period)
                }
            }
        }
        // 选择结束时间弹窗
        binding.endSleepTime.setOnClickListener {
            TimePickerDialogFragment.show(parentFragmentManager, endCalendar) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = it.time
                // 起床时间须在5点到10点之间
                if (calendar.getHourOfDay() in 5..10) {
                    endCalendar.timeInMillis = it.time
                    binding.endSleepTime.text = it.formatDate("HH:mm")
                } else {
                    Toaster.showMessage(R.string.sleep_up_period)
                }
            }
        }
        // 保存睡眠设置，向设备同步信息
        binding.saveSetting.setOnClickListener {
            val isEnable = if (binding.sleepRecordToggle.isChecked) 1 else 0
            // The labels hold text formatted with the "HH:mm" pattern, so that text, for example
            // "23:00", is what gets sent to the device.
            val startSleepTime = binding.startSleepTime.text?.toString()
            val endSleepTime = binding.endSleepTime.text?.toString()
            // A label can still be empty if its cached value was not four characters long and no
            // time has been picked since.
            if (startSleepTime.isNullOrEmpty() || endSleepTime.isNullOrEmpty()) {
                Toaster.showMessage(R.string.set_sleep_start_and_end)
                return@setOnClickListener
            }
            saveSleepSettings(isEnable, startSleepTime, endSleepTime)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun doExtra() {
        val cache = DeviceSettingsCache
        // If there are no settings or the field is null, the screen falls back to 23:00 start and
        // 08:00 end.
        val startTime = cache.getN126Settings()?.sleepTimeStart ?: "2300"
        val endTime = cache.getN126Settings()?.sleepTimeEnd ?: "0800"
        // A value of any other length is skipped, which leaves the Calendar at the current time
        // and the label unchanged.
        if (startTime.length == 4) {
            // "2330" splits into ["23","30"], giving 23:30; an unparsable hour such as "xx30"
            // falls back to 21.
            val parts = startTime.chunked(2)
            // 拆解开始时间，设置UI显示
            startCalendar.setHourOfDay(parts.getOrNull(0)?.toIntOrNull() ?: 21)
            startCalendar.setMinute(parts.getOrNull(1)?.toIntOrNull() ?: 0)
            binding.startSleepTime.text = startCalendar.formatCalendar("HH:mm")
        }
        if (endTime.length == 4) {
            val parts = endTime.chunked(2)
            // 拆解结束时间，设置UI显示
            endCalendar.setHourOfDay(parts.getOrNull(0)?.toIntOrNull() ?: 10)
            // An unparsable end minute falls back to 0, just as an unparsable end hour falls back
            // to 10.
            endCalendar.setMinute(parts.getOrNull(1)?.toIntOrNull() ?: 0)
            binding.endSleepTime.text = endCalendar.formatCalendar("HH:mm")
        }
        // 睡眠是否开启
        binding.sleepRecordToggle.isChecked = cache.getN126Settings()?.sleepSwitch == "1"
    }

    /**
     * 初始化标题栏
     */
    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        setTitleRes(R.string.sleep_time)
    }

    /**
     * 保存睡眠设置，向设备发送信息
     * @param isEnable 是否开启睡眠开关
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    private fun saveSleepSettings(isEnable: Int, startTime: String, endTime: String) {
        // The last two lambdas show and dismiss a progress dialog around the work. The toast, the
        // result and pop run only if setSleepSchedule returns without throwing.
        runTask(
            this,
            {
                // 向设备设置睡眠时间
                DeviceCommands.setSleepSchedule(isEnable, startTime, endTime, false)
                Toaster.showMessage(R.string.save_successful)
                // Reports RESULT_OK with no data before pop closes this screen.
                setFragmentResult(Activity.RESULT_OK, null)
                pop()
            },
            null,
            { showProgressDialog(R.string.operating) },
            { dismissProgressDialog() }
        )
    }

    /**
     * 创建视图绑定
     */
    override fun initBinding(): FragmentJiaiSeriesSleepTimeBinding {
        return FragmentJiaiSeriesSleepTimeBinding.inflate(layoutInflater)
    }
}
