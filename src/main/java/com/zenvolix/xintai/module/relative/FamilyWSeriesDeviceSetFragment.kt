/*
 * Shows the settings menu for a family member's W-series device and opens a sub-screen for each
 * entry, passing the member's uid and, where needed, alert thresholds as "arg" bundle keys.
 * initViews builds the adapter, and initData then attaches the click handler to it, so
 * deviceSetAdapter must be assigned first or the lateinit access throws. loadData runs on first
 * listener setup and again whenever the fragment is unhidden. It fetches the member's config JSON
 * and device info and stores the merged settings in DeviceSettingsCache. familyAlertConfig is the
 * state shared between loading and clicks.
 */
package com.zenvolix.xintai.module.relative

import androidx.core.os.bundleOf
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentRelativeDeviceSettingBinding
import com.zenvolix.xintai.entity.AlertConfig
import com.zenvolix.xintai.entity.Entrance
import com.zenvolix.xintai.entity.WSeriesDeviceSetting
import com.zenvolix.xintai.module.connect.fSeries.FSeriesLocationFenceFragment
import com.zenvolix.xintai.module.connect.wSeries.WSeriesContactFragment
import com.zenvolix.xintai.module.connect.wSeries.WSeriesUploadBPSettingFragment
import com.zenvolix.xintai.module.connect.wSeries.WSeriesUploadHrSettingFragment
import com.zenvolix.xintai.module.connect.wSeries.WSeriesUploadLocationSettingFragment
import com.zenvolix.xintai.module.connect.wSeries.WSeriesUploadBrilevioSettingFragment
import com.zenvolix.xintai.network.getDeviceInfoRequest
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import kotlin.reflect.typeOf
import kotlin.reflect.javaType
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.DeviceSettingsCache
import app.util4.Toaster
import util.gson

class FamilyWSeriesDeviceSetFragment :
    CommonVBFragment<FragmentRelativeDeviceSettingBinding>() {

    /**
     * Read once on first access; null when the fragment has no arguments or the key is absent, and
     * that null is then sent as the uid query parameter.
     */
    private val uidLazy = lazy { arguments?.getString("arg1") }

    private inline val uid: String? get() = uidLazy.value

    private val imeiLazy = lazy { arguments?.getString("arg2") }

    private inline val imei: String? get() = imeiLazy.value

    /**
     * Assigned only when loadData parses a non-null config, so the threshold entries below check
     * isInitialized and silently ignore clicks until a load has succeeded.
     */
    private lateinit var familyAlertConfig: AlertConfig

    /**
     * Reuses the adapter defined in FamilyFDeviceSetFragment's companion, so item layout and click
     * signature come from there.
     */
    private lateinit var deviceSetAdapter: FamilyFDeviceSetFragment.Companion.DeviceSetAdapter

    override fun initBinding(): FragmentRelativeDeviceSettingBinding {
        return FragmentRelativeDeviceSettingBinding.inflate(layoutInflater)
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        deviceSetAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as Entrance?
            when (item?.name) {
                R.string.address_book -> start(WSeriesContactFragment().apply {
                    arguments = bundleOf("arg1" to uid)
                })

                R.string.heart_rate_menu -> {
                    if (!::familyAlertConfig.isInitialized) return@setOnItemClickListener
                    start(WSeriesUploadHrSettingFragment().apply {
                        val config = familyAlertConfig
                        arguments =
                            bundleOf(
                                "arg1" to config.heartMax,
                                "arg2" to config.heartMin,
                                "arg3" to uid
                            )
                    })
                }
                R.string.brilevio_and_interval -> {
                    if (!::familyAlertConfig.isInitialized) return@setOnItemClickListener
                    start(WSeriesUploadBrilevioSettingFragment().apply {
                        arguments = bundleOf(
                            "arg1" to familyAlertConfig.spo2Min,
                            "arg2" to uid
                        )
                    })
                }
                // Location and fence screens need only the uid, so they open even before the
                // config has loaded.
                R.string.locate_setting -> {
                    start(WSeriesUploadLocationSettingFragment().apply {
                        arguments = bundleOf("arg1" to uid)
                    })
                }
                R.string.blood_pressure_alert_setting -> {
                    if (!::familyAlertConfig.isInitialized) return@setOnItemClickListener
                    start(WSeriesUploadBPSettingFragment().apply {
                        arguments = bundleOf(
                            "arg1" to familyAlertConfig.sbpMax,
                            "arg2" to uid
                        )
                    })
                }

                R.string.fence_setting -> {
                    start(FSeriesLocationFenceFragment().apply {
                        arguments = bundleOf("arg1" to uid)
                    })
                }
            }
        }
    }

    override fun initViews() {
        setTitleRes(R.string.device_setting)
        deviceSetAdapter =
            FamilyFDeviceSetFragment.Companion.DeviceSetAdapter(createDeviceSetList())
        viewBinding.deviceSetRecyclerView.adapter = deviceSetAdapter
        viewBinding.deviceSetRecyclerView.addDividerWithPadding()
    }

    /**
     * List order is the display order; the first Entrance argument runs 0, 1, 3, 4, 5, 6 and is
     * not read by the click handler.
     */
    private fun createDeviceSetList() = mutableListOf(
        Entrance(0, R.string.fence_setting, 0, ""),
        Entrance(1, R.string.locate_setting, 0, ""),
        Entrance(3, R.string.heart_rate_menu, 0, ""),
        Entrance(4, R.string.brilevio_and_interval, 0, ""),
        Entrance(5, R.string.blood_pressure_alert_setting, 0, ""),
        Entrance(6, R.string.address_book, 0, ""),
    )

    override fun initListeners() {
        loadData()
    }


    /**
     * Refetches each time the fragment becomes visible again, so values changed while hidden are
     * reflected in the cache.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) return
        loadData()
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun loadData() {
        runTask {
            // On network failure the cached response is used instead, so stale settings may be
            // shown offline.
            val configStr = getRequest(
                "/user/config/query",
                hashMapOf("uid" to uid),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<String>(typeOf<String>().javaType)).await()

            // The same JSON string is parsed twice into two types; Gson returns null for empty
            // input, in which case the previous familyAlertConfig, if any, is kept.
            val alertConfig = gson.fromJson(configStr, AlertConfig::class.java)
            alertConfig?.let { familyAlertConfig = it }

            val fConfig = gson.fromJson(configStr, WSeriesDeviceSetting::class.java)

            // Runs only after the config request completes, so the two requests are sequential
            // rather than parallel.
            val deviceInfo = getDeviceInfoRequest(uid, imei).await()

            // After setWSettingsCopy, wSettingsCopy is read back; if it is null the user is told
            // the device info was not found and the screen is closed.
            DeviceSettingsCache.apply {
                setWSettingsCopy(fConfig)
                wSettingsCopy?.apply {
                    // The qualified this is required: inside apply, a bare imei would refer to the
                    // settings object's own property and assign it to itself.
                    imei = this@FamilyWSeriesDeviceSetFragment.imei
                    electric = deviceInfo.electric
                    // Missing coordinates become -1.0 rather than null.
                    lat = deviceInfo.lat?.toDouble() ?: -1.0
                    lon = deviceInfo.lon?.toDouble() ?: -1.0
                    phl = deviceInfo.phl
                } ?: let {
                    Toaster.showText(R.string.cannot_find_device_info)
                    supportActivity.onBackPressedSupport()
                }

            }
        }
    }
}
