package com.zenvolix.xintai.module.connect.iw36Series

import android.app.Activity
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentIw36SeriesPpgHrvMeasureSettingBinding
import com.zenvolix.xintai.network.runTask
import device.command.DeviceCommandSender
import app.session2.DeviceSettingsCache
import app.util4.Toaster

class IW36SeriesHRVMeasureSettingFragment : CommonVBFragment<FragmentIw36SeriesPpgHrvMeasureSettingBinding>() {

    // A non-empty argument selects the settings copy instead of the current device settings
    private val arg1 by lazy { arguments?.getString("arg1") }

    override fun initBinding(): FragmentIw36SeriesPpgHrvMeasureSettingBinding {
        return FragmentIw36SeriesPpgHrvMeasureSettingBinding.inflate(layoutInflater)
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        // The switch cannot be changed here, so saving keeps the on/off state loaded from the
        // settings.
        viewBinding.measureSetting.functionToggle.isEnabled = false
        viewBinding.measureSetting.remindIntervalLayout.setOnClickListener {

        }
        viewBinding.saveSetting.setOnClickListener {
            runTask({
                val setting =
                    if (arg1.isNullOrEmpty()) DeviceSettingsCache.getIw36Settings() else DeviceSettingsCache.iw36SettingsCopy
                // The interval is shown in minutes and stored in seconds
                setting?.hrvstart = if (viewBinding.measureSetting.functionToggle.isChecked) viewBinding.measureSetting.remindInterval.text.toString().toInt() * 60 else 0
                // The flag sent matches the settings object edited above and is true when arg1 is
                // non-empty; with a null setting no command is sent, yet success is still shown.
                setting?.toIW36UploadConfigCommand()
                    ?.let { DeviceCommandSender.sendCommand(arg1.isNullOrEmpty().not(), it) }
                Toaster.showText(R.string.save_successful)
                setFragmentResult(Activity.RESULT_OK, null)
                pop()
            }, null, {
                showProgressDialog(R.string.loading)
            }, {
                dismissProgressDialog()
            })
        }
        viewBinding.measureNow.setOnClickListener {
            runTask({
                DeviceCommandSender.sendCommand06_03(arg1.isNullOrEmpty().not())
                Toaster.showText(R.string.com_response_tip_measure)
            }, null, {
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            })
        }
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.hrv_measure_setting)
        val setting =
            if (arg1.isNullOrEmpty()) DeviceSettingsCache.getIw36Settings() else DeviceSettingsCache.iw36SettingsCopy
        // A zero hrvstart means automatic measurement is off; any other value is the interval in
        // seconds.
        val autoMeasure = (setting?.hrvstart ?: 0) != 0
        val time = setting?.hrvstart ?: 0
        viewBinding.measureSetting.functionToggle.isChecked = autoMeasure
        setRemindIntervalEnabled(viewBinding.measureSetting.functionToggle.isChecked)
        // Seconds are shown as whole minutes, e.g. 1800 shows "30", and any remainder is dropped;
        // when auto measurement is off, "1" is shown as the starting interval.
        viewBinding.measureSetting.remindInterval.text = if (time == 0) "1" else "${time / 60}"
    }

    fun setRemindIntervalEnabled(enable: Boolean) {
        viewBinding.measureSetting.remindIntervalLayout.alpha = if (enable) 1f else 0.5f
        viewBinding.measureSetting.remindIntervalLayout.isEnabled = enable
    }

}
