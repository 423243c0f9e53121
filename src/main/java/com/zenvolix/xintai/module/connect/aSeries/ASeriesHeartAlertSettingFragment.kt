/*
 * Older screen that edits the heart monitoring mode and interval with a toggle and a ruler.
 * initListeners fills both from DeviceSettingsCache. The save button writes them back, sends the
 * interval with ASeriesBleService.setAutoMeasure, shows a toast and closes the screen.
 */
package com.zenvolix.xintai.module.connect.aSeries

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentASeriesHeartSettingBinding
import app.session2.DeviceSettingsCache
import toast.AppToast

@Deprecated("deprecated")
class ASeriesHeartAlertSettingFragment :
    CommonVBFragment<FragmentASeriesHeartSettingBinding>() {
    override fun initBinding(): FragmentASeriesHeartSettingBinding =
        FragmentASeriesHeartSettingBinding.inflate(layoutInflater)

    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        setTitleRes(R.string.heart_monitoring_mode)
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        binding.saveSetting.setOnClickListener {
            val settings = DeviceSettingsCache.instance.loadASeriesSettings()
            settings.apply {
                // Mode is stored as 1 when the toggle is on and 0 otherwise, and initListeners
                // reads it back with the same convention.
                heartMonitoringMode = if (binding.functionToggle.isChecked) 1 else 0
                heartMonitoringIntervalTime = binding.alertRulerView.currentValue.toInt()
            }
            DeviceSettingsCache.instance.setASeriesSettings(settings)
            // The interval sent here is reloaded from the cache after saving, not taken straight
            // from the ruler.
            ASeriesBleService.setAutoMeasure(
                DeviceSettingsCache.instance.loadASeriesSettings().heartMonitoringIntervalTime
            )
            AppToast.showView(R.string.save_successful)
            pop()
        }
        binding.alertRulerView.setOnValueChangedListener {
            // Keeps the label in step with the ruler, truncating the float to a whole number.
            binding.alertValue.text = it.toInt().toString()
        }
    }

    override fun initListeners() {
        val config = DeviceSettingsCache.instance.loadASeriesSettings()
        binding.functionToggle.isChecked = config.heartMonitoringMode == 1
        // The ruler spans 2 to 100 in steps of 1 and starts at the cached interval.
        binding.alertRulerView.setValueRange(
            2f,
            100f,
            config.heartMonitoringIntervalTime,
            1f,
            10
        )
    }
}
