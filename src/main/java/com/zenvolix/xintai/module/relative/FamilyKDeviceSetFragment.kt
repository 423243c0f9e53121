/*
 * Shows the device settings entries for a K-series device, opens one sub-screen per entry and
 * reloads the settings whenever a sub-screen returns. initViews builds the adapter and initData
 * wires its clicks, so initViews has to run first. initListeners starts loadSettings, which
 * fetches the user config and the device info, fills the shared DeviceSettingsCache copy, sets
 * familyAlertConfig and stores the phone number that chooses the address book screen. Every
 * sub-screen is started with the same request code, so any return from one triggers another load.
 */
package com.zenvolix.xintai.module.relative

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.session2.DeviceSettingsCache
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentRelativeDeviceSettingBinding
import com.zenvolix.xintai.entity.AlertConfig
import com.zenvolix.xintai.entity.Entrance
import com.zenvolix.xintai.entity.KSeriesDeviceSettings
import com.zenvolix.xintai.module.connect.fSeries.FSeriesLocationFenceFragment
import com.zenvolix.xintai.module.connect.kSeries.KSeriesBPAlertSettingFragment
import com.zenvolix.xintai.module.connect.kSeries.KSeriesContactFragment
import com.zenvolix.xintai.module.connect.kSeries.KSeriesBrilevioAlertSettingFragment
import com.zenvolix.xintai.module.connect.kSeries.KSeriesUploadDataSettingFragment
import com.zenvolix.xintai.module.connect.kSeries.KSeriesUploadHrSettingFragment
import com.zenvolix.xintai.module.connect.kSeries.KSeriesUploadTempSettingFragment
import com.zenvolix.xintai.module.connect.kSeries.KSeriesWhiteListContactFragment
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getDeviceInfoRequest
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import app.device2.DeviceCommands
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode
import app.util4.Toaster
import util.getGson
import util.visible
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf

class FamilyKDeviceSetFragment : CommonVBFragment<FragmentRelativeDeviceSettingBinding>() {
    /**
     * Read once from the fragment arguments; sent as the uid of the config query and forwarded to
     * every sub-screen, so a missing value reaches all of them.
     */
    val arg1 by lazy { arguments?.getString("arg1") }
    /**
     * Passed with arg1 to the device-info request, stored as the imei of the cached settings and
     * used for the phone number lookup.
     */
    val arg2 by lazy { arguments?.getString("arg2") }
    /**
     * Only forwarded, as arg4, to the heart-rate and temperature screens.
     */
    val arg3 by lazy { arguments?.getString("arg3") }
    /**
     * Assigned only by loadSettings; the alert entries read it, so taps on them are ignored until
     * the first load finishes.
     */
    lateinit var familyAlertConfig: AlertConfig
    /**
     * Written at the end of each loadSettings; until the first load completes it is null, so the
     * address book entry opens the contact list.
     */
    private var selectedContact: String? = null
    /**
     * Assigned in initViews and read in initData.
     */
    lateinit var adapter: DeviceSetAdapter

    /**
     * Clicks are routed by the name string resource, not by the id or the position, so every name
     * here needs a matching branch in onEntranceClick or the tap does nothing.
     */
    private val entrances = mutableListOf(
        Entrance(1, R.string.data_upload_frequency_setting, 0, ""),
        Entrance(2, R.string.hr_alert_setting, 0, ""),
        Entrance(3, R.string.bp_alert_setting, 0, ""),
        Entrance(4, R.string.brilevio_alert_setting, 0, ""),
        Entrance(5, R.string.temperature_alert_setting, 0, ""),
        Entrance(6, R.string.address_book, 0, ""),
        Entrance(7, R.string.fence_setting, 0, "")
    )
    /**
     * Shared by all sub-screens; onFragmentResult compares against it with this.requestCode
     * because its parameter has the same name.
     */
    val requestCode = 444

    override fun initData() {
        getViewBindingAppBar()?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        adapter.setOnItemClickListener { _, _, i ->
            onEntranceClick(adapter.getItem(i).name)
        }
    }

    override fun initViews() {
        setViewBindingAppBar(viewBinding.appBar)
        setTitleRes(R.string.device_setting)
        adapter = DeviceSetAdapter(entrances)
        viewBinding.deviceSetRecyclerView.adapter = adapter
        viewBinding.deviceSetRecyclerView.addDividerWithPadding()
    }

