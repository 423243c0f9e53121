/*
 * Shows a list of settings entries for a family member's IW36-series device and opens a detail
 * screen for the tapped entry. A coroutine task runs when the fragment is set up and again each
 * time it is unhidden. The task fetches the member's config JSON, parses it as an alert config and
 * as device settings, and merges live device info into a copy held by DeviceSettingsCache; if no
 * copy can be read back, it shows a toast and goes back. The fetch and the click handler share
 * familyAlertConfig, and the threshold entries ignore taps until it has been set.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.relative

import androidx.core.os.bundleOf
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentRelativeDeviceSettingBinding
import com.zenvolix.xintai.entity.AlertConfig
import com.zenvolix.xintai.entity.Entrance
import com.zenvolix.xintai.entity.IW36SeriesDeviceSettings
import com.zenvolix.xintai.module.connect.iw36Series.IW36SeriesContactFragment
import com.zenvolix.xintai.module.connect.iw36Series.IW36SeriesSOSContactFragment
import com.zenvolix.xintai.module.connect.iw36Series.IW36SeriesUploadBPSettingFragment
import com.zenvolix.xintai.module.connect.iw36Series.IW36SeriesUploadHrSettingFragment
import com.zenvolix.xintai.module.connect.iw36Series.IW36SeriesUploadLocationSettingFragment
import com.zenvolix.xintai.module.connect.iw36Series.IW36SeriesUploadBrilevioSettingFragment
import com.zenvolix.xintai.module.connect.iw36Series.IW36SeriesUploadTempSettingFragment
import com.zenvolix.xintai.module.relative.FamilyFDeviceSetFragment.Companion.DeviceSetAdapter
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getDeviceInfoRequest
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import app.session2.DeviceSettingsCache
import app.util4.Toaster
import util.gson
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class FamilyIW36DeviceSetFragment : CommonVBFragment<FragmentRelativeDeviceSettingBinding>() {

    /**
     * Built in initViews and used in initData, so initViews must run first.
     */
    lateinit var adapter: DeviceSetAdapter

    /**
     * Assigned only when the fetched JSON parses to a non-null object; a later null parse keeps
     * the earlier value.
     */
    lateinit var familyAlertConfig: AlertConfig

    /**
     * Lazily read from the "arg1" argument and null when there are no arguments; it is sent as the
     * "uid" query value and passed on to every detail screen.
     */
    private val uid: String? by lazy { arguments?.getString("arg1") }

    /**
     * Used for the device info request and written into the cached settings copy.
     */
    private val imei: String? by lazy { arguments?.getString("arg2") }

    private val deviceName: String? by lazy { arguments?.getString("arg3") }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.device_setting)

        // Items keep the order of createEntrances; taps are dispatched by each item's string
        // resource, not by its position.
        adapter = DeviceSetAdapter(createEntrances())
        viewBinding.deviceSetRecyclerView.adapter = adapter
        viewBinding.deviceSetRecyclerView.addDividerWithPadding()
    }

    /**
     * The click handler in initData picks a screen by each item's string resource, so a new entry
     * also needs a matching branch there.
     */
    private fun createEntrances() = mutableListOf(
        Entrance(0, R.string.locate_setting, 0, ""),
        Entrance(1, R.string.hr_measure_alert_setting, 0, ""),
        Entrance(3, R.string.temp_measure_alert_setting, 0, ""),
        Entrance(4, R.string.brilevio_measure_alert_setting, 0, ""),
        Entrance(5, R.string.address_book, 0, ""),
        Entrance(6, R.string.sos_help, 0, ""),
    )

    override fun initListeners() {
        fetchDeviceSettings()
    }

    /**
     * Reloads settings whenever the fragment becomes visible again after being hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            fetchDeviceSettings()
        }
    }

    private fun fetchDeviceSettings() {
        // The config request uses the network first and reads the cached response only if that
        // request fails.
        runTask {
            // 获取报警设置
            val alertConfigJsonString = getRequest(
                "/user/config/query",
                hashMapOf<String, String?>("uid" to uid),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<String>(typeOf<String>().javaType))
                .await()

            // The same JSON string is parsed twice, here into the alert thresholds and below into
            // the device settings.
            gson.fromJson(alertConfigJsonString, AlertConfig::class.java)?.let { familyAlertConfig = it }


            // 获取设备配置
            val iw36DeviceSettings = gson.fromJson(alertConfigJsonString, IW36SeriesDeviceSettings::class.java)

            // Device info is awaited only after the config has been parsed, so both responses are
            // available before the cache is updated.
            val deviceInfo = getDeviceInfoRequest(uid, imei).await()

            // Stores the parsed settings and then edits the copy the cache returns; the ?: branch
            // runs only when that getter yields null, because the let block ends with an
            // assignment and so never yields null itself.
            DeviceSettingsCache.setIw36SettingsCopy(iw36DeviceSettings)
            DeviceSettingsCache.getIw36SettingsCopy()?.let { copy ->
                copy.imei = imei
                copy.electric = deviceInfo.electric
                // A missing coordinate is stored as -1.0, for example a null lat with a non-null
                // lon gives lat -1.0.
                copy.lat = deviceInfo.lat ?: -1.0
                copy.lon = deviceInfo.lon ?: -1.0
                copy.phl = deviceInfo.phl
                copy.sos = deviceInfo.sos
            } ?: run {
                Toaster.showText(R.string.cannot_find_device_info)
                // The user leaves this screen when no cached settings are available.
                supportActivity.onBackPressedSupport()
            }
        }
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }

        // The tapped item is read from the adapter by position, and the branch is chosen by its
        // name resource.
        adapter.setOnItemClickListener { _, _, position ->
            with(adapter.getItem(position)) {
                when (name) {
                    R.string.locate_setting -> {
                        val settingFragment =
                            IW36SeriesUploadLocationSettingFragment::class.java.newInstance().apply {
                                arguments = bundleOf("arg1" to uid)
                            }
                        start(settingFragment)
                    }
                    R.string.hr_measure_alert_setting -> {
                        // The return@with ignores the tap until the first fetch has set the alert
                        // config, which avoids reading an uninitialized lateinit property.
                        if (!::familyAlertConfig.isInitialized) return@with
                        val settingFragment =
                            IW36SeriesUploadHrSettingFragment::class.java.newInstance().apply {
                                arguments = bundleOf(
                                    "arg1" to familyAlertConfig.heartMax,
                                    "arg2" to familyAlertConfig.heartMin,
                                    "arg3" to uid
                                )
                            }
                        start(settingFragment)
                    }
                    // Only the systolic maximum is passed, together with the uid.
                    R.string.bp_measure_alert_setting -> {
                        if (!::familyAlertConfig.isInitialized) return@with
                        val settingFragment =
                            IW36SeriesUploadBPSettingFragment::class.java.newInstance().apply {
                                arguments = bundleOf(
                                    "arg1" to familyAlertConfig.sbpMax,
                                    "arg2" to uid
                                )
                            }
                        start(settingFragment)
                    }
                    // Only the minimum value is passed, together with the uid.
                    R.string.brilevio_measure_alert_setting -> {
                        if (!::familyAlertConfig.isInitialized) return@with
                        val settingFragment =
                            IW36SeriesUploadBrilevioSettingFragment::class.java.newInstance().apply {
                                arguments = bundleOf(
                                    "arg1" to familyAlertConfig.spo2Min,
                                    "arg2" to uid
                                )
                            }
                        start(settingFragment)
                    }
                    // As with heart rate, the maximum goes in "arg1", the minimum in "arg2" and
                    // the uid in "arg3".
                    R.string.temp_measure_alert_setting -> {
                        if (!::familyAlertConfig.isInitialized) return@with
                        val settingFragment =
                            IW36SeriesUploadTempSettingFragment::class.java.newInstance().apply {
                                arguments = bundleOf(
                                    "arg1" to familyAlertConfig.twMax,
                                    "arg2" to familyAlertConfig.twMin,
                                    "arg3" to uid
                                )
                            }
                        start(settingFragment)
                    }
                    // The SOS and address book screens need only the uid and do not wait for the
                    // alert config.
                    R.string.sos_help -> {
                        val sosFragment =
                            IW36SeriesSOSContactFragment::class.java.newInstance().apply {
                                arguments = bundleOf("arg1" to uid)
                            }
                        start(sosFragment)
                    }
                    R.string.address_book -> {
                        val contactFragment =
                            IW36SeriesContactFragment::class.java.newInstance().apply {
                                arguments = bundleOf("arg1" to uid)
                            }
                        start(contactFragment)
                    }
                    else -> {}
                }
            }
        }
    }

    override fun initBinding() =
        FragmentRelativeDeviceSettingBinding.inflate(layoutInflater)

}
