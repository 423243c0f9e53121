/*
 * Shows the settings screen of a connected K-series device: a header with its picture, name, IMEI
 * and battery, and an expandable list of function groups whose rows open sub-pages or run device
 * commands. initViews builds the list and adapter, and initListeners wires clicks on them.
 * initData first draws the cached settings, then fetches fresh ones and may ask the user to
 * activate the card or add contacts. fetchDeviceData fills the alertConfig, cardStatus and
 * contactNumber fields and the shared DeviceSettingsCache, which openFunctionPage later reads to
 * pick pages and their arguments. The fetch repeats on resume, when the fragment is shown again,
 * and after a child page returns a result.
 */
package com.zenvolix.xintai.module.connect.kSeries

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import app.device2.DeviceCommands
import app.imageloader.ImageLoader
import app.session2.DeviceSettingsCache
import app.util4.Toaster
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentDeviceSettingsBinding
import com.zenvolix.xintai.entity.AlertConfig
import com.zenvolix.xintai.entity.CardActiveStatus
import com.zenvolix.xintai.entity.DeviceFunction
import com.zenvolix.xintai.entity.DeviceFunctionGroup
import com.zenvolix.xintai.entity.KSeriesDeviceSettings
import com.zenvolix.xintai.module.connect.DeviceFunctionAdapter
import com.zenvolix.xintai.module.connect.fSeries.FSeriesLocationFenceFragment
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager

class KSeriesDeviceSettingsFragment : CommonVBFragment<FragmentDeviceSettingsBinding>() {

    /**
     * Positions in this list are what the adapter reports on click, so its order must match the
     * display order built by createFunctionGroups.
     */
    private lateinit var functionList: List<DeviceFunctionGroup>
    private lateinit var adapter: DeviceFunctionAdapter

    /**
     * Set once initData has started its load, so onResume skips fetching until then and the first
     * display does not fetch twice.
     */
    private var loaded = false

    /**
     * Null until a fetch succeeds; while null, the per-metric alert pages do not open and the
     * reminder page receives all switches as 0.
     */
    private var alertConfig: AlertConfig? = null
    /**
     * Null or empty selects the plain contact and SOS pages; any value selects the white-list
     * variants.
     */
    private var contactNumber: String? = null
    /**
     * Read only in initData to decide whether the activation prompt comes first.
     */
    private var cardStatus: CardActiveStatus? = null

