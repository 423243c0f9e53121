/*
 * Edits the IW36 device's data-upload interval. The interval is stored in seconds and shown in
 * minutes. The "arg1" argument decides whether the screen reads and writes the live cached
 * settings or the copy, and the same choice is passed to the command sender. A ruler dialog edits
 * the displayed value. Save converts it back to seconds, writes it into the chosen settings
 * object, sends the resulting upload-config command, shows a toast, returns RESULT_OK to the
 * previous screen and pops this one.
 */
package com.zenvolix.xintai.module.connect.iw36Series

import android.app.Activity
import app.session2.DeviceSettingsCache
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.RulerDialogFragment
import com.zenvolix.xintai.databinding.FragmentIw36SeriesDataUploadSettingBinding
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import device.command.DeviceCommandSender
import app.util4.Toaster

class IW36SeriesDataUploadSettingFragment : CommonVBFragment<FragmentIw36SeriesDataUploadSettingBinding>() {

    /**
     * Empty or missing means the live settings from getIw36Settings. Any other value means
     * getIw36SettingsCopy, and sendCommand then receives true as its first argument.
     */
    private val argument by lazy { arguments?.getString("arg1") }

    override fun initViews() {
        setViewBindingAppBar(viewBinding.appBar)
        setTitleRes(R.string.data_upload_interval_setting)

        val interval = if (argument.isNullOrEmpty()) {
            DeviceSettingsCache.getIw36Settings()?.reportInterval ?: 0
        } else {
            DeviceSettingsCache.getIw36SettingsCopy()?.reportInterval ?: 0
        }
        // Integer division of seconds: 300 shows "5", and any leftover seconds are dropped.
        viewBinding.intervalTime.setText((interval / 60).toString())
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }

        viewBinding.remindIntervalLayout.setOnClickListener {
            // Lets the user pick between 5 and 480 minutes in steps of 1. The ruler starts from
            // the number currently in the text field.
            RulerDialogFragment.show(
                parentFragmentManager,
                getStringRes(R.string.choose_interval_time),
                getStringRes(R.string.minute),
                5.0f,
                480.0f,
                viewBinding.intervalTime.text.toString().toFloat(),
                1.0f,
                10,
                true,
            ) {
                // The chosen float is truncated to whole minutes, so 12.7 becomes "12".
                viewBinding.intervalTime.setText(it.toInt().toString())
            }
        }

        viewBinding.saveSetting.setOnClickListener {
            runTask(
                {
                    // Converts minutes back to seconds: 15 becomes 900.
                    val time = viewBinding.intervalTime.text.toString().toInt() * 60

                    val settings = if (argument.isNullOrEmpty()) {
                        DeviceSettingsCache.getIw36Settings()
                    } else {
                        DeviceSettingsCache.getIw36SettingsCopy()
                    }
                    // If the settings are null, nothing is written and no command is sent, but the
                    // toast, the result and the pop below still run.
                    settings?.reportInterval = time

                    settings?.toIW36UploadConfigCommand()?.also {
                        DeviceCommandSender.sendCommand(argument.isNullOrEmpty().not(), it)
                    }

                    Toaster.showText(R.string.save_successful)
                    // RESULT_OK lets the previous screen react to the change.
                    setFragmentResult(Activity.RESULT_OK, null)
                    pop()
                },
                null,
                {
                    // Shows a loading dialog while the task runs. The next lambda hides it.
                    showProgressDialog(R.string.loading)
                },
                {
                    dismissProgressDialog()
                }
            )
        }
    }

    override fun initBinding() = FragmentIw36SeriesDataUploadSettingBinding.inflate(layoutInflater)

}
