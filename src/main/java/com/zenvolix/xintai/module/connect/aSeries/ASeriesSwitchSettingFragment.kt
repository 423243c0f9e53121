/*
 * Shows a list of on/off switches for an A-series device and turns each toggle into a cached
 * settings change plus a Bluetooth command. initViews gives the switchConfigs list to the adapter,
 * and initListeners overwrites the list's enabled flags from DeviceSettingsCache. initData wires
 * the adapter's toggle callback to applySwitchSetting. Every branch of applySwitchSetting loads
 * the current settings from the cache, changes one field and saves the whole object back.
 */
package com.zenvolix.xintai.module.connect.aSeries

import androidx.lifecycle.lifecycleScope
import app.session2.DeviceSettingsCache
import com.welvaria.za.R
import com.zenvolix.xintai.adapter.AlertReminderAdapter
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentAlertReminderBinding
import com.zenvolix.xintai.entity.AlertSwitchConfig
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding

class ASeriesSwitchSettingFragment : CommonVBFragment<FragmentAlertReminderBinding>() {

    /**
     * These are the rows shown in the list. Each entry's name is a string resource that
     * applySwitchSetting matches on, and initListeners replaces the false flags with values from
     * the cache.
     */
    private val switchConfigs = mutableListOf(
        AlertSwitchConfig(R.string.raisewrist_to_brighten_the_screen, false),
        AlertSwitchConfig(R.string.anti_lost_reminder, false),
    )
    private lateinit var adapter: AlertReminderAdapter

    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        setTitleRes(R.string.switch_setting)
        adapter = AlertReminderAdapter()
        binding.alertRecyclerView.adapter = adapter
        adapter.setNewInstance(switchConfigs)
        binding.alertRecyclerView.addDividerWithPadding()
    }

    override fun initListeners() {
        val switchSettings = DeviceSettingsCache.loadASeriesSettings();
        // A stored value of 1 means on, and any other value, such as 0, shows the switch as off.
        switchConfigs[0].isEnable = switchSettings.raiseWristBrightenScreen == 1
        switchConfigs[1].isEnable = switchSettings.antiLostAlarmSwitch == 1
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        // This needs the adapter created in initViews first, because reading the lateinit field
        // before it is assigned throws.
        adapter.onToggleListener = { item, isEnable ->
            applySwitchSetting(item, isEnable)
        }
    }

    fun applySwitchSetting(item: AlertSwitchConfig, isEnable: Boolean){
        // The row's string resource picks the branch, and a name that matches no branch does
        // nothing.
        when(item.name){
            R.string.accident_monitoring->{
                val settings = DeviceSettingsCache
                val sSettings = settings.loadASeriesSettings()
                sSettings.accidentMonitoring = if(isEnable) 1 else 0
                settings.setASeriesSettings(sSettings)
                // The cache is written before the device call, and nothing here checks that call's
                // outcome.
                ASeriesBleService.setAbnormalHeartMonitor(isEnable)
            }
            R.string.sedentary_remind->{
                // This snapshot is read before the coroutine starts, and the new repeat value
                // below is derived from it, not from the copy reloaded after success.
                val sSettings = DeviceSettingsCache.loadASeriesSettings();
                runTask(lifecycleScope) {
                    // The repeat argument adds 128 when enabling and subtracts 128 when disabling,
                    // whatever its current value; for example 31 becomes 159, and 159 becomes 31.
                    val success = ASeriesBleService.setSitReminder(
                        sSettings.sedentaryAlarmStartTime1[0],
                        sSettings.sedentaryAlarmStartTime1[1],
                        sSettings.sedentaryAlarmEndTime1[0],
                        sSettings.sedentaryAlarmEndTime1[1],
                        sSettings.sedentaryAlarmStartTime2[0],
                        sSettings.sedentaryAlarmStartTime2[1],
                        sSettings.sedentaryAlarmEndTime2[0],
                        sSettings.sedentaryAlarmEndTime2[1],
                        sSettings.sedentaryAlarmIntervalTime,
                        if (isEnable) sSettings.sedentaryRepeat + 128 else sSettings.sedentaryRepeat - 128
                        )
                    // Unlike the other branches, this one updates the cache only after the device
                    // reports success. It reloads the settings object before writing, so other
                    // fields changed in the meantime are kept.
                    if(success){
                        val cache = DeviceSettingsCache
                        val settings = cache.loadASeriesSettings()
                        settings.sedentarySwitch = isEnable
                        settings.sedentaryRepeat = if (isEnable) sSettings.sedentaryRepeat + 128 else sSettings.sedentaryRepeat - 128
                        cache.setASeriesSettings(settings)
                    }
                }
            }
            R.string.anti_lost_reminder->{
                val settings = DeviceSettingsCache
                val sSettings = settings.loadASeriesSettings()
                sSettings.antiLostAlarmSwitch = if(isEnable) 1 else 0
                settings.setASeriesSettings(sSettings)
                // The device is sent 2 for on and 0 for off, while the cache stores 1 or 0.
                ASeriesBleService.setAntiLostReminder(if (isEnable) 2 else 0)
            }
            R.string.raisewrist_to_brighten_the_screen->{
                val settings = DeviceSettingsCache
                val sSettings = settings.loadASeriesSettings()
                sSettings.raiseWristBrightenScreen = if(isEnable) 1 else 0
                settings.setASeriesSettings(sSettings)
                ASeriesBleService.setWristLightScreen(if (isEnable) 1 else 0)
            }
            R.string.schedule_switch->{
                val settings = DeviceSettingsCache
                val sSettings = settings.loadASeriesSettings()
                sSettings.scheduleSwitch = if(isEnable) 1 else 0
                settings.setASeriesSettings(sSettings)
                ASeriesBleService.setCalendarSwitch(isEnable)
            }
        }
    }

    override fun initBinding() = FragmentAlertReminderBinding.inflate(layoutInflater)
}
