/*
 * Sets A-series watch switches in a dialog built on the shared device switch dialog.
 * fetchAlertSwitchConfigs builds the rows for raise-wrist screen wake and the anti-lost alert from
 * cached settings. onSwitchChanged matches a toggled row by its string resource, then writes the
 * cache and sends the matching BLE command. The final button posts a FreeMemberGiveEvent, and the
 * setting tip is hidden.
 */
package com.zenvolix.xintai.module.connect.aSeries

import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.zenvolix.xintai.common.DeviceSwitchSettingDialogFragment
import com.zenvolix.xintai.entity.AlertSwitchConfig
import com.zenvolix.xintai.event.FreeMemberGiveEvent
import com.zenvolix.xintai.network.runTask
import org.greenrobot.eventbus.EventBus
import app.session2.DeviceSettingsCache
import util.gone

class ASeriesSwitchSettingDialogFragment : DeviceSwitchSettingDialogFragment() {

    override fun initViews() {
        super.initViews()
        binding.settingTip.gone()
        binding.nextStep.setText(R.string.finish)
    }

    /**
     * Each row reloads the settings from the cache. Only a value of exactly 1 counts as on.
     */
    override suspend fun fetchAlertSwitchConfigs(): List<AlertSwitchConfig> {
        val list = mutableListOf<AlertSwitchConfig>()
        list.add(
            AlertSwitchConfig(
                R.string.raisewrist_to_brighten_the_screen, DeviceSettingsCache.instance.loadASeriesSettings().raiseWristBrightenScreen == 1
            )
        )
        list.add(
            AlertSwitchConfig(
                R.string.anti_lost_reminder, DeviceSettingsCache.instance.loadASeriesSettings().antiLostAlarmSwitch == 1
            )
        )
        return list
    }

    override fun onSwitchChanged(entity: AlertSwitchConfig, flag: Boolean) {
        // Branches match the row's name resource. A name with no branch does nothing.
        when (entity.name) {
            R.string.sedentary_remind -> {
                val settings = DeviceSettingsCache.instance.loadASeriesSettings()
                // The settings read before the task are sent to the device unchanged except for
                // the repeat value. Its 128 bit is added when turning on and subtracted when
                // turning off, so repeat 31 turned on sends 159.
                runTask(lifecycleScope) {
                    // 重复字节的最高位 (128) 作为久坐提醒开关
                    val success =
                        ASeriesBleService.setSitReminder(
                            settings.sedentaryAlarmStartTime1[0],
                            settings.sedentaryAlarmStartTime1[1],
                            settings.sedentaryAlarmEndTime1[0],
                            settings.sedentaryAlarmEndTime1[1],
                            settings.sedentaryAlarmStartTime2[0],
                            settings.sedentaryAlarmStartTime2[1],
                            settings.sedentaryAlarmEndTime2[0],
                            settings.sedentaryAlarmEndTime2[1],
                            settings.sedentaryAlarmIntervalTime,
                            if (flag) settings.sedentaryRepeat + 128 else settings.sedentaryRepeat - 128
                        )
                    // The cache changes only after the device accepts the command, so a failed
                    // send leaves the stored repeat as it was.
                    if (!success) return@runTask
                    // The settings are reloaded so that other fields changed meanwhile are kept.
                    // The new repeat value is still worked out from the copy read before the call.
                    val latest = DeviceSettingsCache.instance.loadASeriesSettings()
                    latest.sedentaryRepeat = if (flag) settings.sedentaryRepeat + 128 else settings.sedentaryRepeat - 128
                    DeviceSettingsCache.instance.setASeriesSettings(latest)
                }
            }

            R.string.raisewrist_to_brighten_the_screen -> {
                // This branch saves to the cache before the BLE command and does not check the
                // command's result.
                DeviceSettingsCache.instance.loadASeriesSettings().let {
                    it.raiseWristBrightenScreen = if (flag) 1 else 0
                    DeviceSettingsCache.instance.setASeriesSettings(it)
                    ASeriesBleService.setWristLightScreen(if (flag) 1 else 0)
                }
            }

            R.string.anti_lost_reminder -> {
                val settings = DeviceSettingsCache.instance.loadASeriesSettings()
                settings.antiLostAlarmSwitch = if (flag) 1 else 0
                DeviceSettingsCache.instance.setASeriesSettings(settings)
                // The device gets 2 for on and 0 for off, while the cache keeps 1 or 0.
                ASeriesBleService.setAntiLostReminder(if (flag) 2 else 0)
            }


        }
    }

    /**
     * Finishing only posts the event for its subscribers and does nothing else here.
     */
    override fun onNextClicked() {
        EventBus.getDefault().post(FreeMemberGiveEvent())
    }
}
