/*
 * Shows three on/off alert switches for an A-series device (heart rate, temperature, anti-lost)
 * and saves each toggle both to DeviceSettingsCache and to the device through ASeriesBleService.
 * The switch list is set on the adapter in initViews, and initListeners then sets each entry's
 * isEnable flag from the cached settings. initData registers the toggle callback, and
 * applyAlertSwitch matches the toggled item by its string resource id.
 */
package com.zenvolix.xintai.module.connect.aSeries

import app.session2.DeviceSettingsCache
import com.welvaria.za.R
import com.zenvolix.xintai.adapter.AlertReminderAdapter
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentAlertReminderBinding
import com.zenvolix.xintai.entity.AlertSwitchConfig
import com.zenvolix.xintai.tools.addDividerWithPadding

class ASeriesAlertSettingFragment :
    CommonVBFragment<FragmentAlertReminderBinding>() {

    private lateinit var adapter: AlertReminderAdapter

    /**
     * initListeners reads these entries by index, so position 0 must stay heart rate, 1
     * temperature and 2 anti-lost.
     */
    private val switchConfigs = mutableListOf(
        AlertSwitchConfig(R.string.hr_alert, false),
        AlertSwitchConfig(R.string.temperature_alert, false),
        AlertSwitchConfig(R.string.anti_lost_reminder, false),
    )


    override fun initBinding(): FragmentAlertReminderBinding {
        return FragmentAlertReminderBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.alert_reminder)
        adapter = AlertReminderAdapter()
        binding.alertRecyclerView.adapter = adapter
        adapter.setNewInstance(switchConfigs)
        binding.alertRecyclerView.addDividerWithPadding()
    }

    override fun initListeners() {
        val settings = DeviceSettingsCache.loadASeriesSettings()
        // The cache stores these flags as ints. Only 1 counts as enabled, so any other value shows
        // the switch as off.
        switchConfigs[0].isEnable = settings.heartRateAlarmSwitch == 1
        switchConfigs[1].isEnable = settings.twAlarmSwitch == 1
        switchConfigs[2].isEnable = settings.antiLostAlarmSwitch == 1
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        adapter.onToggleListener = { item, isEnable ->
            applyAlertSwitch(item, isEnable)
        }
    }

    private fun applyAlertSwitch(item: AlertSwitchConfig, isEnable: Boolean) {
        // An item whose name matches none of these ids is ignored.
        when (item.name) {
            R.string.hr_alert -> {
                // Each branch loads the whole cached settings object, changes one flag and saves
                // it back, so the other cached fields are kept.
                DeviceSettingsCache.loadASeriesSettings().also {
                    it.heartRateAlarmSwitch = if (isEnable) 1 else 0
                    DeviceSettingsCache.setASeriesSettings(it)
                }

                // The current on/off value and the cached high threshold are sent to the device,
                // and the third argument is always 0.
                ASeriesBleService.setHeartRateAlarm(
                    if (isEnable) 1 else 0,
                    DeviceSettingsCache.loadASeriesSettings().heartRateAlarmHigh,
                    0
                )
            }

            R.string.temperature_alert -> {
                DeviceSettingsCache.loadASeriesSettings().also {
                    it.twAlarmSwitch = if (isEnable) 1 else 0
                    DeviceSettingsCache.setASeriesSettings(it)
                }
                // Unlike the cached 1/0 value, the device call takes the boolean directly together
                // with a fixed 39.
                ASeriesBleService.setTemperatureAlert(isEnable, 39)
            }

            R.string.anti_lost_reminder -> {
                DeviceSettingsCache.loadASeriesSettings().also {
                    it.antiLostAlarmSwitch = if (isEnable) 1 else 0
                    DeviceSettingsCache.setASeriesSettings(it)
                }
                // The device gets 2 for on and 0 for off, while the cache stores 1 and 0.
                ASeriesBleService.setAntiLostReminder(if (isEnable) 2 else 0)
            }
        }
    }
}
