/*
 * Shows and edits the watch's night raise-wrist setting: an on/off switch, a start and end time,
 * and a sensitivity level. The setting is held in `setting`, which is built from each value that
 * `GSeriesBleService.wristTurnData` emits. Every click and change handler edits only that local
 * copy and then redraws through `updateUi`. Nothing is sent until Save, which passes the edited
 * values to `GSeriesBleService.setWeatherConfig` and closes the page.
 */
package com.zenvolix.xintai.module.connect.gSeries

import android.annotation.SuppressLint
import app.setting.NightTurnWristSetting
import app.model.NightTurnWristeData
import app.util4.AppLogger
import app.util4.Toaster
import util.hourOfDay
import util.minute
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.TimePickerDialogFragment
import com.zenvolix.xintai.databinding.FragmentGSeriesNightTurnWristBinding
import com.zenvolix.xintai.tools.getStringRes
import java.util.Calendar
import kotlin.math.max
import kotlin.math.min

@SuppressLint("SetTextI18n")
class GSeriesNightTurnWristSettingFragment : CommonVBFragment<FragmentGSeriesNightTurnWristBinding>() {

    override fun initViews() {
        viewCollapseAppBarBinding = contentViewBinding.coordinatorAppBar
        setTitleRes(R.string.raise_wrist_to_turn_on)
    }

