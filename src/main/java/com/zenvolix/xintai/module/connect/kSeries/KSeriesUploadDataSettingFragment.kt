/*
 * Shows and edits three device reporting intervals: heart rate in minutes, body temperature in
 * hours and location in minutes. Starting values are read lazily from DeviceSettingsCache,
 * converted from seconds, and written into text fields by initViews. Tapping a row opens a
 * RulerDialogFragment seeded from that field's text, and the chosen value is written back as a
 * truncated integer. Saving sends only the changed intervals through DeviceCommands inside
 * runTask, then sets RESULT_OK, shows a toast and pops.
 */
package com.zenvolix.xintai.module.connect.kSeries

import android.app.Activity
import app.device2.DeviceCommands
import app.session2.DeviceSettingsCache
import app.util4.Toaster
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.RulerDialogFragment
import com.zenvolix.xintai.databinding.FragmentKSeriesUploadDataSettingBinding
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes

class KSeriesUploadDataSettingFragment :
    CommonVBFragment<FragmentKSeriesUploadDataSettingBinding>() {

    /**
     * A null or empty "arg1" selects kSettings below and passes false as the last argument of
     * every device command; any other value selects kSettingsCopy and passes true.
     */
    private val deviceId: String? by lazy {
        this.arguments?.getString("arg1")
    }

    /**
     * The stored value is in seconds and defaults to 1800 when no settings exist, giving 30
     * minutes. Integer division truncates, so 90 seconds becomes 1.
     */
    private val hrRateMinutes by lazy {
        val deviceSettings =
            if (deviceId.isNullOrEmpty()) DeviceSettingsCache.instance.kSettings else DeviceSettingsCache.instance.kSettingsCopy
        (deviceSettings?.hrtstart ?: 1800) / 60
    }

    /**
     * Seconds to whole hours with a default of 3600, so the default is 1. A value of 5400
     * truncates to 1.
     */
    private val tempRateHours by lazy {
        val deviceSettings =
            if (deviceId.isNullOrEmpty()) DeviceSettingsCache.instance.kSettings else DeviceSettingsCache.instance.kSettingsCopy
        (deviceSettings?.wdstart ?: 3600) / 3600
    }
    /**
     * Same seconds-to-minutes conversion as the heart-rate value, with the same 1800 default.
     */
    private val locateRateMinutes by lazy {
        val deviceSettings =
            if (deviceId.isNullOrEmpty()) DeviceSettingsCache.instance.kSettings else DeviceSettingsCache.instance.kSettingsCopy
        (deviceSettings?.location ?: 1800) / 60
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }

        binding.hrRateLayout.setOnClickListener {
            // toInt truncates the picked float. This matters most for the temperature picker,
            // whose step is 0.1: picking 2.7 stores 2.
            showHrRatePicker { binding.hrRate.setText(it.toInt().toString()) }
        }

        binding.tempRateLayout.setOnClickListener {
            showTempRatePicker { binding.tempRate.setText(it.toInt().toString()) }
        }

        binding.locateRateLayout.setOnClickListener {
            showLocateRatePicker { binding.locateRate.setText(it.toInt().toString()) }
        }

        binding.saveSetting.setOnClickListener {
            runTask(this, {
                // toInt throws if the text is not a whole number. The fields are filled only by
                // initViews and the pickers, which both write integers.
                var newRate = binding.hrRate.text.toString().toInt()
                // The lazy values are computed once, so this compares against the interval shown
                // on open. An unchanged field sends nothing.
                if (newRate != hrRateMinutes) {
                    // Minutes back to seconds: 30 becomes 1800. The flag is true only for a
                    // non-empty id.
                    DeviceCommands.instance.startHeartRate(newRate * 60, !deviceId.isNullOrEmpty())
                }
                newRate = binding.tempRate.text.toString().toInt()
                if (newRate != tempRateHours) {
                    // The hour count is sent without converting to seconds, unlike the other two
                    // intervals.
                    DeviceCommands.instance.sendBodyTempConfig(
                        1,
                        newRate,
                        !deviceId.isNullOrEmpty()
                    )
                }
                newRate = binding.locateRate.text.toString().toInt()
                if (newRate != locateRateMinutes) {
                    DeviceCommands.instance.sendUploadInterval(newRate * 60, !deviceId.isNullOrEmpty())
                }
                // Reached only after all three comparisons and any commands have returned.
                setFragmentResult(Activity.RESULT_OK, null)
                Toaster.showMessage(R.string.save_successful)
                pop()
            }, null, {
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            })
        }
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.data_upload_frequency_setting)

        // Each picker parses its field's text as the ruler's starting value, so every field must
        // hold a number.
        binding.hrRate.setText(hrRateMinutes.toString())
        binding.tempRate.setText(tempRateHours.toString())
        binding.locateRate.setText(locateRateMinutes.toString())
    }

    override fun initBinding(): FragmentKSeriesUploadDataSettingBinding {
        return FragmentKSeriesUploadDataSettingBinding.inflate(layoutInflater)
    }


    /**
     * Heart-rate range is 5 to 480 minutes with a step of 1.
     */
    private fun showHrRatePicker(onSelectBlock: (Float) -> Unit) {
        RulerDialogFragment.show(
            parentFragmentManager,
            getStringRes(R.string.choose_interval_time),
            getStringRes(R.string.minute),
            5f,
            480f,
            binding.hrRate.text.toString().toFloat(),
            1f,
            10,
            true,
            { onSelectBlock(it) }
        )
    }

    /**
     * Location range is 1 to 100 minutes with a step of 1.
     */
    private fun showLocateRatePicker(onSelectBlock: (Float) -> Unit) {
        RulerDialogFragment.show(
            parentFragmentManager,
            getStringRes(R.string.choose_interval_time),
            getStringRes(R.string.minute),
            1f,
            100f,
            binding.locateRate.text.toString().toFloat(),
            1f,
            10,
            true,
            { onSelectBlock(it) }
        )
    }

    /**
     * Temperature range is 1 to 12 hours with a step of 0.1. The caller truncates the result, so
     * fractional picks round down.
     */
    private fun showTempRatePicker(onSelectBlock: (Float) -> Unit) {
        RulerDialogFragment.show(
            parentFragmentManager,
            getStringRes(R.string.choose_interval_time),
            getStringRes(R.string.hour),
            1f,
            12f,
            binding.tempRate.text.toString().toFloat(),
            0.1f,
            10,
            true,
            { onSelectBlock(it) }
        )
    }
}
