/*
 * Shows a settings menu for a family member's device and opens a child settings screen for each
 * tapped entry. The entry list is built once from the arguments: the model string in arg3, or the
 * F6 flag in DeviceSettingsCache when arg1 is empty, chooses a four-entry or a seven-entry list.
 * loadDeviceSettings runs at start and again after each child screen returns with request code
 * 444. It fetches the config for uid arg1 and keeps it as familyAlertConfig, stores it in
 * DeviceSettingsCache together with the live device info for arg2, and looks up the device number.
 * Taps read that loaded state, so what a tap opens depends on whether a load has finished.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.relative

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.config.DeviceCommandService
import app.session2.DeviceSettingsCache
import app.util4.Toaster
import util.gson
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentRelativeDeviceSettingBinding
import com.zenvolix.xintai.entity.AlertConfig
import com.zenvolix.xintai.entity.Entrance
import com.zenvolix.xintai.entity.FSeriesDeviceSettings
import com.zenvolix.xintai.module.connect.fSeries.F6SeriesHealthMonitorFragment
import com.zenvolix.xintai.module.connect.fSeries.FSeriesContactFragment
import com.zenvolix.xintai.module.connect.fSeries.FSeriesLocationFenceFragment
import com.zenvolix.xintai.module.connect.fSeries.FSeriesUploadBPSettingFragment
import com.zenvolix.xintai.module.connect.fSeries.FSeriesUploadHrSettingFragment
import com.zenvolix.xintai.module.connect.fSeries.FSeriesUploadLocationSettingFragment
import com.zenvolix.xintai.module.connect.fSeries.FSeriesUploadBrilevioSettingFragment
import com.zenvolix.xintai.module.connect.fSeries.FSeriesUploadTempSettingFragment
import com.zenvolix.xintai.module.connect.fSeries.FSeriesWhiteListContactFragment
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getDeviceInfoRequest
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

class FamilyFDeviceSetFragment : CommonVBFragment<FragmentRelativeDeviceSettingBinding>() {
    /**
     * Sent as the uid in the config query and the device info request; the contact screens receive
     * only whether it is present.
     */
    private val arg1 by lazy { arguments?.getString("arg1") }
    /**
     * Used as the device IMEI: written into fSettings.imei and used for the device info and device
     * number lookups.
     */
    private val arg2 by lazy { arguments?.getString("arg2") }
    /**
     * Checked case-insensitively for "f6" and passed on to the child screens, under key arg2 for
     * the location screen.
     */
    private val arg3 by lazy { arguments?.getString("arg3") }
    /**
     * Stays null until a load reaches its last step, so entry 6 opens FSeriesContactFragment until
     * a non-empty number is found.
     */
    private var deviceNumber: String? = null

    companion object {
        /**
         * Each row shows only the entry's name and an arrow that is always visible; the given list
         * is copied into a mutable list for the adapter.
         */
        class DeviceSetAdapter(list: List<Entrance>) :
            BaseQuickAdapter<Entrance, BaseViewHolder>(
                R.layout.item_rv_complex_entrance,
                list.toMutableList()
            ) {
            override fun convert(holder: BaseViewHolder, item: Entrance) {
                holder.setText(R.id.functionTitle, item.name)
                holder.setVisible(R.id.functionRightArrow, true)
            }
        }
    }

    // F6 devices get the contact and health monitor entries instead of the single alert settings
    private val entrances by lazy {
        val base = mutableListOf(
            Entrance(0, R.string.fence_setting, 0, ""),
            Entrance(1, R.string.locate_setting, 0, "")
        )
        // With arg3 "F6-x" the first test matches whatever arg1 is; the cached F6 flag counts only
        // when arg1 is null or empty. The result is ids 0, 1, 6, 7 (size 4) or ids 0 to 6 (size
        // 7).
        if (arg3?.contains("f6", true) == true || (DeviceSettingsCache.isF6Device() && arg1.isNullOrEmpty())) {
            base.add(Entrance(6, R.string.address_book, 0, ""))
            base.add(Entrance(7, R.string.health_monitor, 0, ""))
        } else {
            base.add(Entrance(2, R.string.temperature_menu, 0, ""))
            base.add(Entrance(3, R.string.heart_rate_menu, 0, ""))
            base.add(Entrance(4, R.string.brilevio_and_interval, 0, ""))
            base.add(Entrance(5, R.string.blood_pressure_alert_setting, 0, ""))
            base.add(Entrance(6, R.string.address_book, 0, ""))
        }
        base
    }
    /**
     * Shared by every child screen, so onFragmentResult reloads settings after any of them
     * returns.
     */
    private val requestCode = 444
    private lateinit var adapter: DeviceSetAdapter
    /**
     * Dispatch goes by list position, shifted past 2 to 5 for the four-entry F6 list. Entries 2 to 5 and 7 read
     * familyAlertConfig, which is lateinit, so taps on them are ignored until the first load finishes.
     */
    private val onEntranceClick = click@{ _: BaseQuickAdapter<*, *>, _: View, position: Int ->
        if (!::familyAlertConfig.isInitialized && entrances[position].id in setOf(2, 3, 4, 5, 7)) return@click
        // In the F6 list, position 2 maps to 6 (address book) and position 3 maps to 7 (health
        // monitor). In the seven-entry list each position already equals its id.
        when (if (position >= 2 && entrances.size == 4) position + 4 else position) {
            0 -> {
                val fragment = FSeriesLocationFenceFragment()
                fragment.arguments = bundleOf("arg1" to arg1)
                startForResult(fragment, requestCode)
            }

            1 -> {
                val fragment = FSeriesUploadLocationSettingFragment()
                fragment.arguments = bundleOf("arg1" to arg1, "arg2" to arg3)
                startForResult(fragment, requestCode)
            }

            2 -> {
                val fragment = FSeriesUploadTempSettingFragment()
                fragment.arguments =
                    bundleOf(
                        "arg1" to familyAlertConfig.twMax,
                        "arg2" to familyAlertConfig.twMin,
                        "arg3" to arg1,
                        "arg4" to arg3
                    )
                startForResult(fragment, requestCode)
            }

            3 -> {
                val fragment = FSeriesUploadHrSettingFragment()
                fragment.arguments = bundleOf(
                    "arg1" to familyAlertConfig.heartMax,
                    "arg2" to familyAlertConfig.heartMin,
                    "arg3" to arg1,
                    "arg4" to arg3
                )
                startForResult(fragment, requestCode)
            }

            4 -> {
                val fragment = FSeriesUploadBrilevioSettingFragment()
                fragment.arguments =
                    bundleOf("arg1" to familyAlertConfig.spo2Min, "arg2" to arg1, "arg3" to arg3)
                startForResult(fragment, requestCode)
            }

            5 -> {
                val fragment = FSeriesUploadBPSettingFragment()
                fragment.arguments =
                    bundleOf("arg1" to familyAlertConfig.sbpMax, "arg2" to arg1, "arg3" to arg3)
                startForResult(fragment, requestCode)
            }

            6 -> {
                deviceNumber.run {
                    if (this.isNullOrEmpty()) {
                        val fragment = FSeriesContactFragment()
                        // Only whether arg1 is non-null is passed, as a Boolean, not the uid
                        // itself.
                        fragment.arguments = bundleOf("arg1" to (arg1 != null))
                        startForResult(fragment, requestCode)
                    } else {
                        val fragment = FSeriesWhiteListContactFragment()
                        fragment.arguments = bundleOf("arg1" to (arg1 != null))
                        startForResult(fragment, requestCode)
                    }
                }

            }

            7 -> {
                val fragment = F6SeriesHealthMonitorFragment()
                // Passes the whole AlertConfig rather than single limits, so the health monitor
                // receives every threshold at once.
                fragment.arguments = bundleOf("arg1" to familyAlertConfig, "arg2" to arg1, "arg3" to arg3)
                startForResult(fragment, requestCode)
            }

            else -> {
            }
        }

    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        // adapter is lateinit and is assigned in initViews, so initViews must have run before this
        // line or it throws.
        adapter.setOnItemClickListener(onEntranceClick)
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        titleRes = R.string.device_setting
        adapter = DeviceSetAdapter(entrances)
        viewBinding.deviceSetRecyclerView.adapter = adapter
        viewBinding.deviceSetRecyclerView.addDividerWithPadding()
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        when (requestCode) {
            // Reloads on any result code, including a cancelled child screen, so the menu data is
            // refreshed after every return.
            this.requestCode -> {
                loadDeviceSettings()
            }
        }
    }

    /**
     * Assigned only from a parsed config response. An empty body leaves it unset, so the alert
     * entries ignore taps until a later load succeeds.
     */
    private lateinit var familyAlertConfig: AlertConfig

    override fun initListeners() {
        loadDeviceSettings()
    }

    private fun loadDeviceSettings() {
        runTask {
            // Asks the network first and reads the cache only when that request fails. The body is
            // taken as a raw JSON string so it can be parsed into two types.
            val ret = getRequest(
                "/user/config/query", hashMapOf("uid" to arg1),
                enableEncrypt = true,
                enableCache = false,
                cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(
                ResultBodyDataParser<String>(
                    typeOf<String>().javaType
                )
            ).await()
            // The same JSON fills both AlertConfig and FSeriesDeviceSettings. Gson returns null
            // for an empty body, and in that case the previous config is kept.
            gson.fromJson(ret, AlertConfig::class.java)?.let { familyAlertConfig = it }
            val model = gson.fromJson(ret, FSeriesDeviceSettings::class.java)
            // The alert config is stored before this call, so the alert entries become usable even
            // if the device info step does not complete.
            val it = getDeviceInfoRequest(arg1, arg2).await()
            DeviceSettingsCache.setFSettingsCopy(model)
            val fSettings = DeviceSettingsCache.getFSettingsCopy()
            // With no cached settings copy the screen shows a toast and closes; deviceNumber is
            // then not updated.
            if (fSettings == null) {
                Toaster.showText(R.string.cannot_find_device_info)
                supportActivity.onBackPressedSupport()
                return@runTask
            }
            fSettings.imei = arg2
            fSettings.electric = it.electric
            // Missing coordinates become -1.0 rather than null; a device with no position reports
            // lat = lon = -1.0.
            fSettings.lat = it.lat ?: -1.0
            fSettings.lon = it.lon ?: -1.0
            fSettings.phl = it.phl
            fSettings.sos = it.sos
            // Set last, so entry 6 switches to the white-list screen only after every earlier step
            // of the load has run.
            deviceNumber = DeviceCommandService.queryDeviceNumber(arg2)
        }
    }

    override fun initBinding(): FragmentRelativeDeviceSettingBinding {
        return FragmentRelativeDeviceSettingBinding.inflate(layoutInflater)
    }


}
