/*
 * Shows a settings list for a relative's M3-series device with four entries: temperature, heart
 * rate, brilevio interval and location fence. initViews builds the list with the shared
 * DeviceSetAdapter, initData wires the back button and item taps, and initListeners starts the
 * first loadSettings. loadSettings fetches the user's alert config as one JSON string. It parses
 * that string into an AlertConfig for the child screens and into M3SeriesDeviceSettings for
 * DeviceSettingsCache, then adds live device info. Once a load has succeeded, the settings are
 * fetched again each time the screen becomes visible.
 */
package com.zenvolix.xintai.module.relative

import android.view.View
import androidx.core.os.bundleOf
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentRelativeDeviceSettingBinding
import com.zenvolix.xintai.entity.AlertConfig
import com.zenvolix.xintai.entity.Entrance
import com.zenvolix.xintai.entity.M3SeriesDeviceSettings
import com.zenvolix.xintai.module.connect.fSeries.FSeriesLocationFenceFragment
import com.zenvolix.xintai.module.connect.m3Series.M3SeriesUploadHrSettingFragment
import com.zenvolix.xintai.module.connect.m3Series.M3SeriesUploadBrilevioSettingFragment
import com.zenvolix.xintai.module.connect.m3Series.M3SeriesUploadTempSettingFragment
import com.zenvolix.xintai.network.getDeviceInfoRequest
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.tools.addDividerWithPadding
import app.session2.DeviceSettingsCache
import app.util4.Toaster
import util.getGson
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class FamilyM3DeviceSetFragment : CommonVBFragment<FragmentRelativeDeviceSettingBinding>() {

    /**
     * Becomes true only when loadSettings gets a non-null copy back from DeviceSettingsCache;
     * until then onSupportVisible does not reload.
     */
    private var settingsLoaded: Boolean = false

    /**
     * Set only inside loadSettings; openEntrance reads it, so items that need it are ignored until
     * the first load finishes.
     */
    private lateinit var familyAlertConfig : AlertConfig

    /**
     * Nullable user id from "arg1", sent as-is to both requests and to every child screen.
     */
    private val uid by lazy {
        arguments?.getString("arg1")
    }

    /**
     * From "arg2"; used for the device info request and written into the cached settings.
     */
    private val imei by lazy {
        arguments?.getString("arg2")
    }

    /**
     * From "arg3"; forwarded only to the three alert screens.
     */
    private val deviceModel by lazy {
        arguments?.getString("arg3")
    }

    override fun initBinding(): FragmentRelativeDeviceSettingBinding {
        return FragmentRelativeDeviceSettingBinding.inflate(layoutInflater)
    }

    /**
     * Assigned in initViews and used by initData to register the click listener, so initViews must
     * run first or the lateinit access throws.
     */
    private lateinit var adapter: FamilyFDeviceSetFragment.Companion.DeviceSetAdapter

    /**
     * openEntrance switches on the list position, not the Entrance id, so reordering or inserting
     * items here changes which screen each row opens.
     */
    private val entrances = mutableListOf(
        Entrance(0, R.string.temperature_menu, 0, ""),
        Entrance(1, R.string.heart_rate_menu, 0, ""),
        Entrance(2, R.string.brilevio_and_interval, 0, ""),
        Entrance(3, R.string.fence_setting, 0, ""),
    )

    private fun openEntrance(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The fence entry at position 3 needs only uid and opens even before a load. Positions
        // outside 0..3 match no branch and do nothing.
        if (position in 0..2 && !this::familyAlertConfig.isInitialized) return
        when (position) {
            0 -> {
                M3SeriesUploadTempSettingFragment::class.java.newInstance().apply {
                    // The temperature screen gets the maximum as arg1 and the minimum as arg2,
                    // followed by uid and model.
                    arguments = bundleOf(
                        "arg1" to familyAlertConfig.twMax,
                        "arg2" to familyAlertConfig.twMin,
                        "arg3" to uid,
                        "arg4" to deviceModel,
                    )
                    this@FamilyM3DeviceSetFragment.start(this)
                }
            }

            1 -> {
                M3SeriesUploadHrSettingFragment::class.java.newInstance().apply {
                    arguments = bundleOf(
                        "arg1" to familyAlertConfig.heartMax,
                        "arg2" to familyAlertConfig.heartMin,
                        "arg3" to uid,
                        "arg4" to deviceModel,
                    )
                    this@FamilyM3DeviceSetFragment.start(this)
                }
            }

            2 -> {
                M3SeriesUploadBrilevioSettingFragment::class.java.newInstance().apply {
                    // Only spo2Min is sent, so uid and model move down to arg2 and arg3 for this
                    // screen.
                    arguments = bundleOf(
                        "arg1" to familyAlertConfig.spo2Min,
                        "arg2" to uid,
                        "arg3" to deviceModel
                    )
                    this@FamilyM3DeviceSetFragment.start(this)
                }
            }

            3 -> {
                FSeriesLocationFenceFragment::class.java.newInstance().apply {
                    arguments = bundleOf(
                        "arg1" to uid,
                    )
                    this@FamilyM3DeviceSetFragment.start(this)
                }
            }
        }
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            openEntrance(adapter, view, position)
        }
    }

    override fun initViews() {
        setViewBindingAppBar(viewBinding.appBar)
        setTitleRes(R.string.device_setting)
        adapter = FamilyFDeviceSetFragment.Companion.DeviceSetAdapter(entrances)
        viewBinding.deviceSetRecyclerView.adapter = adapter
        viewBinding.deviceSetRecyclerView.addDividerWithPadding()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // While settingsLoaded is false, becoming visible does not start a second fetch alongside
        // the one from initListeners.
        if (!settingsLoaded) return
        loadSettings()
    }

    override fun initListeners() {
        loadSettings()
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun loadSettings() {
        runTask({
            // The cache mode tries the network first and reads the cached response only if the
            // request fails. The data is kept as a raw JSON string so it can be parsed twice
            // below.
            val familyAlertConfigJson = getRequest(
                "/user/config/query",
                hashMapOf("uid" to uid),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<String>(typeOf<String>().javaType)).await()
            // A null parse result leaves any earlier familyAlertConfig in place rather than
            // clearing it.
            getGson().fromJson(familyAlertConfigJson, AlertConfig::class.java)?.let { familyAlertConfig = it }
            val m3SeriesSettings = getGson().fromJson(familyAlertConfigJson, M3SeriesDeviceSettings::class.java)
            // Runs only after the config request has completed, so the two requests happen in
            // sequence.
            val deviceInfo = getDeviceInfoRequest(uid, imei).await()
            // Cache the parsed settings, then complete the cached copy with the live device info
            DeviceSettingsCache.setM3SettingsCopy(m3SeriesSettings)
            val deviceSettings = DeviceSettingsCache.getM3SettingsCopy()
            // A null copy shows a not-found toast and leaves the screen, and settingsLoaded keeps
            // its previous value.
            if (deviceSettings != null) {
                deviceSettings.imei = imei
                deviceSettings.electric = deviceInfo.electric
                // Missing coordinates become -1.0; for example, a device reporting neither value
                // ends with lat = -1.0 and lon = -1.0.
                deviceSettings.lat = deviceInfo.lat ?: -1.0
                deviceSettings.lon = deviceInfo.lon ?: -1.0
                settingsLoaded = true
            } else {
                Toaster.show(R.string.cannot_find_device_info)
                supportActivity.onBackPressedSupport()
            }
        })
    }
}