    private fun onEntranceClick(nameRes: Int) {
        // Tapping one of the four alert entries before the first load sets familyAlertConfig
        // returns silently instead of throwing on the uninitialized property; the other three
        // entries don't read it.
        if (!::familyAlertConfig.isInitialized && nameRes in setOf(R.string.bp_alert_setting, R.string.brilevio_alert_setting, R.string.hr_alert_setting, R.string.temperature_alert_setting)) return
        when (nameRes) {
            R.string.data_upload_frequency_setting -> {
                val kSeriesUploadDataSettingFragment = KSeriesUploadDataSettingFragment()
                kSeriesUploadDataSettingFragment.arguments = bundleOf("arg1" to arg1)
                startForResult(kSeriesUploadDataSettingFragment, requestCode)
            }
            R.string.address_book -> {
                // Without a stored phone number, open the contact list; otherwise the white list
                if (selectedContact.isNullOrEmpty()) {
                    val kSeriesContactFragment = KSeriesContactFragment()
                    // The sub-screen gets a Boolean telling whether arg1 is present, not arg1
                    // itself.
                    kSeriesContactFragment.arguments = bundleOf("arg1" to (arg1 != null))
                    startForResult(kSeriesContactFragment, requestCode)
                } else {
                    val familyKSeriesSosFragment = KSeriesWhiteListContactFragment()
                    familyKSeriesSosFragment.arguments = bundleOf("arg1" to (arg1 != null))
                    startForResult(familyKSeriesSosFragment, requestCode)
                }
            }
            R.string.bp_alert_setting -> {
                val kSeriesBPAlertSettingFragment = KSeriesBPAlertSettingFragment()
                // The BP screen gets only the upper systolic limit; here arg2 carries this
                // fragment's arg1.
                kSeriesBPAlertSettingFragment.arguments = bundleOf("arg1" to familyAlertConfig.sbpMax, "arg2" to arg1)
                startForResult(kSeriesBPAlertSettingFragment, requestCode)
            }
            R.string.brilevio_alert_setting -> {
                val kSeriesBrilevioAlertSettingFragment = KSeriesBrilevioAlertSettingFragment()
                kSeriesBrilevioAlertSettingFragment.arguments = bundleOf("arg1" to familyAlertConfig.spo2Min, "arg2" to arg1)
                startForResult(kSeriesBrilevioAlertSettingFragment, requestCode)
            }
            R.string.hr_alert_setting -> {
                val kSeriesHrAlertSettingFragment = KSeriesUploadHrSettingFragment()
                // Key mapping differs from the BP screen: heart max and min go in arg1 and arg2,
                // this fragment's arg1 in arg3 and arg3 in arg4.
                kSeriesHrAlertSettingFragment.arguments = bundleOf("arg1" to familyAlertConfig.heartMax, "arg2" to familyAlertConfig.heartMin, "arg3" to arg1, "arg4" to arg3)
                startForResult(kSeriesHrAlertSettingFragment, requestCode)

            }
            R.string.temperature_alert_setting -> {
                val kSeriesUploadTempSettingFragment = KSeriesUploadTempSettingFragment()
                kSeriesUploadTempSettingFragment.arguments = bundleOf("arg1" to familyAlertConfig.twMax, "arg2" to familyAlertConfig.twMin, "arg3" to arg1, "arg4" to  arg3)
                startForResult(kSeriesUploadTempSettingFragment, requestCode)
            }
            R.string.fence_setting -> {
                val kSeriesLocationFenceFragment = FSeriesLocationFenceFragment()
                kSeriesLocationFenceFragment.arguments = bundleOf("arg1" to arg1)
                startForResult(kSeriesLocationFenceFragment, requestCode)
            }
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // The result code is not checked, so a sub-screen closed without saving also causes a
        // reload.
        if (requestCode == this.requestCode) {
            loadSettings()
        }
    }

    override fun initListeners() {
        loadSettings()
    }

    fun loadSettings() {
        runTask {
            // With this cache mode the cached response is read when the network request fails.
            val str = getRequest("/user/config/query", hashMapOf("uid" to arg1), true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toParser(ResultBodyDataParser<String>(typeOf<String>().javaType))
                .await()
            // The same JSON text is parsed twice, into two types; a null AlertConfig leaves the
            // previous value, or none, in place.
            getGson().fromJson(str, AlertConfig::class.java)?.let { familyAlertConfig = it }
            val kSeriesDeviceSettings = getGson().fromJson(str, KSeriesDeviceSettings::class.java)

            // Runs only after the config request has finished, because each await suspends in
            // turn.
            val deviceInfo = getDeviceInfoRequest(arg1, arg2).await()

            // The parsed settings are written to the shared cache and read back; a null parse
            // shows a message and leaves the screen without touching deviceInfo further.
            DeviceSettingsCache.kSettingsCopy = kSeriesDeviceSettings
            val tempSetting = DeviceSettingsCache.kSettingsCopy
            if (tempSetting == null) {
                Toaster.showText(R.string.cannot_find_device_info)
                supportActivity.onBackPressedSupport()
                return@runTask
            }
            tempSetting.imei = arg2
            tempSetting.electric = deviceInfo.electric
            // A missing coordinate is stored as -1.0, for example a null lat gives lat = -1.0.
            tempSetting.lat = deviceInfo.lat ?: -1.0
            tempSetting.lon = deviceInfo.lon ?: -1.0
            tempSetting.phl = deviceInfo.phl
            tempSetting.sos = deviceInfo.sos
            // Its result decides, on the next address book tap, whether the contact list or the
            // white list opens.
            selectedContact = DeviceCommands.queryPhoneNumber(arg2)
        }
    }

    companion object {
        /**
         * Binds each entry's name resource to the title and makes the right arrow visible on every
         * row.
         */
        class DeviceSetAdapter(list: MutableList<Entrance>) : BaseQuickAdapter<Entrance, BaseViewHolder>(
            R.layout.item_rv_complex_entrance, list
        ) {
            override fun convert(holder: BaseViewHolder, item: Entrance) {
                holder.setText(R.id.functionTitle, item.name)
                holder.getView<View>(R.id.functionRightArrow).visible()
            }
        }
    }

    override fun initBinding() = FragmentRelativeDeviceSettingBinding.inflate(layoutInflater)
}
