/*
 * Shows and edits a device's weather-forecast settings: an on/off switch and a Celsius/Fahrenheit
 * unit. User changes go out through GSeriesBleService.setWeatherInfo, and the screen is refreshed
 * only from the observed GSeriesBleService.weatherData. Turning the switch on also enqueues a
 * one-time GSeriesSyncWeatherWorker.
 */
package com.zenvolix.xintai.module.connect.gSeries

import androidx.fragment.app.DialogFragment
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.ListDialogFragment
import com.zenvolix.xintai.databinding.FragmentGSeriesWeatherSettingBinding
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.worker.GSeriesSyncWeatherWorker
import com.evmero.protocol.model.enums.EWeatherType

class GSeriesWeatherSettingFragment : CommonVBFragment<FragmentGSeriesWeatherSettingBinding>() {

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }

        binding@ viewBinding.weatherSwitch.setOnClickListener {
            // isChecked is read inside the click handler, so it holds the state after the tap has
            // toggled the switch.
            GSeriesBleService.setWeatherInfo(1, viewBinding.weatherSwitch.isChecked, EWeatherType.C)

            if (viewBinding.weatherSwitch.isChecked) {
                // The sync work runs once each time the switch is turned on, and turning it off
                // enqueues nothing.
                val workRequest = OneTimeWorkRequest.from(GSeriesSyncWeatherWorker::class.java)
                val workManager = WorkManager.getInstance(supportActivity)
                workManager.enqueue(workRequest)
            }
        }

        viewBinding.unitLayout.setOnClickListener {
            // Position 0 maps to Celsius and any other position to Fahrenheit, matching the list
            // order; the current switch state is sent again unchanged.
            ListDialogFragment(mutableListOf(R.string.celsius, R.string.fahrenheit),
                { which ->
                    GSeriesBleService.setWeatherInfo(1, viewBinding.weatherSwitch.isChecked, if (which == 0) EWeatherType.C else EWeatherType.F)
                }, { it.getStringRes() }
            ).apply {
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            }.show(parentFragmentManager, javaClass.simpleName)
        }
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        titleRes = R.string.set_weather_forecasts
    }

    override fun initListeners() {
        // With the fragment as owner, each new weatherData value updates the switch and unit label
        // while the fragment is active.
        GSeriesBleService.weatherData.observe(this) {
            viewBinding.weatherSwitch.isChecked = it.isOpen
            val type = if (it.weatherType == EWeatherType.C) R.string.celsius else R.string.fahrenheit
            viewBinding.unit.setText(type)
        }
    }

    override fun initBinding(): FragmentGSeriesWeatherSettingBinding {
        return FragmentGSeriesWeatherSettingBinding.inflate(layoutInflater)
    }
}
