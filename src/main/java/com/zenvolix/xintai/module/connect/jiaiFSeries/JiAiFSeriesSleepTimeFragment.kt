/*
 * Lets the user pick a bedtime and a wake-up time, switch sleep recording on or off, and send
 * these to the device. The two calendars are seeded from the cached device settings in
 * initListeners and serve as the pickers' starting values. They change only when a picked time
 * passes its range check. The Save handler reads the "HH:mm" texts shown on screen, not the
 * calendars, and passes them with the switch state to runSaveTask, which shows a progress dialog,
 * sends the command and then closes the fragment.
 */
package com.zenvolix.xintai.module.connect.jiaiFSeries

import android.annotation.SuppressLint
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.TimePickerDialogFragment
import com.zenvolix.xintai.databinding.FragmentJiaiSeriesSleepTimeBinding
import com.zenvolix.xintai.network.runTask
import app.device.binding.DeviceCommands
import app.session2.DeviceSettingsCache
import app.util4.Toaster
import util.formatCalendar
import util.formatDate
import util.hourOfDay
import util.minute
import java.util.Calendar
import java.util.Date

/**
 * Edits the device's sleep window and sleep-record switch; the Save button sends them with
 * DeviceCommands.setSleepTimeWindow.
 */
class JiAiFSeriesSleepTimeFragment : CommonVBFragment<FragmentJiaiSeriesSleepTimeBinding>() {
    /**
     * Picker state for bedtime. It starts at the current time and is overwritten from the cache
     * only when the cached value has four characters.
     */
    private val startCalendar = Calendar.getInstance()
    private val endCalendar = Calendar.getInstance()

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }

        binding.startSleepTime.setOnClickListener {
            TimePickerDialogFragment.show(parentFragmentManager, startCalendar) { date: Date ->
                val setCalendar = Calendar.getInstance()
                setCalendar.timeInMillis = date.time
                // Only hours 21 to 23 pass. For example, 22:30 is kept, while 20:59 or 00:15 shows
                // a warning and leaves both the calendar and the label unchanged.
                if (setCalendar.hourOfDay < 21 || setCalendar.hourOfDay == 0) {
                    Toaster.showText(R.string.sleep_time_period)
                    return@show
                }
                startCalendar.timeInMillis = date.time
                //save to UI
                binding.startSleepTime.text = date.formatDate("HH:mm")
            }
        }
        binding.endSleepTime.setOnClickListener {
            TimePickerDialogFragment.show(parentFragmentManager, endCalendar) { date: Date ->
                val setCalendar = Calendar.getInstance()
                setCalendar.timeInMillis = date.time
                // Only hours 5 to 10 pass, so 10:45 is kept but 11:00 is rejected with a warning.
                if (setCalendar.hourOfDay < 5 || setCalendar.hourOfDay > 10) {
                    Toaster.showText(R.string.sleep_up_period)
                    return@show
                }
                endCalendar.timeInMillis = date.time
                //save to UI
                binding.endSleepTime.text = date.formatDate("HH:mm")
            }
        }
        val toggle = binding.sleepRecordToggle
        binding.saveSetting.setOnClickListener {
            val isEnable = if (toggle.isChecked) 1 else 0
            val startSleepTime = binding.startSleepTime.text?.toString()
            val endSleepTime = binding.endSleepTime.text?.toString()
            // Both labels must hold text, because the strings sent to the device are the displayed
            // "HH:mm" values.
            if (startSleepTime.isNullOrEmpty() || endSleepTime.isNullOrEmpty()) {
                Toaster.showText(R.string.set_sleep_start_and_end)
                return@setOnClickListener
            }
            runSaveTask(isEnable, startSleepTime, endSleepTime)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initListeners() {
        //初始化已保存的时间
        val startSleepTimeValue =
            DeviceSettingsCache.jiAiSettings?.sleepTimeStart ?: "2300"
        val endSleepTimeValue = DeviceSettingsCache.jiAiSettings?.sleepTimeEnd ?: "0800"
        if (startSleepTimeValue.length == 4) {
            // For example, "2330" splits into "23" and "30". A part that is not a number falls
            // back to 21 hours (10 for the end time) or 0 minutes.
            val startSleepTimeValueArray = startSleepTimeValue.chunked(2)
            startCalendar.hourOfDay = startSleepTimeValueArray.getOrNull(0)?.toIntOrNull() ?: 21
            startCalendar.minute = startSleepTimeValueArray.getOrNull(1)?.toIntOrNull() ?: 0
            binding.startSleepTime.text = startCalendar.formatCalendar("HH:mm")
        }
        if (endSleepTimeValue.length == 4) {
            val endSleepTimeValueArray = endSleepTimeValue.chunked(2)
            endCalendar.hourOfDay = endSleepTimeValueArray.getOrNull(0)?.toIntOrNull() ?: 10
            endCalendar.minute = endSleepTimeValueArray.getOrNull(1)?.toIntOrNull() ?: 0
            binding.endSleepTime.text = endCalendar.formatCalendar("HH:mm")
        }
        // The switch is on only when the cached flag is exactly "1".
        binding.sleepRecordToggle.isChecked = "1" == DeviceSettingsCache.jiAiSettings?.sleepSwitch
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.sleep_time)
    }

    override fun initBinding(): FragmentJiaiSeriesSleepTimeBinding {
        return FragmentJiaiSeriesSleepTimeBinding.inflate(layoutInflater)
    }

    private fun runSaveTask(isEnable: Int, start: String, end: String) {
        //sendCommand
        runTask({
            // The success toast, the result of -1 and the pop run only if setSleepTimeWindow
            // returns without throwing.
            DeviceCommands.setSleepTimeWindow(isEnable, start, end, false)
            Toaster.showText(R.string.save_successful)
            setFragmentResult(-1, null)
            pop()
        }, null, onStart = {
            showProgressDialog(R.string.operating)
        }, onFinally = {
            dismissProgressDialog()
        })
    }
}
