/*
 * Shows a four-item settings menu for one family member's device and opens one of four AT-series
 * setting screens from it. When listeners are set up, and again after any launched screen returns
 * with request code 444, loadDeviceSettings fetches the user's config JSON. It reads that JSON as
 * an AlertConfig, which is kept for click handling, and as an AtSeriesDeviceSettings, which is
 * cached and then filled with the imei, electric value and location from a device-info request.
 * Menu clicks pass the loaded thresholds plus uid and deviceModel to the chosen screen as bundle
 * arguments.
 */
package com.zenvolix.xintai.module.relative

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentRelativeDeviceSettingBinding
import com.zenvolix.xintai.entity.AlertConfig
import com.zenvolix.xintai.entity.AtSeriesDeviceSettings
import com.zenvolix.xintai.entity.Entrance
import com.zenvolix.xintai.module.connect.atSeries.AtSeriesUploadBPSettingFragment
import com.zenvolix.xintai.module.connect.atSeries.AtSeriesUploadHrSettingFragment
import com.zenvolix.xintai.module.connect.atSeries.AtSeriesUploadBrilevioSettingFragment
import com.zenvolix.xintai.module.connect.atSeries.AtSeriesUploadTempSettingFragment
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getDeviceInfoRequest
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.DeviceSettingsCache
import app.util4.Toaster
import util.gson
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class FamilyN126DeviceSetFragment : CommonVBFragment<FragmentRelativeDeviceSettingBinding>() {

    /**
     * uid, imei and deviceModel come from the "arg1".."arg3" arguments and are null when the
     * caller did not set them.
     */
    private val uid: String? by lazy {
        this.arguments?.getString("arg1")
    }
    private val imei: String? by lazy {
        this.arguments?.getString("arg2")
    }
    private val deviceModel: String? by lazy {
        this.arguments?.getString("arg3")
    }

    /**
     * Clicks are dispatched by list position, not by Entrance id, so reordering this list changes
     * which screen each row opens.
     */
    private val entrances = mutableListOf(
        Entrance(0, R.string.temperature_menu, 0, ""),
        Entrance(1, R.string.heart_rate_menu, 0, ""),
        Entrance(2, R.string.brilevio_and_interval, 0, ""),
        Entrance(3, R.string.blood_pressure_alert_setting, 0, "")
    )
    private lateinit var deviceSetAdapter: FamilyFDeviceSetFragment.Companion.DeviceSetAdapter
    private lateinit var familyAlertConfig: AlertConfig

    /**
     * This code is passed to every startForResult, and onFragmentResult reloads only for this
     * code.
     */
    private val resultRequestCode = 444

    /**
     * deviceSetAdapter is assigned here, and initData sets its click listener, which would throw
     * if initData ran first.
     */
    override fun initViews() {
        setViewBindingAppBar(viewBinding.appBar)
        setTitleRes(R.string.device_setting)
        deviceSetAdapter = FamilyFDeviceSetFragment.Companion.DeviceSetAdapter(entrances)
        viewBinding.deviceSetRecyclerView.adapter = deviceSetAdapter
        viewBinding.deviceSetRecyclerView.addDividerWithPadding()
    }

    /**
     * The reload runs for any resultCode, so the next click sends the thresholds as they are after
     * the edit.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (requestCode == resultRequestCode) {
            loadDeviceSettings()
        }
    }

    override fun initListeners() {
        loadDeviceSettings()
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun loadDeviceSettings() {
        runTask {
            // Fetches from the network and reads the cache only if the network fails, with the
            // body parsed as a raw String.
            val alertConfigJson = getRequest(
                "/user/config/query", hashMapOf(
                    "uid" to uid
                ), true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<String>(typeOf<String>().javaType)).await()
            // The same config JSON carries both the alert thresholds and the device settings
            gson.fromJson(alertConfigJson, AlertConfig::class.java)?.let { familyAlertConfig = it }
            val atSettings = gson.fromJson(
                alertConfigJson, AtSeriesDeviceSettings::class.java
            )
            // Runs only after the config request has completed.
            val deviceInfo = getDeviceInfoRequest(uid, imei).await()
            // Stores the parsed settings and reads the cached copy back; a null copy shows a toast
            // and leaves the screen.
            DeviceSettingsCache.setAtSettingsCopy(atSettings)
            val settingsCopy = DeviceSettingsCache.getAtSettingsCopy()
            if (settingsCopy != null) {
                settingsCopy.imei = imei
                settingsCopy.electric = deviceInfo.electric
                // A missing latitude or longitude is stored as -1.0.
                settingsCopy.lat = deviceInfo.lat ?: -1.0
                settingsCopy.lon = deviceInfo.lon ?: -1.0
            } else {
                Toaster.showText(R.string.cannot_find_device_info)
                supportActivity.onBackPressedSupport()
            }
        }
    }

    companion object {
        /**
         * Reads the lateinit familyAlertConfig, so a click before the first loadDeviceSettings has
         * finished is ignored.
         */
        private fun FamilyN126DeviceSetFragment.handleMenuClick(
            adapter: BaseQuickAdapter<*, *>, view: View, position: Int
        ) {
            if (!this::familyAlertConfig.isInitialized) return
            // Positions 0-3 match the order of entrances.
            when (position) {
                0 -> {
                                        // The temperature screen receives both twMax and twMin,
                                        // followed by uid and deviceModel.
                                        val f = AtSeriesUploadTempSettingFragment()
                    f.arguments = bundleOf(
                        "arg1" to familyAlertConfig.twMax,
                        "arg2" to familyAlertConfig.twMin,
                        "arg3" to uid,
                        "arg4" to deviceModel
                    )
                    this.startForResult(f, resultRequestCode)
                }

                1 -> {
                                        val f = AtSeriesUploadHrSettingFragment()
                    f.arguments = bundleOf(
                        "arg1" to familyAlertConfig.heartMax,
                        "arg2" to familyAlertConfig.heartMin,
                        "arg3" to uid,
                        "arg4" to deviceModel
                    )
                    this.startForResult(f, resultRequestCode)
                }

                2 -> {
                                        // Only spo2Min is sent here, so uid moves to "arg2" and
                                        // deviceModel to "arg3".
                                        val f = AtSeriesUploadBrilevioSettingFragment()
                    f.arguments = bundleOf(
                        "arg1" to familyAlertConfig.spo2Min,
                        "arg2" to uid,
                        "arg3" to deviceModel
                    )
                    this.startForResult(f, resultRequestCode)
                }

                3 -> {
                                        // Only sbpMax is sent, with the same shifted keys as
                                        // position 2.
                                        val f = AtSeriesUploadBPSettingFragment()
                    f.arguments = bundleOf(
                        "arg1" to familyAlertConfig.sbpMax,
                        "arg2" to uid,
                        "arg3" to deviceModel
                    )
                    this.startForResult(f, resultRequestCode)
                }
            }
        }
    }

    override fun initData() {
        // The app bar's left button goes back the same way as a missing-settings failure does.
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }

        // The lambda forwards to handleMenuClick, which silently ignores the click until the first
        // config load has set familyAlertConfig.
        deviceSetAdapter.setOnItemClickListener { adapter, view, position ->
            handleMenuClick(adapter, view, position)
        }
    }

    override fun initBinding(): FragmentRelativeDeviceSettingBinding =
        FragmentRelativeDeviceSettingBinding.inflate(layoutInflater)
}
