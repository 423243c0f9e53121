/*
 * Lets the user choose an incoming-call mode from a radio group and send it to the device. On
 * opening, it checks the button whose index matches the cached incomingCallModel. It reads
 * twSettings when "arg3" is absent or empty, and twSettingsCopy otherwise. Saving runs as a
 * background task behind a progress dialog: it sends the checked index, reloads the device
 * settings, returns RESULT_OK to the caller and pops back.
 */
package com.zenvolix.xintai.module.connect.twSeries

import android.app.Activity
import android.widget.RadioButton
import androidx.core.view.forEachIndexed
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentTwSeriesIncomingCallBinding
import com.zenvolix.xintai.network.runTask
import device.DeviceManager
import app.session2.DeviceSettingsCache
import app.util4.Toaster

class TwSeriesIncomingCallFragment :
    CommonVBFragment<FragmentTwSeriesIncomingCallBinding>() {

    /**
     * A non-empty "arg3" selects the mirror path in both places: it chooses the copy settings for
     * display and passes isMirror = true on save.
     */
    private val modeArgument by lazy {
        arguments?.getString("arg3")
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }

        viewBinding.saveSetting.setOnClickListener {
            // The third lambda shows the progress dialog and the fourth dismisses it.
            runTask({ saveSettings() }, null, {
                showProgressDialog(R.string.operating)
            }, { dismissProgressDialog() })
        }
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.incoming_call_mode)
        val settings = if (modeArgument.isNullOrEmpty())
            DeviceSettingsCache.instance.twSettings
        else
            DeviceSettingsCache.instance.twSettingsCopy
        // When no settings are cached, model is null, so no button matches and none is checked.
        val model = settings?.incomingCallModel
        // the radio button's position in the group is the mode value
        viewBinding.incomingRadioGroup.forEachIndexed { index, view ->
            (view as RadioButton).isChecked = model == index
        }
    }

    override fun initBinding(): FragmentTwSeriesIncomingCallBinding {
        return FragmentTwSeriesIncomingCallBinding.inflate(layoutInflater)
    }

    private suspend fun saveSettings() {
        // index of the checked option, 1 if none is checked
        var model = 1
        // If several buttons were checked, the last one would win.
        viewBinding.incomingRadioGroup.forEachIndexed { index, view ->
            if ((view as RadioButton).isChecked) {
                model = index
            }
        }

        val isMirror = !modeArgument.isNullOrEmpty()
        DeviceManager.setIncomingCallMode(isMirror, model)
        // The settings are reloaded only after the write, before success is reported back.
        DeviceManager.loadDeviceSettings()
        setFragmentResult(Activity.RESULT_OK, null)
        Toaster.showText(R.string.save_successful)
        pop()
    }

}
