/*
 * Edits the high heart rate alarm, which is an on/off toggle plus an upper limit picked on a
 * ruler. initViews sets the toggle and initListeners sets the ruler, both from
 * DeviceSettingsCache. The save button stores both values, sends them with
 * ASeriesBleService.setHeartRateAlarm, shows a toast and closes the screen.
 */
package com.zenvolix.xintai.module.connect.aSeries

import android.view.LayoutInflater
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentASeriesHighHeartRateSettingBinding
import app.session2.DeviceSettingsCache
import toast.AppToast

class ASeriesHighHeartRateSettingFragment :
    CommonVBFragment<FragmentASeriesHighHeartRateSettingBinding>() {
    override fun initBinding(): FragmentASeriesHighHeartRateSettingBinding {
        return FragmentASeriesHighHeartRateSettingBinding.inflate(
            LayoutInflater.from(
                supportActivity
            )
        )
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        binding.highValueRulerView.setOnValueChangedListener {
            binding.highAlertValue.text = it.toInt().toString()
        }
        binding.saveSetting.setOnClickListener {
            // The ruler value is truncated to an int once and used both for the cache and for the
            // device call.
            val high = binding.highValueRulerView.currentValue.toInt()
            DeviceSettingsCache.instance.setASeriesSettings(
                DeviceSettingsCache.instance.loadASeriesSettings().apply {
                    // The switch state is kept as 1 or 0, matching the == 1 check in initViews.
                    heartRateAlarmSwitch = if (binding.switchToggle.isChecked) 1 else 0
                    heartRateAlarmHigh = high
                })
            // The switch value comes from the cache just written, only the high limit is taken
            // from the ruler, and the last argument is fixed at 0.
            ASeriesBleService.setHeartRateAlarm(
                DeviceSettingsCache.instance.loadASeriesSettings().heartRateAlarmSwitch,
                high,
                0
            )
            AppToast.showView(R.string.save_successful)
            pop()
        }
    }

    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        setTitleRes(R.string.hr_alert)
        binding.switchToggle.isChecked = DeviceSettingsCache.instance.loadASeriesSettings().heartRateAlarmSwitch == 1
    }

    override fun initListeners() {
        // The limit ranges from 30 to 180 in steps of 1 and starts at the cached high value.
        binding.highValueRulerView.setValueRange(
            30f,
            180f,
            DeviceSettingsCache.instance.loadASeriesSettings().heartRateAlarmHigh,
            1f,
            10
        )
    }
}
