/*
 * Lets the user turn the A-series temperature alert on or off and pick its high threshold on a
 * ruler, then saves both to DeviceSettingsCache and sends them to the device. The toggle and the
 * ruler start from the cached values. Nothing is stored until the save button is pressed.
 */
package com.zenvolix.xintai.module.connect.aSeries

import app.session2.DeviceSettingsCache
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentASeriesTempSettingBinding
import app.util4.Toaster

class ASeriesTempAlertSettingFragment : CommonVBFragment<FragmentASeriesTempSettingBinding>() {

    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        setTitleRes(R.string.temperature_alert)
        binding.switchToggle.isChecked = DeviceSettingsCache.loadASeriesSettings().tempSwitch == 1
    }

    override fun initListeners() {
        // min, max, current value, step, scale divisions
        binding.tempHighValueRulerView.setRangeAndValue(
            36f, 100f,
            DeviceSettingsCache.loadASeriesSettings().tempAlarmHigh.toFloat(),
            1.0f, 10)
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        binding.tempHighValueRulerView.setOnValueChangedListener {
            // Only the label follows the ruler, and nothing in this fragment sets the label before
            // the ruler first reports a change.
            binding.tempHighAlertValue.text = it.toInt().toString()
        }
        binding.saveSetting.setOnClickListener {
            // The ruler value is truncated to a whole number, so 37.9 is saved as 37.
            val high = binding.tempHighValueRulerView.getCurrentValue().toInt()
            val settings = DeviceSettingsCache
            val aSettings = settings.loadASeriesSettings()
            aSettings.tempSwitch = if(binding.switchToggle.isChecked) 1 else 0
            aSettings.tempAlarmHigh = high

            ASeriesBleService.setTemperatureAlert(
                binding.switchToggle.isChecked,
                aSettings.tempAlarmHigh
            )
            settings.setASeriesSettings(aSettings)
            // The toast and pop() run straight after the device call, with no check on that call.
            Toaster.showText(R.string.save_successful)
            pop()
        }
    }

    override fun initBinding() = FragmentASeriesTempSettingBinding.inflate(layoutInflater)
}
