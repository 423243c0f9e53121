/*
 * Shows the device settings menu for a relative's JiAi F-series device and opens a sub-settings
 * fragment for the tapped entry. initViews builds the entry list from the alias and binds it to
 * the recycler view. initData wires the back button and item clicks. initListeners and
 * onHiddenChanged reload settings. getDeviceSettings parses one config JSON twice: once into
 * AlertConfig, kept in familyAlertConfig, and once into JiAiSeriesDeviceSettings, stored in
 * DeviceSettingsCache and then overlaid with live device info. The click handler passes the uid,
 * plus alert thresholds where the entry needs them, to the child fragment as bundle arguments.
 */
package com.zenvolix.xintai.module.relative

import androidx.core.os.bundleOf
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentRelativeDeviceSettingBinding
import com.zenvolix.xintai.entity.AlertConfig
import com.zenvolix.xintai.entity.Entrance
import com.zenvolix.xintai.entity.JiAiSeriesDeviceSettings
import com.zenvolix.xintai.module.connect.fSeries.FSeriesLocationFenceFragment
import com.zenvolix.xintai.module.connect.jiaiFSeries.JiAiFSeriesAtrialFibrillationSettingFragment
import com.zenvolix.xintai.module.connect.jiaiFSeries.JiAiFSeriesBPCalibrationFragment
import com.zenvolix.xintai.module.connect.jiaiFSeries.JiAiFSeriesContactFragment
import com.zenvolix.xintai.module.connect.jiaiFSeries.JiAiFSeriesSOSFragment
import com.zenvolix.xintai.module.connect.jiaiFSeries.JiAiFSeriesUploadHrAndBPSettingFragment
import com.zenvolix.xintai.module.connect.jiaiFSeries.JiAiFSeriesUploadLocationSettingFragment
import com.zenvolix.xintai.module.connect.jiaiFSeries.JiAiFSeriesUploadBrilevioSettingFragment
import com.zenvolix.xintai.module.connect.jiaiFSeries.JiAiFSeriesUploadTempSettingFragment
import com.zenvolix.xintai.module.relative.FamilyFDeviceSetFragment.Companion.DeviceSetAdapter
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getDeviceInfoRequest
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import app.session2.DeviceSettingsCache
import app.util4.Toaster
import util.getGson
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class FamilyJiAiFDeviceSetFragment : CommonVBFragment<FragmentRelativeDeviceSettingBinding>() {

    /**
     * The uid, imei and alias come from the "arg1", "arg2" and "arg3" arguments. They are read
     * lazily on first access, and each is null when arguments or the key are missing.
     */
    private val uidLazy = lazy { arguments?.getString("arg1") }
    private val imeiLazy = lazy { arguments?.getString("arg2") }
    private val aliasLazy = lazy { arguments?.getString("arg3") }
    private lateinit var adapter: DeviceSetAdapter
    /**
     * Set only when the config JSON parses to a non-null AlertConfig, so it can stay uninitialized
     * after an empty or failed response. onDeviceItemClick checks this before opening threshold
     * screens.
     */
    private lateinit var familyAlertConfig: AlertConfig
    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.device_setting)
        // initData registers the click listener on this lateinit adapter, so initViews must have
        // run before initData.
        adapter = DeviceSetAdapter(getEntranceList())
        viewBinding.deviceSetRecyclerView.adapter = adapter
        viewBinding.deviceSetRecyclerView.addDividerWithPadding()
    }

    private val alias: String?
        get() = aliasLazy.value

    private fun getEntranceList(): List<Entrance> {
        // With no "arg3" argument, the alias cached in DeviceSettingsCache decides which menu is
        // shown.
        val alias = alias ?: DeviceSettingsCache.getDeviceAliasValue()
        // The H66 model only offers fence, location and heart rate/blood pressure settings
        return if (alias == "jiai-f-h66") {
            // Ids 0, 1 and 3 match the same entries in the full list; id 2 is skipped rather than
            // renumbered.
            mutableListOf(
                Entrance(0, R.string.fence_setting, 0, ""),
                Entrance(1, R.string.locate_setting, 0, ""),
                Entrance(3, R.string.hr_and_bp_frequency, 0, ""),

                )
        } else {
            mutableListOf(
                Entrance(0, R.string.fence_setting, 0, ""),
                Entrance(1, R.string.locate_setting, 0, ""),
                Entrance(2, R.string.temperature_menu, 0, ""),
                Entrance(3, R.string.hr_and_bp_frequency, 0, ""),
                Entrance(4, R.string.brilevio_alert_setting, 0, ""),
                Entrance(5, R.string.address_book, 0, ""),
                Entrance(6, R.string.atrial_fibrillation_measure_setting, 0, "")
            )
        }
    }


    private val imei: String?
        get() = imeiLazy.value

    private val uid: String?
        get() = uidLazy.value

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        adapter.setOnItemClickListener { _, _, position ->
            onDeviceItemClick(position)
        }
    }

    override fun initListeners() {
        // Settings load starts here, once views and click handling are already in place.
        getDeviceSettings()
    }

    /**
     * Settings are fetched again each time this fragment becomes visible, so familyAlertConfig and
     * the cache reflect any newer server values.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            getDeviceSettings()
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun getDeviceSettings() {
        runTask {
            // The response body is read as a raw String so that the same JSON can be decoded into
            // two types below. The cache mode tries the network first and falls back to the cached
            // response if the request fails.
            val json = getRequest(
                "/user/config/query", hashMapOf("uid" to uid),
                true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<String>(typeOf<String>().javaType)).await()
            // If Gson yields null, for example from an empty body, familyAlertConfig keeps its
            // previous value or stays uninitialized.
            getGson().fromJson(json, AlertConfig::class.java)?.let { familyAlertConfig = it }
            val settingsCopy = getGson().fromJson(json, JiAiSeriesDeviceSettings::class.java)
            // Device info is requested only after the config arrives. Its fields then overwrite
            // the parsed settings copy.
            val mapOf = getDeviceInfoRequest(uid, imei)
            val configuration = mapOf.await()
            // The copy is stored and then read back. If the cache returns null, the user sees a
            // toast and the screen is closed instead of the copy being filled.
            DeviceSettingsCache.setJiAiSettingsCopy(settingsCopy)
            val setJiAiSettingsCopy = DeviceSettingsCache.getJiAiSettingsCopy()
            if (setJiAiSettingsCopy != null) {
                setJiAiSettingsCopy.imei = imei
                setJiAiSettingsCopy.electric = configuration.electric
                // A missing latitude or longitude becomes -1.0 instead of null.
                setJiAiSettingsCopy.lat = configuration.lat ?: -1.0
                setJiAiSettingsCopy.lon = configuration.lon ?: -1.0
                setJiAiSettingsCopy.phl = configuration.phl
                setJiAiSettingsCopy.sos = configuration.sos
            } else {
                Toaster.showText(R.string.cannot_find_device_info)
                supportActivity.onBackPressedSupport()
            }
        }
    }


    private fun onDeviceItemClick(position: Int) {
        // The temperature, heart-rate/blood-pressure and blood-oxygen branches read
        // familyAlertConfig. Tapping them before the config loads would throw
        // UninitializedPropertyAccessException, so the tap is ignored instead.
        if (!::familyAlertConfig.isInitialized && adapter.getItem(position).name in setOf(R.string.temperature_menu, R.string.hr_and_bp_frequency, R.string.brilevio_alert_setting)) return
        // The branch is chosen by the entry's string resource id, not by its position. A tap at
        // position 3 in the H66 list therefore still opens the HR/BP screen.
        when (adapter.getItem(position).name) {
            R.string.fence_setting -> {
                FSeriesLocationFenceFragment::class.java.newInstance()
                    .apply { arguments = bundleOf("arg1" to uid) }
                    .also { start(it) }
            }

            R.string.locate_setting -> {
                JiAiFSeriesUploadLocationSettingFragment::class.java.newInstance()
                    .apply { arguments = bundleOf("arg1" to uid) }
                    .also { jiAiSeriesLocationSettingFragment ->
                        start(jiAiSeriesLocationSettingFragment)
                    }
            }

            R.string.sos_help -> {
                JiAiFSeriesSOSFragment::class.java.newInstance()
                    .apply { arguments = bundleOf("arg1" to uid) }
                    .also { start(it) }
            }


            // The child receives the temperature maximum, then the minimum, then the uid.
            R.string.temperature_menu -> {
                JiAiFSeriesUploadTempSettingFragment::class.java.newInstance()
                    .apply {
                        arguments = bundleOf(
                            "arg1" to familyAlertConfig.twMax,
                            "arg2" to familyAlertConfig.twMin,
                            "arg3" to uid
                        )
                    }
                    .also { fragment -> start(fragment) }
            }

            // The arguments are, in order, the heart-rate max, heart-rate min, systolic max and
            // uid. The child fragment reads them by these keys, so the order matters.
            R.string.hr_and_bp_frequency -> {
                JiAiFSeriesUploadHrAndBPSettingFragment::class.java.newInstance()
                    .apply {
                        arguments = bundleOf(
                            "arg1" to familyAlertConfig.heartMax,
                            "arg2" to familyAlertConfig.heartMin,
                            "arg3" to familyAlertConfig.sbpMax,
                            "arg4" to uid
                        )
                    }
                    .also { fragment -> start(fragment) }
            }

            // Only the blood-oxygen minimum and the uid are passed to this screen.
            R.string.brilevio_alert_setting -> {
                JiAiFSeriesUploadBrilevioSettingFragment::class.java.newInstance()
                    .apply {
                        arguments = bundleOf(
                            "arg1" to familyAlertConfig.spo2Min,
                            "arg2" to uid
                        )
                    }
                    .also { fragment -> start(fragment) }
            }

            R.string.address_book -> {
                JiAiFSeriesContactFragment::class.java.newInstance()
                    .apply { arguments = bundleOf("arg1" to uid) }
                    .also { fragment -> start(fragment) }

            }

            R.string.bp_calibration -> {
                JiAiFSeriesBPCalibrationFragment::class.java.newInstance()
                    .apply { arguments = bundleOf("arg1" to uid) }
                    .also { f -> start(f) }
            }

            R.string.atrial_fibrillation_measure_setting -> {
                JiAiFSeriesAtrialFibrillationSettingFragment::class.java.newInstance()
                    .apply { arguments = bundleOf("arg1" to uid) }
                    .also { fragment -> start(fragment) }
            }
        }
    }

    /**
     * Supplies the view binding that the base class exposes as viewBinding, which is used
     * throughout this fragment.
     */
    override fun initBinding() = FragmentRelativeDeviceSettingBinding.inflate(layoutInflater)

}
