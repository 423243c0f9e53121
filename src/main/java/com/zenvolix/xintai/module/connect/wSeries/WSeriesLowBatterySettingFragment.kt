/*
 * Screen where the user picks a low-battery alert threshold on a ruler and sends it to the device.
 * The ruler starts from the cached W-series setting, and each change redraws the percentage label.
 * Saving sends the chosen value while a progress dialog is shown.
 */
package com.zenvolix.xintai.module.connect.wSeries

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentWSeriesLowBatterySettingBinding
import com.zenvolix.xintai.network.runTask
import app.device3.DeviceCommands
import app.session2.DeviceSettingsCache
import app.util4.Toaster

class WSeriesLowBatterySettingFragment :
    CommonVBFragment<FragmentWSeriesLowBatterySettingBinding>() {
    override fun initBinding(): FragmentWSeriesLowBatterySettingBinding {
        return FragmentWSeriesLowBatterySettingBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.low_battery_value_set)
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        viewBinding.alertRulerView.setOnValueChangedListener {
            displayValue(it.toInt())
        }
        viewBinding.saveSetting.setOnClickListener {
            runTask(
                block = {
                    val newValue: Int = viewBinding.alertRulerView.currentValue.toInt()
                    DeviceCommands.sendValueCmd108(newValue)
                    Toaster.showMessage(R.string.save_successful)
                    pop()
                },
                onStart = {
                    showProgressDialog(R.string.operating)
                },
                onFinally = {
                    dismissProgressDialog()
                },
            )
        }
    }

    override fun initListeners() {
        // The ruler spans 1 to 100 in steps of 1, and it starts at 10 when no W-series settings
        // are cached.
        val lowBatThreshold = DeviceSettingsCache.wSettings?.lowbatThreshold ?: 10
        viewBinding.alertRulerView.setRange(
            1f, 100f,
            lowBatThreshold,
            1f, 5
        )
    }

    @SuppressLint("SetTextI18n")
    fun displayValue(value: Int) {
        viewBinding.batteryLimit.text = SpannedString(SpannableStringBuilder().apply {
            append("$value")
            // For value 25 the text is "25%" and boundary is 2, so only the "%" at index 2 is
            // drawn at 0.8 times the size.
            val boundary = length
            append("%")
            setSpan(RelativeSizeSpan(0.8f), boundary, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        })
    }
}
