/*
 * Edits the automatic measurement interval on a ruler that runs from 10 to 60 in steps of 1,
 * starting at the interval cached in DeviceSettingsCache. A label mirrors the ruler. The save
 * button sends the ruler value to the device with ASeriesBleService.setAutoMeasure inside
 * lifecycleScope.runTask, then shows a toast and closes the screen.
 */
package com.zenvolix.xintai.module.connect.aSeries

import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentASeriesIntervalSettingBinding
import com.zenvolix.xintai.network.runTask
import app.session2.DeviceSettingsCache
import toast.AppToast

class ASeriesIntervalSettingFragment :
    CommonVBFragment<FragmentASeriesIntervalSettingBinding>() {
    override fun initBinding(): FragmentASeriesIntervalSettingBinding =
        FragmentASeriesIntervalSettingBinding.inflate(layoutInflater)

    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        setTitleRes(R.string.measure_interval_setting)
        binding.intervalRulerView.setValueRange(
            10f,
            60f,
            DeviceSettingsCache.instance.loadASeriesSettings().heartMonitoringIntervalTime,
            1f,
            10
        )
        // The label is filled from the ruler rather than the cache, so it shows the value the
        // ruler holds after setValueRange.
        binding.intervalValue.text = binding.intervalRulerView.currentValue.toInt().toString()
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        binding.intervalRulerView.setOnValueChangedListener {
            binding.intervalValue.text = it.toInt().toString()
        }
        binding.saveSetting.setOnClickListener {
            lifecycleScope.runTask {
                val value = binding.intervalRulerView.currentValue
                ASeriesBleService.setAutoMeasure(
                    value.toInt(),
                )
                AppToast.showView(R.string.save_successful)
                pop()
            }

        }
    }
}
