/*
 * Lets the user view and save the device's scheduled power-on and power-off setting. initListeners
 * fills the toggle and two time labels from the cached settings string, or falls back to 06:00 and
 * 21:00. Tapping a label opens a time picker that updates its calendar and re-renders the label as
 * HH:mm. Saving reads the labels back as text, not the calendars, and sends them with the toggle
 * as 1 or 0. On success it shows a toast, sets RESULT_OK and pops, with a progress dialog shown
 * while the task runs.
 */
package com.zenvolix.xintai.module.connect.fSeries

import android.app.Activity
import app.config.DeviceCommandService
import app.session2.DeviceSettingsCache
import app.util4.Toaster
import util.formatCalendar
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.TimePickerDialogFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesPowerTimerBinding
import com.zenvolix.xintai.network.runTask
import util.setHourOfDay
import util.setMinute
import java.util.Calendar

class FSeriesPowerTimerFragment : CommonVBFragment<FragmentFSeriesPowerTimerBinding>() {

    /**
     * Start at the current time and change only through the picker callbacks or the default branch
     * in initListeners, so a time loaded from the cache does not move these calendars.
     */
    private val startUpCalendar: Calendar = Calendar.getInstance()
    private val shutDownCalendar: Calendar = Calendar.getInstance()

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        viewBinding.startUpTime.setOnClickListener {
            TimePickerDialogFragment.show(parentFragmentManager, startUpCalendar) { date ->
                startUpCalendar.timeInMillis = date.time
                viewBinding.startUpTime.text = formatCalendar(startUpCalendar, "HH:mm")
            }
        }
        viewBinding.shutDownTime.setOnClickListener {
            TimePickerDialogFragment.show(parentFragmentManager, shutDownCalendar) { date ->
                shutDownCalendar.timeInMillis = date.time
                viewBinding.shutDownTime.text = formatCalendar(shutDownCalendar, "HH:mm")
            }
        }
        viewBinding.saveSetting.setOnClickListener {
            // The toggle is sent as an Int flag, 1 when on and 0 when off, alongside the two time
            // strings.
            val isEnable = if (viewBinding.timingPowerToggle.isChecked) 1 else 0
            val bootTime = viewBinding.startUpTime.text?.toString()
            val sleepTime = viewBinding.shutDownTime.text?.toString()
            // The labels are the source of truth here, so a cached time like "06:00" is submitted
            // exactly as shown; a null or empty label stops the save with a toast.
            if (bootTime.isNullOrEmpty() || sleepTime.isNullOrEmpty()) {
                Toaster.showMessage(R.string.startup_and_shutdown_required)
            } else {
                submitSettings(isEnable, bootTime, sleepTime)
            }
        }
    }

    override fun initListeners() {
        val settings = DeviceSettingsCache.fSettings
        // bootoff=1/0,06:00,21:00
        val values = settings?.bootoff?.split(",")
        // Example: "1,06:00,21:00" splits into three parts, giving toggle on and labels 06:00 and
        // 21:00; any other count, such as "1,06:00" or a null string, takes the default branch.
        if (values != null && values.size == 3) {
            // 开启状态和开关机时间合法
            viewBinding.timingPowerToggle.isChecked = "1" == values[0]
            viewBinding.startUpTime.text = values.getOrNull(1)
            viewBinding.shutDownTime.text = values.getOrNull(2)
        } else {
            // 无有效设置时默认 06:00 开机、21:00 关机
            viewBinding.timingPowerToggle.isChecked = false
            setHourOfDay(startUpCalendar, 6)
            setMinute(startUpCalendar, 0)
            viewBinding.startUpTime.text = formatCalendar(startUpCalendar, "HH:mm")
            setHourOfDay(shutDownCalendar, 21)
            setMinute(shutDownCalendar, 0)
            viewBinding.shutDownTime.text = formatCalendar(shutDownCalendar, "HH:mm")
        }
    }


    override fun initBinding(): FragmentFSeriesPowerTimerBinding {
        return FragmentFSeriesPowerTimerBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        titleRes  = R.string.timing_power
    }


    private fun submitSettings(isEnable: Int, bootTime: String, sleepTime: String) {
        // The toast, result and pop only run after setBootOffSchedule returns, since the steps are
        // sequential inside the block.
        runTask({
            DeviceCommandService.setBootOffSchedule(isEnable, bootTime, sleepTime)
            Toaster.showMessage(R.string.save_successful)
            setFragmentResult(Activity.RESULT_OK, null)
            pop()
        }, null, onStart = {
            showProgressDialog(R.string.operating)
        },onFinally = {
            dismissProgressDialog()
        })
    }

}
