/*
 * Lets the user turn step auto-upload on or off for an N126-series device and pick its interval in
 * minutes. initViews reads the stored pedostart value from either the live or the copy settings
 * cache and turns it into a minute count and a toggle state. initData wires the back button, the
 * toggle, the ruler dialog and the save button. Saving converts the minutes back, sends them
 * through DeviceCommands inside runTask behind a progress dialog, then closes the fragment.
 */
package com.zenvolix.xintai.module.connect.n126Series

import app.device.command.DeviceCommands
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.NumberFormatUtils
import app.util4.Toaster
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.RulerDialogFragment
import com.zenvolix.xintai.databinding.FragmentN126SeriesStepSettingBinding
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes

class N126SeriesUploadStepSettingFragment :
    CommonVBFragment<FragmentN126SeriesStepSettingBinding>() {
    private val firstArg by lazy {
        arguments?.getString("arg2")
    }

    private val secondArg by lazy {
        arguments?.getString("arg3")
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.auto_upload_step)

        // A non-empty "arg2" selects the copy settings instead of the live ones; saveSettings uses
        // the same test for isCopy, so the two must stay in step.
        val steps = if (firstArg.isNullOrEmpty()) {
            DeviceSettingsCache.n126Settings?.pedostart
        } else
            DeviceSettingsCache.n126SettingsCopy?.pedostart

        // The stored value is divided by 60 for display, so 900 shows "15"; null, 0 or anything
        // below 60 shows "1".
        binding.intervalTime.text =
            if (!NumberFormatUtils.isNullOrZero(steps) && steps!! >= 60) (steps / 60).toString() else "1"

        // Zero means off, which is what saveSettings sends when the toggle is cleared.
        binding.functionToggle.isChecked = !NumberFormatUtils.isNullOrZero(steps)

        setIntervalEnabled(binding.functionToggle.isChecked)
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }

        binding.functionToggle.setOnClickListener {
            setIntervalEnabled(binding.functionToggle.isChecked)
        }

        binding.remindIntervalLayout.setOnClickListener {
            // The ruler spans 5 to 480 minutes in steps of 1 and starts from the shown text, which
            // must parse as a number.
            RulerDialogFragment.show(
                parentFragmentManager,
                getStringRes(R.string.set_upload_interval),
                getStringRes(R.string.minute),
                5f,
                480f,
                binding.intervalTime.text.toString().toFloat(),
                1f,
                10,
                true,
            ) {
                binding.intervalTime.text = it.toInt().toString()
            }
        }

        binding.saveSetting.setOnClickListener {
            saveSettings()
        }
    }

    private fun setIntervalEnabled(enable: Boolean) {
        binding.remindIntervalLayout.alpha = if (enable) 1f else .5f
        binding.remindIntervalLayout.isEnabled = enable
    }

    private fun saveSettings() {
        UserSession.user ?: return

        val isCopy = !firstArg.isNullOrEmpty()
        val value = binding.intervalTime.text.toString().toInt()
        runTask({
            // Minutes go back multiplied by 60, so 15 becomes 900; a cleared toggle sends 0 but
            // keeps the shown number.
            DeviceCommands.setStepInterval(
                if (binding.functionToggle.isChecked) value * 60
                else 0,
                isCopy
            )
            Toaster.show(R.string.save_successful)
            setFragmentResult(-1, null)
            pop()
        }, null, onStart = {
            showProgressDialog(R.string.operating)
        }, onFinally = {
            dismissProgressDialog()
        })
    }

    override fun initBinding(): FragmentN126SeriesStepSettingBinding =
        FragmentN126SeriesStepSettingBinding.inflate(layoutInflater)
}
