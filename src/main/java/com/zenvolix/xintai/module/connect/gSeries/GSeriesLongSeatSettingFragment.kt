/*
 * Edits a long-seat setting received from GSeriesBleService.longSitData and sends it back through
 * setPersonalizationConfig. Each emission is copied into the private setting field, which the time
 * pickers, interval ruler and save button all read or change; until the first emission that field
 * is null and every handler returns early. Time picks are checked so the start stays at least
 * threshold minutes before the end, and bindSetting redraws the text fields after each accepted
 * pick.
 */
package com.zenvolix.xintai.module.connect.gSeries

import android.annotation.SuppressLint
import app.model.LongSeatData
import app.setting.LongSeatSetting
import app.util4.AppLogger
import app.util4.Toaster
import app.util4.getHourOfDay
import app.util4.getMinute
import app.util4.setHourOfDay
import app.util4.setMinute
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.TimePickerDialogFragment
import com.zenvolix.xintai.databinding.FragmentGSeriesLongSeatBinding
import java.util.Calendar
import kotlin.math.max
import kotlin.math.min

@SuppressLint("SetTextI18n")
class GSeriesLongSeatSettingFragment : CommonVBFragment<FragmentGSeriesLongSeatBinding>() {

    /**
     * Working copy of the device values: null until longSitData first emits, and replaced on every
     * later emission, which drops unsaved edits.
     */
    private var setting: LongSeatData? = null

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }


        binding.startLayout.setOnClickListener {
            // Both calendars start from the current instant and only hour and minute are set from
            // the setting, so start and end are compared on the same day.
            val beginCal = Calendar.getInstance()
            val endCal = Calendar.getInstance()
            val setting = setting ?: return@setOnClickListener
            beginCal.setHourOfDay(setting.startHour)
            beginCal.setMinute(setting.startMinute)
            endCal.setHourOfDay(setting.endHour)
            endCal.setMinute(setting.endMinute)

            // minimum gap between start and end, in milliseconds
            val threshold =
                setting.threshold * 60 * 1000L
            // Rejects a start that leaves less than threshold before the end: with threshold 30
            // and end 18:00, picking 17:45 gives 18:15, past 18:00, and shows an error, while
            // 17:30 gives exactly 18:00 and is accepted.
            TimePickerDialogFragment.show(parentFragmentManager, beginCal) { date ->
                if (date.time + threshold > endCal.timeInMillis) {
                    Toaster.showText(R.string.start_or_end_time_not_correct)
                    return@show
                }
                beginCal.timeInMillis = date.time
                setting.startHour = beginCal.getHourOfDay()
                setting.startMinute = beginCal.getMinute()
                bindSetting(setting)
            }
        }

        binding.endLayout.setOnClickListener {
            val beginCal = Calendar.getInstance()
            val endCal = Calendar.getInstance()
            val setting = setting ?: return@setOnClickListener
            beginCal.setHourOfDay(setting.startHour)
            beginCal.setMinute(setting.startMinute)
            endCal.setHourOfDay(setting.endHour)
            endCal.setMinute(setting.endMinute)

            // minimum gap between start and end, in milliseconds
            val threshold =
                setting.threshold * 60 * 1000L
            // Mirror of the start check: the start plus threshold must not pass the picked end, so
            // an end before the start is also rejected.
            TimePickerDialogFragment.show(parentFragmentManager, endCal) { date ->
                if (beginCal.timeInMillis + threshold > date.time) {
                    Toaster.showText(R.string.start_or_end_time_not_correct)
                    return@show
                }
                endCal.timeInMillis = date.time
                setting.endHour = endCal.getHourOfDay()
                setting.endMinute = endCal.getMinute()
                bindSetting(setting)
            }
        }

        // Only the threshold and its label change here; nothing is sent until save.
        binding.intervalRulerView.setOnValueChangedListener { value ->
            val setting = this.setting ?: return@setOnValueChangedListener
            val value = value.toInt()
            setting.threshold = value
            binding.minute.setText("$value")
        }
        GSeriesBleService.longSitData.observe(this) { it ->
            this.setting = LongSeatData().apply {
                isOpen = it.isOpen
                startHour = it.startHour
                startMinute = it.startMinute
                endHour = it.endHour
                endMinute = it.endMinute
                threshold = it.threshold
                status = it.status
            }
            val setting = setting!!
            // The ruler spans 30 to 240 minutes, widened to take in the device value if it lies
            // outside: a threshold of 20 gives 20 to 240, and one of 300 gives 30 to 300.
            binding.intervalRulerView.setRange(
                (min(30, setting.threshold)).toFloat(), (max(
                    240, setting.threshold
                )).toFloat(), setting.threshold.toFloat(), 1f, 10
            )
            bindSetting(setting)
        }
        binding.saveSetting.setOnClickListener {
            val setting = setting ?: return@setOnClickListener
            AppLogger.log(javaClass.simpleName, setting.toString())
            // status is not passed to LongSeatSetting, and isOpen goes out as received because
            // this screen never changes it.
            GSeriesBleService.setPersonalizationConfig(
                LongSeatSetting(
                    setting.startHour,
                    setting.startMinute,
                    setting.endHour,
                    setting.endMinute,
                    setting.threshold,
                    setting.isOpen
                )
            )
            // The toast and pop follow the call directly, without checking any result from it.
            Toaster.showText(R.string.save_successful)
            pop()
        }
    }

    private fun bindSetting(setting: LongSeatData) {
        val startHour = setting.startHour
        val startMinute = setting.startMinute
        val endHour = setting.endHour
        val endMinute = setting.endMinute

        val interval = setting.threshold

        // Each part is zero-padded to two digits, so hour 9 and minute 5 show as 09:05.
        binding.startTime.setText("${(if (startHour < 10) "0$startHour" else "$startHour")}:${(if (startMinute < 10) "0$startMinute" else "$startMinute")}")
        binding.endTime.setText("${(if (endHour < 10) "0$endHour" else "$endHour")}:${(if (endMinute < 10) "0$endMinute" else "$endMinute")}")
        binding.minute.setText("$interval")
    }

    override fun initViews() {
        viewCollapseAppBarBinding = binding.coordinatorAppBar
        setTitleRes(R.string.long_seat_setting)
    }

    override fun initBinding(): FragmentGSeriesLongSeatBinding {
        return FragmentGSeriesLongSeatBinding.inflate(layoutInflater)
    }

}
