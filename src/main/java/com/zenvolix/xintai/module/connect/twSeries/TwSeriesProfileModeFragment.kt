/*
 * Lets the user choose between the ring and silent profiles, working on either the copied or the
 * regular device settings. initViews reads the cached settings and checks the matching option. The
 * save button runs a background task that writes the chosen profile code, reloads the device
 * settings, returns RESULT_OK and closes the screen, with a progress dialog shown around the work.
 */
package com.zenvolix.xintai.module.connect.twSeries

import android.app.Activity
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentTwSeriesProfileModeBinding
import com.zenvolix.xintai.network.runTask
import device.DeviceManager
import app.session2.DeviceSettingsCache
import app.util4.Toaster

class TwSeriesProfileModeFragment: CommonVBFragment<FragmentTwSeriesProfileModeBinding>() {

    /**
     * Read lazily, so the arguments are only checked on first use. A non-empty value selects the
     * copied settings.
     */
    private val argumentLazy = lazy { arguments?.getString("arg3") }

    override fun initBinding() = FragmentTwSeriesProfileModeBinding.inflate(layoutInflater)

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        binding.saveSetting.setOnClickListener {
            runTask(this, {
                // profile codes: 4 = silent, 2 = ring
                val profile = if (binding.silent.isChecked) 4 else 2
                // Uses the same isCopy flag as initViews, so the write goes to the same settings
                // set that was shown.
                DeviceManager.instance.setModel(isCopy(), profile)
                // Reloading after the write keeps the cached settings current for later reads.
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
        setTitleRes(R.string.scene_mode)
        val twSettings = if (isCopy()) {
            DeviceSettingsCache.instance.getTwSettingsCopy()
        } else {
            DeviceSettingsCache.instance.getTwSettings()
        }
        val mode = twSettings?.profile
        // A null profile, or any code other than 2 or 4, leaves both options unchecked.
        binding.ring.isChecked = mode == 2
        binding.silent.isChecked = mode == 4
    }
    private fun isCopy(): Boolean = !argumentLazy.value.isNullOrEmpty()
}
