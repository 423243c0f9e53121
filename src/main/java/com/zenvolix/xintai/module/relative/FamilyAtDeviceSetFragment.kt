/*
 * Shows the device settings screen for a family member's device as a list of four entries:
 * temperature, heart rate, brilevio and interval, and blood pressure. Each entry opens an upload
 * setting page that is filled with the current alert limits. When the screen is set up, and again
 * whenever a setting page returns with this fragment's request code, it loads the member's config.
 * That config is parsed into alert limits and device settings, merged with battery and location
 * from the device info request, and stored in DeviceSettingsCache.
 */
package com.zenvolix.xintai.module.relative

import android.os.Bundle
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
import app.session2.DeviceSettingsCache
import app.util4.Toaster
import app.util4.gson
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

class FamilyAtDeviceSetFragment : CommonVBFragment<FragmentRelativeDeviceSettingBinding>() {

    /**
     * uid, imei and arg3 are read lazily from the launch arguments under "arg1" to "arg3". A
     * missing key gives null, and that null is still passed on to the requests and pages.
     */
    private val uid by lazy { arguments?.getString("arg1") }
    private val imei by lazy { arguments?.getString("arg2") }
    private val arg3 by lazy { arguments?.getString("arg3") }
    /**
     * Every setting page is started with 444, and onFragmentResult reloads only for that code.
     */
    private val requestCode = 444
    private lateinit var adapter: FamilyFDeviceSetFragment.Companion.DeviceSetAdapter
    private lateinit var familyAlertConfig: AlertConfig
    /**
     * The list index of each entrance is the position that openSettingPage switches on.
     */
    private val entrances = mutableListOf(
        Entrance(0, R.string.temperature_menu, 0, ""),
        Entrance(1, R.string.heart_rate_menu, 0, ""),
        Entrance(2, R.string.brilevio_and_interval, 0, ""),
        Entrance(3, R.string.blood_pressure_alert_setting, 0, ""),
    )

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressedSupport() }
        // adapter is lateinit and only assigned in initViews, so this line needs initViews to have
        // run first.
        adapter.setOnItemClickListener { quickAdapter, view, position -> openSettingPage(quickAdapter, position) }
    }

    override fun initBinding(): FragmentRelativeDeviceSettingBinding =
        FragmentRelativeDeviceSettingBinding.inflate(layoutInflater)

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.device_setting)
        adapter = FamilyFDeviceSetFragment.Companion.DeviceSetAdapter(entrances)
        viewBinding.deviceSetRecyclerView.adapter = adapter
        viewBinding.deviceSetRecyclerView.addDividerWithPadding()
    }

    override fun initListeners() {
       // Loading starts here, so the config is fetched once during setup and again after each
       // matching result.
       loadDeviceSettings()
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // The result code and data are not checked, so any return from a setting page with code
        // 444 triggers a reload, even one with no changes.
        if (requestCode == this.requestCode) {
            loadDeviceSettings()
        }
    }

    /**
     * Positions must match the order of the entrances list; reordering that list without this
     * mapping opens the wrong page. familyAlertConfig is lateinit, so a tap before the first load
     * finishes is ignored.
     */
    private fun openSettingPage(adapter: BaseQuickAdapter<*, *>, position: Int) {
        if (!::familyAlertConfig.isInitialized) return
        when(position) {
            0 -> startForResult(
                AtSeriesUploadTempSettingFragment::class.java.newInstance().apply {
                    arguments = bundleOf(
                        "arg1" to familyAlertConfig.twMax,
                        "arg2" to familyAlertConfig.twMin,
                        "arg3" to uid,
                        "arg4" to arg3,
                    )
                }, this.requestCode)
            1 -> startForResult(
                AtSeriesUploadHrSettingFragment::class.java.newInstance().apply {
                    arguments = bundleOf(
                        "arg1" to familyAlertConfig.heartMax,
                        "arg2" to familyAlertConfig.heartMin,
                        "arg3" to uid,
                        "arg4" to arg3,
                    )
                }, this.requestCode)
            2 -> startForResult(
                AtSeriesUploadBrilevioSettingFragment::class.java.newInstance().apply {
                    // The brilevio page gets only spo2Min, so uid and arg3 move down to keys
                    // "arg2" and "arg3". The blood pressure page below does the same with sbpMax.
                    arguments = bundleOf(
                        "arg1" to familyAlertConfig.spo2Min,
                        "arg2" to uid,
                        "arg3" to arg3,
                    )
                }, this.requestCode)
            3 -> startForResult(
                AtSeriesUploadBPSettingFragment::class.java.newInstance().apply {
                    arguments = bundleOf(
                        "arg1" to familyAlertConfig.sbpMax,
                        "arg2" to uid,
                        "arg3" to arg3,
                    )
                }, this.requestCode)
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun loadDeviceSettings() {
        runTask {
            // The body is read as a raw String so that the same text can be parsed into two types.
            // The cache mode reads from the network and falls back to the cached response when the
            // request fails.
            val resultStr = getRequest(
                "/user/config/query",
                hashMapOf("uid" to uid),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<String>(typeOf<String>().javaType)).await()
            // The same config JSON holds both the alert limits and the device settings
            gson.fromJson(resultStr, AlertConfig::class.java)?.let { familyAlertConfig = it }

            // Unlike familyAlertConfig, this value is taken as parsed, including null, and it
            // replaces the cached copy below.
            val atSeriesSettins = gson.fromJson(resultStr, AtSeriesDeviceSettings::class.java)
            // The device info request runs only after the config has arrived, since the two awaits
            // are sequential.
            val detailDeviceInfo = getDeviceInfoRequest(uid, imei).await()
            DeviceSettingsCache.atSettingsCopy = atSeriesSettins
            // When parsing gives no settings object, the user sees a toast and the screen closes.
            // If not, the settings are filled with imei, battery and location; a missing lat or
            // lon is stored as -1.0.
            DeviceSettingsCache.atSettingsCopy?.let { info ->
                info.imei = imei
                info.electric = detailDeviceInfo.electric
                info.lat = detailDeviceInfo.lat ?: -1.0
                info.lon = detailDeviceInfo.lon ?: -1.0
            } ?: run {
                Toaster.showText(R.string.cannot_find_device_info)
                supportActivity.onBackPressedSupport()
            }
        }
    }
}
