/*
 * Edits a W-series device's sleep window and sleep-record switch. initListeners loads the cached
 * start and end into two Calendars and sets the toggle; these are HHmm text, defaulting to 2300
 * and 0800. Each picker writes back into its Calendar only when the chosen hour is in range. Save
 * formats both Calendars back to HHmm and sends them with command 117, then sends the switch with
 * command 115. The two Calendars are the only state that loading, picking and saving share.
 */
package com.zenvolix.xintai.module.connect.wSeries

import android.annotation.SuppressLint
import app.device3.DeviceCommands
import app.session2.DeviceSettingsCache
import app.util4.Toaster
import util.formatCalendar
import util.formatDate
import util.formatMillis
import util.getHourOfDay
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.TimePickerDialogFragment
import com.zenvolix.xintai.databinding.FragmentJiaiSeriesSleepTimeBinding
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.booleanToInt
import com.zenvolix.xintai.tools.parseDateMillis
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class WSeriesSleepTimeFragment : CommonVBFragment<FragmentJiaiSeriesSleepTimeBinding>() {

    /**
     * Only the hour and minute of these are ever read back, through HHmm formatting, so the date
     * part a parse gives (1 January 1970 for "2300") never matters.
     */
    private val startCalendar = Calendar.getInstance()
    private val endCalendar = Calendar.getInstance()

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        binding.startSleepTime.setOnClickListener {
            TimePickerDialogFragment.show(parentFragmentManager, startCalendar) {
                val time = Calendar.getInstance().apply {
                    timeInMillis = it.time
                }
                // Accepts start hours 21 to 23: 22:30 is kept and shown as 22:30, while 20:59
                // leaves startCalendar unchanged and shows a toast.
                if (time.getHourOfDay() >= 21 && time.getHourOfDay() != 0) {
                    this.startCalendar.timeInMillis = it.time
                    binding.startSleepTime.text = formatDate(it, "HH:mm")
                } else {
                    Toaster.showText(R.string.sleep_time_period)
                }
            }
        }
        binding.endSleepTime.setOnClickListener {
            TimePickerDialogFragment.show(parentFragmentManager, endCalendar) {
                val time = Calendar.getInstance().apply {
                    timeInMillis = it.time
                }
                // End hours 5 to 10 inclusive pass, so 10:59 is accepted and 11:00 is rejected;
                // only the hour is checked.
                if (time.getHourOfDay() in 5..10) {
                    this.endCalendar.timeInMillis = it.time
                    binding.endSleepTime.text = formatDate(it, "HH:mm")
                } else {
                    Toaster.showText(R.string.sleep_up_period)
                }
            }
        }
        binding.saveSetting.setOnClickListener {
            val startTime = startCalendar.timeInMillis.formatMillis("HHmm")
            val endTime = endCalendar.timeInMillis.formatMillis("HHmm")
            // Compares the HHmm texts, so the times count as equal whenever hour and minute match,
            // whatever their dates, for example a cached start and end that are both 0700.
            if (startTime == endTime) {
                Toaster.showText(R.string.set_sleep_start_and_end)
            } else {
                runSaveSleep(binding.sleepRecordToggle.isChecked.booleanToInt(), startTime, endTime)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initListeners() {
        val startSleepTime =
            DeviceSettingsCache.instance.wSettings?.sleepTimeStart ?: "2300" // HHmm
        val endSleepTime =
            DeviceSettingsCache.instance.wSettings?.sleepTimeEnd ?: "0800" // HHmm
        startCalendar.timeInMillis = startSleepTime.parseDateMillis("HHmm")
        binding.startSleepTime.text = formatCalendar(startCalendar, "HH:mm")
        endCalendar.timeInMillis = endSleepTime.parseDateMillis("HHmm")
        binding.endSleepTime.text = formatCalendar(endCalendar, "HH:mm")
        // The toggle is on only when the cached switch is exactly "1"; missing settings leave it
        // off.
        binding.sleepRecordToggle.isChecked = "1" == DeviceSettingsCache.instance.wSettings?.sleepSwitch
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.sleep_time)
    }

    /**
     * The range is sent before the switch. If either command throws, the toast and pop are
     * skipped, while onFinally still dismisses the progress dialog.
     */
    private fun runSaveSleep(isEnable: Int, startTime: String, endTime: String) {
        runTask(
            block = {
                DeviceCommands.sendTimeRangeCmd117(
                    startTime, endTime
                )
                DeviceCommands.sendToggleCmd115(isEnable)
                Toaster.showText(R.string.save_successful)
                pop()
            },
            null,
            onStart = {
                showProgressDialog(R.string.operating)
            },
            onFinally = {
                dismissProgressDialog()
            })
    }

    override fun initBinding(): FragmentJiaiSeriesSleepTimeBinding {
        return FragmentJiaiSeriesSleepTimeBinding.inflate(layoutInflater)
    }
}

/** The time a text in [pattern] names ("2300" with "HHmm": 23:00 of 1 January 1970), 0 when it does not parse. */
private fun String.parseDateMillis(pattern: String) = SimpleDateFormat(pattern, Locale.getDefault()).parse(this)?.time ?: 0L
