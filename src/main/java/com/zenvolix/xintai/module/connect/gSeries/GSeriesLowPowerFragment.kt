/*
 * Shows and toggles the device's low-power mode through GSeriesBleService. A click sends the
 * switch's new checked state to setLowPowerEnabled, and each lowPowerData emission turns the
 * switch on only when openState is 1.
 */
package com.zenvolix.xintai.module.connect.gSeries

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentGSeriesLowPowerBinding

class GSeriesLowPowerFragment : CommonVBFragment<FragmentGSeriesLowPowerBinding>() {
    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }

        binding.functionToggle.setOnClickListener {
            GSeriesBleService.setLowPowerEnabled(binding.functionToggle.isChecked)
        }
        // Setting isChecked from code does not fire the click listener, so updates from the
        // service are not sent back.
        GSeriesBleService.lowPowerData.observe(this) {
            binding.functionToggle.isChecked = it.openState == 1

        }
    }

    override fun initViews() {
        viewCollapseAppBarBinding = binding.coordinatorAppBar
        setTitleRes(R.string.low_power_mode)
    }

    override fun initBinding(): FragmentGSeriesLowPowerBinding {
        return FragmentGSeriesLowPowerBinding.inflate(layoutInflater)
    }
}
