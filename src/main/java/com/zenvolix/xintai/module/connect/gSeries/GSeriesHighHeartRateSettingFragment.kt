/*
 * Lets the user view and change the low and high heart-rate alert thresholds for a connected
 * device. Each value from GSeriesBleService.heartWarningData fills both number labels and sets
 * both ruler views. Dragging a ruler only updates its own label. The save button reads both
 * rulers' current values, sends them with the last observed on/off flag as a
 * HeartRateSettingCommand, shows a success toast and closes the screen.
 */
package com.zenvolix.xintai.module.connect.gSeries

import app.model.HeartWaringData
import app.setting.HeartRateSettingCommand
import app.util4.Toaster
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentGSeriesHighHeartRateSettingBinding

class GSeriesHighHeartRateSettingFragment : CommonVBFragment<FragmentGSeriesHighHeartRateSettingBinding>() {

    /**
     * Most recent emission from the observer, or null until one arrives; on save only its isOpen
     * flag is reused.
     */
    private var setting: HeartWaringData? = null

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.hr_alert)
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        val data = GSeriesBleService.heartWarningData
        data.observe(this) { heartWaring ->
            val low: Int = heartWaring.heartLow
            val high: Int = heartWaring.heartHigh
            viewBinding.lowAlertValue.text = low.toString()
            viewBinding.highAlertValue.text = high.toString()
            // Both rulers use the same 30 to 180 range in steps of 1, and each emission moves them
            // to the device's stored low and high values.
            viewBinding.lowValueRulerView.setValueRange(30F, 180F, low, 1F, 10)
            viewBinding.highValueRulerView.setValueRange(30F, 180F, high, 1F, 10)
            setting = heartWaring
        }

        viewBinding.lowValueRulerView.setOnValueChangedListener { value ->
            viewBinding.lowAlertValue.text = value.toInt().toString()
        }
        viewBinding.highValueRulerView.setOnValueChangedListener { value ->
            viewBinding.highAlertValue.text = value.toInt().toString()
        }
        viewBinding.saveSetting.setOnClickListener {
            val highHeart = viewBinding.highValueRulerView.currentValue.toInt()
            val lowHeart = viewBinding.lowValueRulerView.currentValue.toInt()
            // If nothing has been observed yet, setting is null and the alert is sent as off
            // (false). The toast follows the send directly and does not wait for any device reply.
            GSeriesBleService.setHeartWarningConfig(HeartRateSettingCommand(highHeart, lowHeart, setting?.isOpen ?: false))
            Toaster.showText(R.string.save_successful)
            pop()
        }
    }

    override fun initBinding(): FragmentGSeriesHighHeartRateSettingBinding =
        FragmentGSeriesHighHeartRateSettingBinding.inflate(layoutInflater)
}
