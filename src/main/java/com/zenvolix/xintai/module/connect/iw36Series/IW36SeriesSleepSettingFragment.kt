/*
 * Edits the sleep monitoring settings of an IW36-series device: an on/off switch plus a start and
 * an end time. initViews loads the settings object chosen by the "arg1" argument into the switch
 * and two Calendar fields. The two time pickers change those calendars only when the picked hour
 * is in range. The save button writes the calendars back as "HHmm" strings into the same settings
 * object and sends commands built from it. The calendars are the state shared by loading, picking
 * and saving.
 */
package com.zenvolix.xintai.module.connect.iw36Series

import android.app.Activity
import android.app.Activity.RESULT_OK
import app.util4.Toaster
import util.formatCalendar
import util.getHourOfDay
import util.getMinute
import util.isAllDigits
import util.setHourOfDay
import util.setMinute
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.TimePickerDialogFragment
import com.zenvolix.xintai.databinding.FragmentIw36SeriesSleepSettingBinding
import com.zenvolix.xintai.entity.IW36SeriesDeviceSettings
import com.zenvolix.xintai.network.runTask
import device.command.DeviceCommandSender
import app.session2.DeviceSettingsCache
import java.util.Calendar

class IW36SeriesSleepSettingFragment : CommonVBFragment<FragmentIw36SeriesSleepSettingBinding>() {


    /**
     * Both calendars start at the current time and keep it unless initViews finds a valid stored
     * value. Each picker dialog opens at its calendar's current value.
     */
    private val startCal = Calendar.getInstance()
    private val endCal = Calendar.getInstance()

    private val argValue: String? by lazy {
        arguments?.getString("arg1")
    }

    /**
     * A missing or empty argument selects iw36Settings, and any other value selects
     * iw36SettingsCopy. The same test sets the first argument to sendCommand on save.
     */
    private val settings: IW36SeriesDeviceSettings? by lazy {
        if (argValue.isNullOrEmpty()) {
            DeviceSettingsCache.iw36Settings
        } else {
            DeviceSettingsCache.iw36SettingsCopy
        }
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        binding.sleepStartLayout.setOnClickListener {
            TimePickerDialogFragment.show(parentFragmentManager, startCal) {
                val calendar = Calendar.getInstance().apply { timeInMillis = it.time }
                // Only hours 21 to 23 pass. So 22:30 is stored and shown, while 20:45 or 00:15
                // leave startCal unchanged and show a toast.
                if (calendar.getHourOfDay() >= 21 && calendar.getHourOfDay() != 0) {
                    startCal.timeInMillis = it.time
                    binding.sleepStartTime.text = startCal.formatCalendar("HH:mm")
                } else {
                    Toaster.showText(R.string.sleep_time_period)
                }
            }
        }

        binding.sleepEndLayout.setOnClickListener {
            TimePickerDialogFragment.show(parentFragmentManager, endCal) {
                val calendar = Calendar.getInstance().apply { timeInMillis = it.time }
                // Hours 5 to 10 inclusive pass. 10:59 is accepted, while 11:00 and 04:30 are
                // rejected with a toast.
                if (calendar.getHourOfDay() in 5..10) {
                    endCal.timeInMillis = it.time
                    binding.sleepEndTime.text = endCal.formatCalendar("HH:mm")
                } else {
                    Toaster.showText(R.string.sleep_up_period)
                }
            }
        }

        binding.saveSetting.setOnClickListener {
            runTask(this, {
                // With no settings object the task ends quietly: nothing is sent, no toast appears
                // and the fragment stays open.
                val settings = settings ?: return@runTask
                settings.sleepSwitch = if (binding.sleepSwitch.isChecked) "1" else "0"
                // Hour and minute are zero-padded, so 7:05 becomes "0705", the form that initViews
                // parses.
                settings.sleepTimeStart = String.format(
                    "%02d%02d",
                    startCal.getHourOfDay(),
                    startCal.getMinute()
                )
                settings.sleepTimeEnd = String.format(
                    "%02d%02d",
                    endCal.getHourOfDay(),
                    endCal.getMinute()
                )
                val commands = settings.toIW36UploadConfigCommand()
                DeviceCommandSender.sendCommand(!argValue.isNullOrEmpty(), commands)
                Toaster.showText(R.string.save_successful)
                // The OK result and pop follow only a sendCommand call that returned without
                // throwing inside this block.
                setFragmentResult(Activity.RESULT_OK, null)
                pop()
            }, null, {
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            })
        }

    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.sleep_monitor_setting)
        binding.sleepSwitch.isChecked = settings?.sleepSwitch == "1"

        // Stored times are "HHmm" strings
        val start = settings?.sleepTimeStart ?: ""
        // A stored value is used only when it is four characters that pass isAllDigits. "2230"
        // sets 22:30, while "" or "22:30" leaves the current time in the calendar.
        if (start.length == 4 && start.isAllDigits()) {
            startCal.setHourOfDay(start.substring(0, 2).toInt())
            startCal.setMinute(start.substring(2, 4).toInt())
        }
        binding.sleepStartTime.text = startCal.formatCalendar("HH:mm")

        val end = settings?.sleepTimeEnd ?: ""
        if (end.length == 4 && end.isAllDigits()) {
            endCal.setHourOfDay(end.substring(0, 2).toInt())
            endCal.setMinute(end.substring(2, 4).toInt())
        }
        binding.sleepEndTime.text = endCal.formatCalendar("HH:mm")

    }

    override fun initBinding() = FragmentIw36SeriesSleepSettingBinding.inflate(layoutInflater)
}
