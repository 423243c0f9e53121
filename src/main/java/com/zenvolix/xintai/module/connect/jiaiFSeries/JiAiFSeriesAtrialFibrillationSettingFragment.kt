/*
 * Lets the user turn automatic atrial fibrillation measurement on or off, pick its interval in
 * minutes, and send that choice to the device. initViews reads the stored interval and sets the
 * toggle, the interval row and its label from it. initData wires the listeners. The label text is
 * the shared state: the ruler dialog writes it, and the save button parses it back into interval
 * before sending the command.
 */
package com.zenvolix.xintai.module.connect.jiaiFSeries

import android.widget.CompoundButton
import com.welvaria.za.R
import app.device.binding.DeviceCommands
import app.util4.Toaster
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.RulerDialogFragment
import com.zenvolix.xintai.databinding.FragmentJiaiAtrialFibrillationSettingBinding
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.booleanToInt
import com.zenvolix.xintai.tools.getStringRes
import app.session2.DeviceSettingsCache

class JiAiFSeriesAtrialFibrillationSettingFragment :
    CommonVBFragment<FragmentJiaiAtrialFibrillationSettingBinding>() {

    /**
     * Because this is lazy, "arg1" is read once on first access and then cached.
     */
    private val argumentLazy = lazy {
        arguments?.getString("arg1")
    }
    /**
     * Set in initViews: a missing or empty "arg1" reads the live JiAi settings, otherwise the
     * copy. A missing rristart counts as 0.
     */
    private var interval = 0

    override fun initBinding(): FragmentJiaiAtrialFibrillationSettingBinding {
        return FragmentJiaiAtrialFibrillationSettingBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        interval = if (getArgument().isNullOrEmpty()) {
            DeviceSettingsCache.getJiAiSettings()?.rristart ?: 0
        } else {
            DeviceSettingsCache.getJiAiSettingsCopy()?.rristart ?: 0
        }
        setViewBindingAppBar(binding.appBar)
        setTitleRes(R.string.atrial_fibrillation_measure_setting)
        // A stored 0 means auto-measure is off. The label then shows 30, and that 30 is what gets
        // saved if the toggle is later switched on without picking a value.
        val enableAutoMeasure = getInterval() != 0
        binding.measureSetting.functionToggle.isChecked = enableAutoMeasure
        binding.measureSetting.remindIntervalLayout.isEnabled = enableAutoMeasure
        binding.measureSetting.remindIntervalLayout.alpha = (if (enableAutoMeasure) 1f else 0.5f)
        binding.measureSetting.intervalTime.text =
            if (enableAutoMeasure) getInterval().toString() else "30"
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        binding.measureSetting.functionToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            updateIntervalLayout(buttonView, isChecked)
        }
        binding.measureSetting.remindIntervalLayout.setOnClickListener {
            // The ruler spans 10 to 120 minutes and starts at the current interval, or at 30 when
            // none is set. The picked float is truncated to an integer for the label.
            RulerDialogFragment.show(
                parentFragmentManager,
                getStringRes(R.string.choose_interval_time),
                getStringRes(R.string.minute),
                10f,
                120f,
                if (getInterval() == 0) 30f else getInterval().toFloat(),
                10f,
                6,
                true
            ) {
                binding.measureSetting.intervalTime.text = it.toInt().toString()
            }
        }
        binding.saveSetting.setOnClickListener {
            // The label only ever holds digits written by initViews or the dialog, so it parses
            // with toInt.
            interval = binding.measureSetting.intervalTime.text.toString().toInt()
            runTask({
                // The first flag is true whenever "arg1" is non-null. An empty "arg1" therefore
                // counts as present here, even though initViews read the live settings for it.
                // When the toggle is off, the interval is sent as 0.
                DeviceCommands.setHeartRateInterval(
                    readArgument() != null,
                    binding.measureSetting.functionToggle.isChecked.booleanToInt(),
                    if (binding.measureSetting.functionToggle.isChecked) getInterval() else 0
                )
                // Because the toast and pop follow the command in the same block, they are skipped
                // if the command throws.
                Toaster.showText(R.string.operate_success)
                pop()
            }, onStart = {
                showProgressDialog(R.string.operating)
            }, onFinally = {
                dismissProgressDialog()
            })
        }
    }

    /**
     * This only enables and dims the row. interval and the label stay unchanged until save.
     */
    private fun updateIntervalLayout(buttonView: CompoundButton, isChecked: Boolean) {
        binding.measureSetting.remindIntervalLayout.isEnabled = isChecked
        binding.measureSetting.remindIntervalLayout.alpha = (if (isChecked) 1f else 0.5f)
    }

    private fun readArgument(): String? {
        return getArgument()
    }

    private fun getArgument(): String? {
        return argumentLazy.value
    }

    private fun getInterval() = interval
}
