/*
 * Edits the device Wi-Fi name and password and sends them to the device. initListeners fills both
 * fields from the cached settings, and two text watchers enable the save button only while both
 * fields hold text. On save, the name is hex-encoded and sent with the password inside runTask
 * behind a progress dialog. The fragment then reports RESULT_OK and pops itself.
 */
package com.zenvolix.xintai.module.connect.fSeries

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesSetWifiBinding
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.hexToString
import com.zenvolix.xintai.tools.toHexEscapedString
import app.config.DeviceCommandService
import app.session2.DeviceSettingsCache
import app.util4.Toaster

class FSeriesSetWifiFragment: CommonVBFragment<FragmentFSeriesSetWifiBinding>() {

    override fun initBinding(): FragmentFSeriesSetWifiBinding {
        return FragmentFSeriesSetWifiBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        setViewBindingAppBar(viewBinding.appBar)
        setTitleRes(R.string.set_f_series_wifi)
    }

    override fun initData() {

        getViewBindingAppBar()?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }
        viewBinding.ssid.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Each watcher tests its own new text together with the other field, so clearing
                // either field disables save.
                viewBinding.saveSetting.isEnabled =
                    !s.isNullOrEmpty() && !viewBinding.password.text.isNullOrEmpty()
            }
        })
        viewBinding.password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                viewBinding.saveSetting.isEnabled =
                    !s.isNullOrEmpty() && !viewBinding.ssid.text.isNullOrEmpty()
            }

        })
        viewBinding.saveSetting.setOnClickListener {
            // Checks both fields again at click time and shows a prompt toast when either is null
            // or empty, instead of sending.
            viewBinding.ssid.text?.toString().let { ssid ->
                viewBinding.password.text?.toString().let { password ->
                    if (!ssid.isNullOrEmpty() && !password.isNullOrEmpty()) {
                        saveWifiSettings(ssid, password)
                    } else {
                        Toaster.showMessage(R.string.complete_the_info)
                    }
                }
            }
        }
    }

    override fun initListeners() {
        // The cached name is stored hex-encoded, so it is decoded here for display; the password
        // is shown exactly as cached.
        viewBinding.ssid.setText(DeviceSettingsCache.fSettings?.wifiName?.hexToString() ?: "")
        viewBinding.password.setText(DeviceSettingsCache.fSettings?.wifiPassword ?: "")
    }


    private fun saveWifiSettings(ssid: String, password: String) {
        runTask({
            // Only the SSID is passed through toHexEscapedString, which mirrors the decoding done
            // in initListeners.
            DeviceCommandService.setWifi(ssid.toHexEscapedString(), password)
            Toaster.showMessage(R.string.save_successful)
            // These lines run only after setWifi returns, so if it throws, the success toast, the
            // result and the pop are all skipped.
            setFragmentResult(Activity.RESULT_OK, null)
            pop()
        }, null, {
            showProgressDialog(R.string.operating)
        },{
            dismissProgressDialog()
        })
    }
}
