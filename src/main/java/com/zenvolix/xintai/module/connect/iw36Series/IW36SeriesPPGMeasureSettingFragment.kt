/*
 * Lets the user view and save the periodic PPG measurement interval of an IW36-series device, or
 * start a measurement right away. When "arg1" is null or empty, the primary settings in
 * DeviceSettingsCache are used; otherwise the copy is used. The same test sets the flag passed to
 * DeviceCommandSender. initViews loads ppgstart into the toggle and interval text, and the save
 * button writes ppgstart back, sends the upload command, returns RESULT_OK and pops.
 */
package com.zenvolix.xintai.module.connect.iw36Series

import android.app.Activity
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentIw36SeriesPpgHrvMeasureSettingBinding
import com.zenvolix.xintai.network.runTask
import device.command.DeviceCommandSender
import app.session2.DeviceSettingsCache
import app.util4.Toaster

class IW36SeriesPPGMeasureSettingFragment : CommonVBFragment<FragmentIw36SeriesPpgHrvMeasureSettingBinding>() {

    private val argument1 by lazy { arguments?.getString("arg1") }

    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        setTitleRes(R.string.ppg_measure_setting)

        val iw36Settings = if (argument1.isNullOrEmpty()) DeviceSettingsCache.iw36Settings else DeviceSettingsCache.iw36SettingsCopy
        // A missing settings object counts as 0, which shows measurement as off.
        val ppgtime = iw36Settings?.ppgstart ?: 0
        binding.measureSetting.functionToggle.isChecked = ppgtime != 0
        updateRemindState(binding.measureSetting.functionToggle.isChecked)

        // Stored value is in seconds, shown in minutes
        binding.measureSetting.intervalTime.text = if(ppgtime == 0) "1"else "${ppgtime/60}"
    }

    override fun initData() {
        getViewBindingAppBar()?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }

        // The user cannot change the toggle here, so its state stays what ppgstart gave at load.
        binding.measureSetting.functionToggle.isEnabled = false

        binding.measureSetting.remindIntervalLayout.setOnClickListener {
        }
        binding.saveSetting.setOnClickListener {
            runTask({
                val cloneSettings = if (argument1.isNullOrEmpty()) DeviceSettingsCache.iw36Settings
                else DeviceSettingsCache.iw36SettingsCopy
                // The interval text in minutes goes back to seconds, so "5" becomes 300, and 0 is
                // stored when the toggle is off.
                cloneSettings?.ppgstart = if (binding.measureSetting.functionToggle.isChecked) binding.measureSetting.intervalTime.text.toString().toInt() * 60 else 0
                // With null settings no command is sent, but the success message and result still
                // follow.
                cloneSettings?.toIW36UploadConfigCommand()?.let {
                    DeviceCommandSender.sendCommand(!argument1.isNullOrEmpty(), it)
                }
                Toaster.showMessage(R.string.save_successful)
                setFragmentResult(Activity.RESULT_OK, null)
                pop()
            }, null, onStart = { showProgressDialog(R.string.loading) }, onFinally = { dismissProgressDialog() })
        }
        binding.measureNow.setOnClickListener {
            runTask({
                DeviceCommandSender.sendCommand06_02(!argument1.isNullOrEmpty())
                Toaster.showMessage(R.string.com_response_tip_measure)
            }, null, onStart = { showProgressDialog(R.string.operating) }, onFinally = { dismissProgressDialog() })
        }
    }

    /**
     * Called from initViews with the loaded toggle state to dim and disable the interval row when
     * measurement is off.
     */
    fun updateRemindState(isChecked: Boolean) {
        binding.measureSetting.remindIntervalLayout.alpha = if (isChecked) 1F else 0.5F
        binding.measureSetting.remindIntervalLayout.isEnabled = isChecked
    }

    override fun initBinding(): FragmentIw36SeriesPpgHrvMeasureSettingBinding {
        return FragmentIw36SeriesPpgHrvMeasureSettingBinding.inflate(layoutInflater)
    }
}
