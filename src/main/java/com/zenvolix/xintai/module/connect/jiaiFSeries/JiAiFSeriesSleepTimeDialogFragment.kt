package com.zenvolix.xintai.module.connect.jiaiFSeries

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import com.welvaria.za.R
import com.zenvolix.xintai.common.AppStorage
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.common.TimePickerDialogFragment
import com.zenvolix.xintai.databinding.DialogFragmentJiaiSleepTimeBinding
import com.zenvolix.xintai.event.FreeMemberGiveEvent
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showAlertOnDialog
import app.device.binding.DeviceCommands
import app.session2.DeviceSettingsCache
import org.greenrobot.eventbus.EventBus
import app.util4.Toaster
import toast.formatCalendar
import toast.formatDate
import toast.getHourOfDay
import toast.setHourOfDay
import toast.setMinute
import java.util.Calendar

class JiAiFSeriesSleepTimeDialogFragment :
    CommonVBDialogFragment<DialogFragmentJiaiSleepTimeBinding>() {

    private val startCalendar = Calendar.getInstance()

    private val endCalendar = Calendar.getInstance()

    override fun initBinding(): DialogFragmentJiaiSleepTimeBinding {
        return DialogFragmentJiaiSleepTimeBinding.inflate(LayoutInflater.from(requireContext()))
    }

    override fun bindSettings() {
        val startRaw = DeviceSettingsCache.jiAiSettings?.sleepTimeStart ?: "2300"
        val endRaw = DeviceSettingsCache.jiAiSettings?.sleepTimeEnd ?: "0800"

        // Parse HHMM string to Calendar
        if (startRaw.length == 4) {
            // "2300" splits into "23" and "00", giving 23:00; a chunk that is not a number falls
            // back to 21 (or 10 for the end) and 0.
            val parts = startRaw.chunked(2)
            startCalendar.setHourOfDay(parts.getOrNull(0)?.toIntOrNull() ?: 21)
            startCalendar.setMinute(parts.getOrNull(1)?.toIntOrNull() ?: 0)
            binding.startSleepTime.text = startCalendar.formatCalendar("HH:mm")
        }
        if (endRaw.length == 4) {
            val parts = endRaw.chunked(2)
            endCalendar.setHourOfDay(parts.getOrNull(0)?.toIntOrNull() ?: 10)
            endCalendar.setMinute(parts.getOrNull(1)?.toIntOrNull() ?: 0)
            binding.endSleepTime.text = endCalendar.formatCalendar("HH:mm")
        }

        // Recording is on only when the cached switch is exactly "1"; a missing cache shows it
        // off.
        binding.sleepRecordToggle.isChecked = "1" == DeviceSettingsCache.jiAiSettings?.sleepSwitch
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.apply {
            // Full width and 80% of screen height, e.g. 2000 px high gives 1600, anchored at the
            // bottom.
            setLayout(
                AppStorage.instance.screenWidth,
                (AppStorage.instance.screenHeight * 0.8).toInt()
            )
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun setupClickListeners() {
        binding.startSleepTimeLayout.setOnClickListener {
            TimePickerDialogFragment.show(parentFragmentManager, startCalendar) { date ->
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = date.time
                // 先让客户选择入睡时间在21点之后或0点前
                if (calendar.getHourOfDay() >= 21 && calendar.getHourOfDay() != 0) {
                    // The picked time is kept only when valid, so a rejected pick leaves both the
                    // stored time and the label unchanged.
                    startCalendar.timeInMillis = date.time
                    binding.startSleepTime.text = date.formatDate("HH:mm")
                } else {
                    Toaster.showText(R.string.sleep_time_period)
                }
            }
        }
        binding.endSleepTimeLayout.setOnClickListener {
            TimePickerDialogFragment.show(parentFragmentManager, endCalendar) { date ->
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = date.time
                // 再让客户选择起床时间在5点到10点之前
                if (calendar.getHourOfDay() in 5..10) {
                    endCalendar.timeInMillis = date.time
                    binding.endSleepTime.text = date.formatDate("HH:mm")
                } else {
                    Toaster.showText(R.string.sleep_up_period)
                }
            }
        }
        // 下一步
        binding.nextStep.setOnClickListener {
            val enable = if (binding.sleepRecordToggle.isChecked) 1 else 0
            // The saved times are the HH:mm label texts, not the calendars.
            val start = binding.startSleepTime.text?.toString()
            val end = binding.endSleepTime.text?.toString()
            if (start.isNullOrEmpty() || end.isNullOrEmpty()) {
                Toaster.showText(R.string.set_sleep_start_and_end)
            } else {
                saveSleepSettingsWithProgress(enable, start, end)
            }
        }
        // 先不设置
        binding.notSetYet.setOnClickListener {
            showAlertOnDialog(R.string.confirm_no_set_yet, {
                dismiss()
                EventBus.getDefault().post(FreeMemberGiveEvent())
            })
        }
    }

    private fun saveSleepSettingsWithProgress(isEnable: Int, startTime: String, endTime: String) {
        runTask(
            {
                DeviceCommands.setSleepTimeWindow(isEnable, startTime, endTime, false)
                Toaster.showText(R.string.save_successful)
                // The next dialog is shown through this fragment's manager before this one is
                // dismissed.
                JiAiFSeriesMeasureSettingDialogFragment::class.java.newInstance()
                    .apply {
                        setStyle(STYLE_NO_FRAME, R.style.DialogFragmentTheme)
                    }
                    .show(parentFragmentManager, null)
                dismiss()
            },
            null,
            {
                showProgressDialog(R.string.operating)
            },
            {
                dismissProgressDialog()
            }
        )
    }

}