    override fun initViews() {
        // The header picture comes from the shared cache, so it can show before any fetch in this
        // fragment completes.
        ImageLoader.loadUrl(
            ImageLoader.withFragment(this),
            DeviceSettingsCache.device?.picturePath
        )
            .x0(viewBinding.deviceFace)

        viewBinding.deviceModel.text = DeviceSettingsCache.deviceNameFourth

        functionList = createFunctionGroups()
        val manager = RecyclerViewExpandableItemManager(null)
        adapter = DeviceFunctionAdapter(functionList)
        // The expandable manager's wrapped adapter, not the raw one, must be set on the
        // RecyclerView, and this must happen before attachRecyclerView.
        viewBinding.functionRecyclerView.adapter = manager.createWrappedAdapter(adapter)
        (viewBinding.functionRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        manager.attachRecyclerView(viewBinding.functionRecyclerView)
        // All groups start open, so every function row is visible without tapping a group header.
        manager.expandAll()
    }

    override fun initListeners() {
        viewBinding.collapseAppBarLeftButton.setOnClickListener {
            supportActivity.onBackPressed()
        }
        viewBinding.disconnect.setOnClickListener {
            showAlertOnFragment(R.string.confirm_disconnect, DisconnectAction(this), yesRes = R.string.still_unbind)
        }

        // group and child are positions, resolved against functionList; rows whose isSupport is
        // false ignore taps.
        adapter.onItemClickListener = { group, child ->
            val function = functionList[group].children[child]
            if (function.isSupport) {
                openFunctionPage(function)
            }
        }
        // The tapped item is not passed on; only the new on/off state goes to the coroutine.
        adapter.onToggleListener = { item, on -> runTask(lifecycleScope, ToggleDeviceFunctionCoroutine(on, this)) }
    }

    override fun initData() {
        // Cached settings are drawn first so the screen is filled while the network fetch runs.
        // The prompts below are checked afterwards, against the freshly fetched fields.
        runTask({
            DeviceSettingsCache.kSettings?.let {
                refreshSettingViews(it)
            }
            fetchDeviceData()
            // the card reports itself as not yet activated
            if(cardStatus?.status == 1 && cardStatus?.data == "未激活"){
                showAlertOnFragment(R.string.activate_watch, ActivateWatchAction(this@KSeriesDeviceSettingsFragment), yesRes = R.string.activate_now)
            }
            else if(contactNumber.isNullOrEmpty()){
                if(DeviceSettingsCache.kSettings?.phl.isNullOrEmpty()){
                    showAlertOnFragment(R.string.ask_to_add_contact, AddContactAction(this@KSeriesDeviceSettingsFragment))
                }
            }
            else if(DeviceCommands.getAddressBook().isEmpty()){
                showAlertOnFragment(R.string.ask_to_add_contact, AddContactEmptyAction(this@KSeriesDeviceSettingsFragment))
            }
        }, LoadDataErrorHandler, { showProgressDialog(R.string.loading) }, { dismissProgressDialog() })
        loaded = true
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // A child page may have changed settings, so the data is fetched again; failures go to
        // ResultErrorHandler rather than the loading handler.
        runTask({
            fetchDeviceData()
        }, ResultErrorHandler)
    }

    override fun onResume() {
        super.onResume()
        if (loaded) runTask(lifecycleScope, { fetchDeviceData() })
    }

    /**
     * Child ids sit in the tens of their group id (routine 11-13, setting 20-26, other 30-31);
     * openFunctionPage dispatches on nameRes, not on these ids.
     */
    private fun createFunctionGroups(): MutableList<DeviceFunctionGroup> {
        val notification = DeviceFunctionGroup(0, R.string.notifications_and_reminders, arrayListOf(
            DeviceFunction(0, R.string.alert_reminder),
            DeviceFunction(1, R.string.alarm_settings),
        ))
        val setting = DeviceFunctionGroup(2, R.string.setting, arrayListOf(
            DeviceFunction(20, R.string.data_upload_frequency_setting),
            DeviceFunction(21, R.string.hr_alert_setting),
            DeviceFunction(22, R.string.bp_alert_setting),
            DeviceFunction(23, R.string.brilevio_alert_setting),
            DeviceFunction(24, R.string.temperature_alert_setting),
            DeviceFunction(25, R.string.sos_help),
            DeviceFunction(26, R.string.fence_setting),
        ))
        val routine = DeviceFunctionGroup(1, R.string.routine_function, arrayListOf(
            DeviceFunction(11, R.string.check_foot_print),
            DeviceFunction(12, R.string.address_book),
            DeviceFunction(13, R.string.scene_mode),
        ))
        val other = DeviceFunctionGroup(3, R.string.other, arrayListOf(
            DeviceFunction(30, R.string.find_device, false),
            DeviceFunction(31, R.string.remote_shut_down, false),
        ))
        // Display order differs from id order: routine is placed second, so index 1 is the routine
        // group and index 2 is the setting group.
        return mutableListOf(notification,routine,setting,other)
    }

    @SuppressLint("SetTextI18n")
    private fun refreshSettingViews(kSettings: KSeriesDeviceSettings) {
        runTask(lifecycleScope, RefreshSettingsCoroutine())
        // Called both with cached data and after each fetch, so the IMEI and battery text always
        // show the latest settings written to the cache.
        viewBinding.connectState.text = "IMEI:${kSettings.imei}"
        viewBinding.deviceBattery.text = "${kSettings.electric}%"
        functionList[1].children.find { it.nameRes == R.string.count_step }?.apply {
            toggleState = kSettings.pedo == 1
            adapter.notifyItemChanged(8)
        }
    }

    private fun openFunctionPage(menu: DeviceFunction) {
        when (menu.nameRes) {
            R.string.address_book -> {
                // The choice is made at click time from the last fetched contactNumber.
                val next = if(contactNumber.isNullOrEmpty()){
                    KSeriesContactFragment()
                } else{
                    KSeriesWhiteListContactFragment()
                }
                start(next)
            }
            R.string.alarm_settings -> start(KSeriesAlarmClockListFragment())
            R.string.data_upload_frequency_setting -> start(KSeriesUploadDataSettingFragment())
            R.string.alert_reminder -> {
                // Switch order is heart, temperature, SpO2, blood pressure, fence; with
                // alertConfig null the page gets [0, 0, 0, 0, 0].
                val config = intArrayOf(
                    alertConfig?.heartSwitch ?: 0,
                    alertConfig?.twSwitch ?: 0,
                    alertConfig?.spo2Switch ?: 0,
                    alertConfig?.bpSwitch ?: 0,
                    alertConfig?.fenceSwitch ?: 0,
                )
                val info = KSeriesAlertSettingFragment().apply {
                    arguments = bundleOf("arg1" to config)
                }
                start(info)
            }
            R.string.hr_alert_setting -> {
                // Unlike the reminder page, these threshold pages need a fetched config; if
                // alertConfig is null, the tap does nothing.
                alertConfig?.also {
                    start(KSeriesUploadHrSettingFragment().apply {
                        arguments = bundleOf("arg1" to it.heartMax, "arg2" to it.heartMin)
                    })
                }
            }
            R.string.brilevio_alert_setting -> {
                alertConfig?.also {
                    start(KSeriesBrilevioAlertSettingFragment().apply {
                        arguments = bundleOf("arg1" to it.spo2Min)
                    })
                }
            }
            R.string.bp_alert_setting -> {
                alertConfig?.also {
                    start(KSeriesBPAlertSettingFragment().apply {
                        arguments = bundleOf("arg1" to it.sbpMax)
                    })
                }
            }
            R.string.temperature_alert_setting -> {
                alertConfig?.also {
                    start(KSeriesUploadTempSettingFragment().apply {
                        arguments = bundleOf("arg1" to it.twMax, "arg2" to it.twMin)
                    })
                }
            }
            R.string.sos_help -> {
                val next = if(contactNumber.isNullOrEmpty()){
                    KSeriesSOSFragment()
                } else{
                    KSeriesSOSFromWhiteListFragment()
                }

                start(next)
            }
            R.string.fence_setting -> {
                start(FSeriesLocationFenceFragment())
            }
            // R.string.guardian -> start(KSeriesGuardianshipFragment()): no entry of the list opens it, and the screen is not in the project
            R.string.check_foot_print -> start(KSeriesFootPrintMapFragment())
            R.string.find_device -> {
                // The command runs only after the user confirms; the start and finish handlers
                // surround the coroutine.
                showAlertOnFragment(R.string.sure_to_launch_search_device, {
                    runTask(FindDeviceCoroutine(), null, FindDeviceStartHandler(this), FindDeviceFinishHandler(this))
                })
            }
            R.string.remote_shut_down ->{
                showAlertOnFragment(R.string.sure_to_remote_turn_off, {
                    runTask(RemoteShutdownCoroutine(this), null, RemoteShutdownStartHandler(this), RemoteShutdownFinishHandler(this))
                })
            }
            R.string.scene_mode -> {
                start(KSeriesSetProfileFragment())
            }
        }
    }

    private suspend fun fetchDeviceData() {
        // The alert response carries both the alert thresholds and the device settings, so one
        // call refreshes both.
        val alert = DeviceCommands.fetchAlertSettings()
        alertConfig = alert.alertConfig
        DeviceSettingsCache.kSettings = alert.kSeriesDeviceSettings
        // Read back into a local so the null check applies to a stable value.
        val settings = DeviceSettingsCache.kSettings
        if(settings == null){
            // With no settings the screen has nothing to show, so it reports this and leaves.
            Toaster.showText(R.string.cannot_find_device_info)
            supportActivity.onBackPressedSupport()
        }
        else{
            val imei = settings.imei
            // Both lookups are keyed by the fetched IMEI, so they run only after the settings
            // arrive.
            cardStatus = DeviceCommands.querySimActiveStatus(imei)
            contactNumber = DeviceCommands.queryPhoneNumber(imei)
            refreshSettingViews(settings)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Fetches again only when the fragment becomes visible, not when it is hidden.
        if (hidden) return
        runTask(lifecycleScope, { fetchDeviceData() })
    }

    override fun initBinding(): FragmentDeviceSettingsBinding {
        // Inflated without a parent view; the base fragment supplies the layout from this binding.
        return FragmentDeviceSettingsBinding.inflate(LayoutInflater.from(requireContext()))
    }

    internal fun unbindDevice(imei: String) {
        runTask({
            // The activity is closed only after resetDevice returns without throwing; a progress
            // dialog stays up while the call runs.
            DeviceCommands.resetDevice()
            supportActivity.finish()
        } , null , { showProgressDialog(R.string.operating) } , { dismissProgressDialog() })
    }

}