    /**
     * Stays null until the first emission from `wristTurnData`; until then every handler below
     * does nothing because each one is wrapped in `setting?.also`.
     */
    var setting: NightTurnWristeData? = null
    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        // Switching off does not clear the times or level; it only greys out their rows and stops
        // them taking input, so switching back on restores the previous values.
        contentViewBinding.functionToggle.setOnClickListener {
            setting?.also { setting ->
                // 切换开关状态
                val isEnable = contentViewBinding.functionToggle.isChecked
                if (isEnable) {
                    contentViewBinding.startLayout.isEnabled = true
                    contentViewBinding.startLayout.alpha = 1f
                    contentViewBinding.endLayout.isEnabled = true
                    contentViewBinding.endLayout.alpha = 1f
                    contentViewBinding.sensitivityRulerView.isEnabled = true
                    contentViewBinding.sensitivityLayout.alpha = 1f
                    setting.nightTurnWristeOpen = true
                } else {
                    contentViewBinding.startLayout.isEnabled = false
                    contentViewBinding.startLayout.alpha = 0.5f
                    contentViewBinding.endLayout.isEnabled = false
                    contentViewBinding.endLayout.alpha = 0.5f
                    contentViewBinding.sensitivityRulerView.isEnabled = false
                    contentViewBinding.sensitivityLayout.alpha = 0.5f
                    setting.nightTurnWristeOpen = false
                }
            }
        }
        contentViewBinding.startLayout.setOnClickListener {
            setting?.also { setting ->
                val calendar = Calendar.getInstance()
                calendar.hourOfDay = setting.startTime.hour
                calendar.minute = setting.startTime.minute
                // The picker is seeded with the current start time, and its callback reuses the
                // same Calendar, so only the hour and minute matter.
                TimePickerDialogFragment.show(parentFragmentManager, calendar) { date ->
                    calendar.timeInMillis = date.time
                    // start must not be later than end
                    if (calendar.hourOfDay * 60 + calendar.minute > setting.endTime.hour * 60 + setting.endTime.minute) {
                        Toaster.showText(R.string.start_or_end_time_not_correct)
                    } else {
                        setting.startTime.hour = calendar.hourOfDay
                        setting.startTime.minute = calendar.minute
                        // The redraw runs only on success, so a rejected pick leaves both the
                        // label and the setting unchanged.
                        updateUi(setting)
                    }
                }
            }
        }
        contentViewBinding.endLayout.setOnClickListener {
            setting?.also { setting ->
                val calendar = Calendar.getInstance()
                calendar.hourOfDay = setting.endTime.hour
                calendar.minute = setting.endTime.minute
                TimePickerDialogFragment.show(parentFragmentManager, calendar) { date ->
                    calendar.timeInMillis = date.time
                    // end must not be earlier than start
                    if (calendar.hourOfDay * 60 + calendar.minute < setting.startTime.hour * 60 + setting.startTime.minute) {
                        Toaster.showText(R.string.start_or_end_time_not_correct)
                    } else {
                        setting.endTime.hour = calendar.hourOfDay
                        setting.endTime.minute = calendar.minute
                        updateUi(setting)
                    }
                }
            }
        }
        // The ruler's value is a Float that `toInt` truncates, so 4.9 is stored as level 4.
        contentViewBinding.sensitivityRulerView.setOnValueChangedListener {
            setting?.also { setting ->
                setting.level = it.toInt()
                contentViewBinding.levelText.text = it.toInt().toString()
            }
        }
        // Each emission builds a fresh object and replaces `setting`, so any edits not yet saved
        // are discarded when new device data arrives.
        GSeriesBleService.wristTurnData.observe(this) { night ->
            setting = NightTurnWristeData().apply {
                defaultLevel = night.defaultLevel
                level = night.level
                startTime = night.startTime
                endTime = night.endTime
                nightTurnWristeOpen = night.nightTurnWristeOpen
                statusFlag = night.statusFlag
            }
            setting?.also { setting ->
                val min = min(1f, setting.level.toFloat())
                val max = max(setting.level.toFloat(), 9f)
                contentViewBinding.sensitivityRulerView.setRange(min, max, setting.level.toFloat(), 1f, 1)
                updateUi(setting)
            }
        }
        contentViewBinding.saveSetting.setOnClickListener {
            setting?.also { setting ->
                AppLogger.log(this.javaClass.simpleName, setting.toString())
                // Only the switch, the two times and the level are sent; `defaultLevel` and
                // `statusFlag` are read from the device but never sent back.
                GSeriesBleService.setWeatherConfig(
                    NightTurnWristSetting(
                        setting.nightTurnWristeOpen,
                        setting.startTime,
                        setting.endTime,
                        setting.level
                    )
                )
                Toaster.showText(R.string.save_successful)
                // The success toast and `pop()` run straight after the call, without waiting for
                // any reply from the device.
                pop()
            }
        }
    }

    /**
     * Sets the enabled state and alpha of each row from the switch value, then refreshes every
     * label, so it is safe to call after any change to `data`.
     */
    private fun updateUi(data: NightTurnWristeData) {
        if (data.nightTurnWristeOpen) {
            contentViewBinding.startLayout.isEnabled = true
            contentViewBinding.startLayout.alpha = 1f
            contentViewBinding.endLayout.isEnabled = true
            contentViewBinding.endLayout.alpha = 1f
            contentViewBinding.sensitivityLayout.isEnabled = true
            contentViewBinding.sensitivityRulerView.isEnabled = true
            contentViewBinding.sensitivityLayout.alpha = 1f
        } else {
            contentViewBinding.startLayout.isEnabled = false
            contentViewBinding.startLayout.alpha = 0.5f
            contentViewBinding.endLayout.isEnabled = false
            contentViewBinding.endLayout.alpha = 0.5f
            contentViewBinding.sensitivityLayout.isEnabled = false
            contentViewBinding.sensitivityRulerView.isEnabled = false
            contentViewBinding.sensitivityLayout.alpha = 0.5f
        }
        contentViewBinding.functionToggle.isChecked = data.nightTurnWristeOpen
        val sth = data.startTime.hour
        val stm = data.startTime.minute
        val eth = data.endTime.hour
        val etm = data.endTime.minute
        val lv = data.level
        contentViewBinding.startTime.text =
            (if (sth < 10) "0$sth" else sth).toString() + ":" + (if (stm < 10) "0$stm" else stm).toString()
        contentViewBinding.endTime.text =
            (if (eth < 10) "0$eth" else eth).toString() + ":" + (if (etm < 10) "0$etm" else etm).toString()
        // The recommended level comes from the device's `defaultLevel`, not from the level the
        // user has picked.
        contentViewBinding.recommendText.text = getStringRes(R.string.recommend_lev_is) + data.defaultLevel
        contentViewBinding.levelText.text = lv.toString()
    }

    override fun initBinding(): FragmentGSeriesNightTurnWristBinding =
        FragmentGSeriesNightTurnWristBinding.inflate(layoutInflater)
}
