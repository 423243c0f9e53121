/*
 * Weather screen for S-series devices: each tap on the toggle builds a weather record from fixed
 * values, sends a city name and then that record together with the toggle's checked state through
 * SSeriesBleService, and shows a toast. The app bar's back button closes the screen.
 */
package com.zenvolix.xintai.module.connect.sSeries

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentSSeriesWeatherBinding
import com.talbeto.sdk.bean.TGWeather
import app.util4.Toaster

class SSeriesWeatherFragment : CommonVBFragment<FragmentSSeriesWeatherBinding>() {

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        viewBinding.functionToggle.setOnClickListener {
            // One Temperature2 object is shared by the day, night and tomorrow forecasts, so any
            // change to it shows up in all three.
            val temperature2 = TGWeather.Temperature2().apply {
                low = 2
                current = 32
                high = 22
            }
            val weatherBean = TGWeather().apply {
                windDirection = 31
                uvIndex = 86
                maxTemp = 34
                minTemp = 28
                windSpeed = 13
                humidity = 1
                precipitation = 7
                dayForecast = temperature2
                nightForecast = temperature2
                tomorrowForecast = temperature2
            }
            // The city is sent before the weather record.
            SSeriesBleService.setCity("深圳")
            // The checked state is read when the click is handled and decides on or off; the same
            // weather payload is sent in both cases.
            SSeriesBleService.setWeather(viewBinding.functionToggle.isChecked, weatherBean)
            // The toast appears for either toggle state, once both calls have returned.
            Toaster.showMessage("开启成功")
        }
    }

    override fun initViews() {
        viewCollapseAppBarBinding = viewBinding.collapseAppBar
        setTitleRes(R.string.set_weather_forecasts)
    }

    override fun initBinding() =
        FragmentSSeriesWeatherBinding.inflate(layoutInflater)
}
