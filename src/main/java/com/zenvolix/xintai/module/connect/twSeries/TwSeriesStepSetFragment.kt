/*
 * Edits the step reminder: an on/off toggle and an interval in minutes. initViews turns the cached
 * stepstart value into minutes, forces it into 5..300, and sets the toggle from whether stepstart
 * is non-zero. The interval row opens a ruler dialog that writes the chosen value back into the
 * text field. Saving writes the frequency and the switch state, reloads the settings, returns
 * RESULT_OK and closes the screen, with a progress dialog shown around the work.
 */
package com.zenvolix.xintai.module.connect.twSeries

import android.app.Activity
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.RulerDialogFragment
import com.zenvolix.xintai.databinding.FragmentTwSeriesStepSetBinding
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import device.DeviceManager
import app.session2.DeviceSettingsCache
import app.util4.NumberFormatUtils
import app.util4.Toaster

class TwSeriesStepSetFragment: CommonVBFragment<FragmentTwSeriesStepSetBinding>() {

    private val argumentLazy = lazy { arguments?.getString("arg3") }

    override fun initBinding() = FragmentTwSeriesStepSetBinding.inflate(layoutInflater)

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        binding.measureLayout.functionToggle.setOnCheckedChangeListener { _, isEnable -> updateIntervalEnabled(isEnable) }
        binding.measureLayout.remindIntervalLayout.setOnClickListener {
            // The dialog gets the range 5 to 300 and the current field text as its start value.
            // toFloat throws if that text is not numeric, and initViews always fills the field
            // with an integer.
            RulerDialogFragment.show(parentFragmentManager, getStringRes(R.string.choose_interval_time), getStringRes(R.string.minute),
                5f, 300f, binding.measureLayout.intervalTime.text.toString().toFloat(),5f, 10, true){
                binding.measureLayout.intervalTime.text = it.toInt().toString()
            }
        }
        binding.saveSetting.setOnClickListener {
            val checked = binding.measureLayout.functionToggle.isChecked
            // The value is read on the main thread before the task starts. With the toggle off, 0
            // is sent. With it on, the field text is sent as is, for example "30" becomes 30.
            val enable = if (checked) binding.measureLayout.intervalTime.text.toString().toInt() else 0
            runTask(this, {
                DeviceManager.instance.setStepFrequency(isCopy(), enable)
                // The switch byte is 0x01 when the toggle is checked and 0x00 when it is not.
                DeviceManager.instance.setStepSwitch(isCopy(),if (binding.measureLayout.functionToggle.isChecked) 0x01 else 0x00)
                DeviceManager.instance.loadDeviceSettings()
                setFragmentResult(Activity.RESULT_OK, null)
                Toaster.showMessage(R.string.save_successful)
                pop()
            },
                onStart = {
                    showProgressDialog(R.string.operating)
                }, onFinally = {
                    dismissProgressDialog()
                }
            )
        }
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.step_setting)
        val settings = (if (isCopy()) {
            DeviceSettingsCache.instance.getTwSettingsCopy()
        } else {
            DeviceSettingsCache.instance.getTwSettings()
        })
        // With no cached settings the default of 300 gives 300 / 60 = 5 minutes, and the toggle
        // starts checked.
        var stepStart = 300
        settings?.let {
            stepStart = it.stepstart
        }
        // stepstart is stored in seconds and shown in minutes
        var interval = stepStart / 60
        // Integer division truncates. For example, a stepstart of 120 gives 2, which falls outside
        // 5..300 and is reset to 5. A stepstart of 0 also shows 5.
        if (interval !in 5..300) interval = 5
        binding.measureLayout.intervalTime.setText(interval.toString())
        // Tested on the raw stepstart, not on the clamped interval. A stepstart of 0 therefore
        // turns the toggle off while the field still shows 5.
        binding.measureLayout.functionToggle.isChecked = !NumberFormatUtils.isZero(stepStart)
        // Applies the enabled state for the initial toggle value directly, without relying on the
        // change listener.
        updateIntervalEnabled(binding.measureLayout.functionToggle.isChecked)
    }

    /**
     * A disabled row is dimmed to half opacity and is not enabled for clicks, so the ruler cannot
     * be opened while the toggle is off.
     */
    private fun updateIntervalEnabled(isEnable: Boolean) = with(binding.measureLayout) {
        remindIntervalLayout.isEnabled = isEnable
        remindIntervalLayout.alpha = if(isEnable) 1f else 0.5f
    }

    private fun isCopy(): Boolean = !argumentLazy.value.isNullOrEmpty()
}
