/*
 * Shows the settings screen for a connected watch and sends its setting commands. The layout, the
 * expandable menu for the detected model and the click and toggle callbacks are set up first.
 * After that, the cached settings are shown straight away and then replaced by a fresh load
 * through DeviceCommandService. The load stores alertConfig, imei and cardActiveStatus on the
 * fragment, and the menu handlers read these to choose screens and arguments. The same load runs
 * again whenever a child screen returns a result and on later resumes, so the header and toggle
 * states follow the device.
 */
package com.zenvolix.xintai.module.connect.fSeries

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentDeviceSettingsBinding
import com.zenvolix.xintai.entity.AlertConfig
import com.zenvolix.xintai.entity.CardActiveStatus
import com.zenvolix.xintai.entity.DeviceFunction
import com.zenvolix.xintai.entity.DeviceFunctionGroup
import com.zenvolix.xintai.entity.FSeriesDeviceSettings
import com.zenvolix.xintai.module.connect.DeviceFunctionAdapter
import com.zenvolix.xintai.module.settings.SendCommandTestFragment
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.zenvolix.xintai.tools.AddressResolver
import app.util4.Toaster
import app.imageloader.ImageLoader
import app.session2.DeviceSettingsCache
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.wz.location.map.model.LatLng
import app.config.DeviceCommandService

/**
 * initData relies on initViews having already assigned the lateinit functionList and adapter,
 * because it attaches listeners to adapter and indexes functionList.
 */
class FSeriesDeviceSettingsFragment : CommonVBFragment<FragmentDeviceSettingsBinding>() {



    /**
     * Holds the same group list that is handed to the adapter, so the adapter's group and child
     * positions index straight into it.
     */
    private lateinit var functionList: List<DeviceFunctionGroup>
    /**
     * Holds the inner expandable adapter rather than the wrapped one, because the listeners and
     * change notifications go to this instance.
     */
    private lateinit var adapter: DeviceFunctionAdapter

    companion object

    /**
     * Set to true only after the first load in initListeners has been handed to runTask; it is
     * never reset.
     */
    private var isResumeRefreshPending = false

    /**
     * Inflates without a parent view, so no layout params come from a container.
     */
    override fun initBinding(): FragmentDeviceSettingsBinding =
        FragmentDeviceSettingsBinding.inflate(LayoutInflater.from(requireContext()))

    override fun initData() {
        viewBinding.collapseAppBarLeftButton.setOnClickListener {
            supportActivity.onBackPressed()
        }
        // Unbinding happens only after the user confirms; a null imei is passed as an empty
        // string.
        viewBinding.disconnect.setOnClickListener {
            showAlertOnFragment(R.string.confirm_disconnect, {
               unbindDevice(imei ?: "")
            }, yesRes = R.string.still_unbind)
        }
        // Positions come from the expandable adapter, for example group 1, child 1 is address_book
        // in every menu variant; only items marked isSupport are opened.
        adapter.onItemClickListener = { groupPosition, childPosition ->
            val item = functionList[groupPosition].children[childPosition]
            if (item.isSupport) {
                openFunction(item)
            }
        }
        adapter.onToggleListener = { item, isEnable ->
            toggleFunction(item, isEnable)
        }
    }

    /**
     * Chooses the device command from the item's label resource; a label that matches no branch
     * sends nothing but still updates the toggle state.
     */
    private fun toggleFunction(
        function: DeviceFunction,
        isEnable: Boolean
    ) {
        runTask({
            when (function.nameRes) {
                R.string.vibrate_remind -> DeviceCommandService.setShakeAlert(isEnable)
                R.string.low_battery_remind -> DeviceCommandService.setLowBatteryAlert(isEnable)
                R.string.long_time_no_wear_remind -> DeviceCommandService.setRemoveAlert(isEnable)
                R.string.count_step -> DeviceCommandService.setPedometer(isEnable)
            }
            // Runs only if the command returned without throwing, so a failed command leaves the
            // stored toggle state unchanged.
            function.toggleState = isEnable
        }, null, {
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }

    private fun unbindDevice(imei: String){
        runTask({
            // Unbinds the cached device by its IMEI; the looked-up device number is not an IMEI.
            FSeriesNetworkService.disconnectDevice()
            supportActivity.finish()
        }, null, {
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }

    /**
     * Cached settings are drawn first so the screen has content before the network load completes.
     */
    override fun initListeners() {
        runTask({
            DeviceSettingsCache.getFSettings()?.let {
                updateSettingsView(it)
            }
            // After this call, imei and cardActiveStatus hold fresh values for the checks below.
            loadDeviceSettings()
            val cardActiveStatus = cardActiveStatus
            // When the card reports status 1 with this fixed text, only the activation prompt is
            // shown and the contact checks are skipped.
            if (cardActiveStatus?.status == 1 && cardActiveStatus.data == "未激活"){
                this@FSeriesDeviceSettingsFragment.showAlertOnFragment(R.string.activate_watch,{

                }, yesRes = R.string.activate_now)
                return@runTask
            }
            val imei = imei
            // With no device number, contacts are judged by the cached phl field; otherwise the
            // device's address book is fetched and checked for entries.
            if (imei.isNullOrEmpty()){
                val phl = DeviceSettingsCache.getFSettings()?.phl
                if (phl.isNullOrEmpty()){
                    this@FSeriesDeviceSettingsFragment.showAlertOnFragment(R.string.ask_to_add_contact,{

                    })
                }
            } else if (DeviceCommandService.getAddressBook().isEmpty()){
                this@FSeriesDeviceSettingsFragment.showAlertOnFragment(R.string.ask_to_add_contact,{

                })
            }
        }, {
        }, {
            showProgressDialog(R.string.loading)
        }, {
            dismissProgressDialog()
        })
        isResumeRefreshPending = true
    }

    /**
     * Stores the fetched settings in DeviceSettingsCache and reads them back, so the rest of the
     * method and the menus work from the cached copy.
     */
    private suspend fun loadDeviceSettings() {
        val config = DeviceCommandService.fetchAlertAndDeviceConfig()
        alertConfig = config.alertConfig
        DeviceSettingsCache.setFSettings(config.fSeriesDeviceSettings)
        // If the cache yields nothing, a message is shown, the screen is left, and the card
        // status, device number and view are not updated.
        val c = DeviceSettingsCache.getFSettings() ?: let {
            Toaster.showMessage(R.string.cannot_find_device_info)
            supportActivity.onBackPressedSupport()
            return
        }
        cardActiveStatus = DeviceCommandService.fetchCardActiveStatus(c.imei)
        // The imei field receives the number looked up for the device, not c.imei, and
        // openFunction and initListeners branch on whether this value is empty.
        imei = DeviceCommandService.queryDeviceNumber(c.imei)
        updateSettingsView(c)
    }

    /**
     * Reloads after every child result, whatever its request or result code. For example, closing
     * the heart-rate screen (request 444) refreshes alertConfig, so the next time it opens it gets
     * the new limits.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        runTask({
            loadDeviceSettings()
        }, {
        })
    }

    override fun onResume() {
        super.onResume()
        // Reload only once the first load from initListeners has been started
        if (isResumeRefreshPending) {
            lifecycleScope.runTask {
                loadDeviceSettings()
            }
        }
    }

    /**
     * The device picture and model label come from DeviceSettingsCache before any network load.
     */
    override fun initViews() {
        ImageLoader
            .loadUrl(ImageLoader.withFragment(this), DeviceSettingsCache.getDevice()?.picturePath)
            .x0(viewBinding.deviceFace)
        viewBinding.deviceModel.text = DeviceSettingsCache.getDeviceNameThirteenth()
        // Uses deviceName, falls back to name, and then to an empty string, which matches none of
        // the model checks.
        val deviceNote = DeviceSettingsCache.getDevice()?.deviceName ?: DeviceSettingsCache.getDevice()?.name ?: ""
        // The menu depends on the connected model
        functionList = if (DeviceSettingsCache.isF6Device()) {
            lightFunctionGroups()
        } else if (deviceNote.contains("GT3") || deviceNote.contains("AT4")) {
            defaultFunctionGroups()
        } else if (deviceNote.contains("GT4")) {
            gt4FunctionGroups()
        } else {
            extendedFunctionGroups()
        }
        val manager = RecyclerViewExpandableItemManager(null)
        val nested = DeviceFunctionAdapter(functionList)
        // The RecyclerView shows the wrapped adapter, which the expandable manager builds around
        // the nested one.
        val wrappedAdapter: RecyclerView.Adapter<*> = manager.createWrappedAdapter(nested)
        adapter = nested
        viewBinding.functionRecyclerView.adapter = wrappedAdapter
        (viewBinding.functionRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        // expandAll runs after attachRecyclerView, so every group starts open.
        manager.attachRecyclerView(viewBinding.functionRecyclerView)
        manager.expandAll()
    }

    /**
     * Screens opened with request code 444 get values from alertConfig, and the others use 500;
     * onFragmentResult treats both codes the same.
     */
    private fun openFunction(menu: DeviceFunction) {
        when (menu.nameRes) {
            R.string.brilevio_measure_alert_setting, R.string.brilevio_and_interval -> {
                // The threshold screens open only once alertConfig has been loaded; before that, a
                // tap does nothing.
                alertConfig?.let {
                    val fragment = FSeriesUploadBrilevioSettingFragment::class.java.newInstance()
                    fragment.arguments = bundleOf("arg1" to it.spo2Min)
                    startForResult(fragment, 444)
                }
            }
            R.string.heart_rate_menu, R.string.hr_measure_alert_setting -> {
                alertConfig?.let {
                    val fragment = FSeriesUploadHrSettingFragment::class.java.newInstance()
                    // Passes the heart limits as arg1 (max) and arg2 (min).
                    fragment.arguments = bundleOf("arg1" to it.heartMax, "arg2" to it.heartMin)
                    startForResult(fragment, 444)
                }
            }
            R.string.temperature_menu, R.string.temp_measure_alert_setting -> {
                alertConfig?.let {
                    val fragment = FSeriesUploadTempSettingFragment::class.java.newInstance()
                    // Passes the temperature limits as arg1 (max) and arg2 (min).
                    fragment.arguments = bundleOf("arg1" to it.twMax, "arg2" to it.twMin)
                    startForResult(fragment, 444)
                }
            }
            R.string.alarm_settings -> {
                start(FSeriesAlarmClockListFragment())
            }
            R.string.send_message -> {
                start(SendCommandTestFragment())
            }
            R.string.wifi_setting -> {
                startForResult(FSeriesSetWifiFragment(), 500)
            }
            R.string.do_not_disturb_mode_setting -> {
                start(F6SeriesDoNotDisturbModeFragment())
            }
            R.string.check_foot_print -> {
                start(FSeriesFootPrintMapFragment())
            }
            R.string.remote_shut_down -> {
                // Power-off is sent only after the user confirms the dialog.
                showAlertOnFragment(R.string.sure_to_remote_turn_off, {
                    this@FSeriesDeviceSettingsFragment.runTask({
                        DeviceCommandService.powerOff()
                    }, null, {
                        showProgressDialog(R.string.operating)
                    }, {
                        dismissProgressDialog()
                    })
                })
            }
            R.string.find_device -> {
                // The find-device command is sent only after the user confirms the dialog.
                showAlertOnFragment(R.string.sure_to_launch_search_device, {
                    this@FSeriesDeviceSettingsFragment.runTask({
                        DeviceCommandService.findDevice()
                    }, null, {
                        showProgressDialog(R.string.operating)
                    }, {
                        dismissProgressDialog()
                    })
                })
            }
            R.string.blood_pressure_alert_setting, R.string.bp_measure_alert_setting -> {
                alertConfig?.let {
                    val fragment = FSeriesUploadBPSettingFragment::class.java.newInstance()
                    // Passes only sbpMax as arg1.
                    fragment.arguments = bundleOf("arg1" to it.sbpMax)
                    startForResult(fragment, 444)
                }
            }
            R.string.guardian -> {
                startForResult(FSeriesGuardianshipFragment(), 500)
            }
            R.string.scene_mode -> {
                startForResult(FSeriesSetProfileFragment(), 500)
            }
            R.string.address_book -> {
                // An empty device number opens the plain contact screen; otherwise the
                // whitelist-based screen opens. The same rule picks the SOS screen below.
                val imei = imei
                if (imei.isNullOrEmpty()){
                    startForResult(FSeriesContactFragment(), 500)
                } else {
                    startForResult(FSeriesWhiteListContactFragment(), 500)
                }
            }
            R.string.sos_help -> {
                val imei = imei
                if (imei.isNullOrEmpty()){
                    startForResult(FSeriesSOSFragment(), 500)
                } else {
                    startForResult(FSeriesSOSFromWhiteListFragment(), 500)
                }
            }
            R.string.sedentary_remind_setting -> {
                startForResult(FSeriesSedentarySettingFragment::class.java.newInstance(), 500)
            }
            R.string.timing_power -> {
                startForResult(FSeriesPowerTimerFragment(), 500)
            }
            R.string.locate_setting -> {
                startForResult(FSeriesUploadLocationSettingFragment(), 500)
            }
            R.string.alert_reminder -> {
                val fragment = FSeriesAlertSettingFragment::class.java.newInstance()
                // Unlike the threshold screens, this one opens even without alertConfig, and each
                // switch then defaults to 0. The array order is heart, temperature, spo2, blood
                // pressure, fence.
                fragment.arguments = bundleOf("arg1" to intArrayOf(
                    alertConfig?.heartSwitch ?: 0,
                    alertConfig?.twSwitch ?: 0,
                    alertConfig?.spo2Switch ?: 0,
                    alertConfig?.bpSwitch ?: 0,
                    alertConfig?.fenceSwitch ?: 0
                ))
                startForResult(fragment, 444)
            }
            R.string.event_memo -> {
                start(FSeriesMemoListFragment())
            }
            R.string.fence_setting -> {
                start(FSeriesLocationFenceFragment())
            }
            R.string.health_monitor -> {
                // Passes the whole AlertConfig object as arg1.
                alertConfig?.let {
                    val fragment = F6SeriesHealthMonitorFragment::class.java.newInstance()
                    fragment.arguments = bundleOf("arg1" to it)
                    startForResult(fragment, 444)
                }
            }
        }
    }

    /**
     * The group ids are 0 to 3, and the child ids are not contiguous; ids 2, 4 and 7 are not used
     * here.
     */
    private fun defaultFunctionGroups() = mutableListOf(
        DeviceFunctionGroup(
            0L,
            R.string.notifications_and_reminders,
            arrayListOf(
                DeviceFunction(0,R.string.alert_reminder),
                DeviceFunction(1, R.string.alarm_settings),
                DeviceFunction(3, R.string.low_battery_remind, false, true),
                DeviceFunction(5, R.string.count_step, false, true),
            )
        ),
        DeviceFunctionGroup(
            1,
            R.string.routine_function, arrayListOf(
                DeviceFunction(8, R.string.check_foot_print),
                DeviceFunction(9, R.string.address_book),
                DeviceFunction(10, R.string.scene_mode),
            )
        ),
        DeviceFunctionGroup(
            2,
            R.string.setting, arrayListOf(
                DeviceFunction(11,R.string.locate_setting),
                DeviceFunction(12,R.string.temperature_menu),
                DeviceFunction(13,R.string.heart_rate_menu),
                DeviceFunction(14,R.string.brilevio_and_interval),
                DeviceFunction(15,R.string.blood_pressure_alert_setting),
                DeviceFunction(16,R.string.sos_help),
                DeviceFunction(17,R.string.fence_setting),
            )
        ),
        DeviceFunctionGroup(
            3,
            R.string.other, arrayListOf(
                DeviceFunction(20, R.string.timing_power),
                DeviceFunction(18,R.string.find_device, false),
                DeviceFunction(21,R.string.remote_shut_down, false),
            )
        )
    )

    /**
     * Used for F6 devices. This list has no low-battery toggle, scene mode or timed power. It
     * offers health_monitor and the sedentary reminder in place of the separate temperature,
     * heart, spo2 and blood-pressure entries.
     */
    private fun lightFunctionGroups() = mutableListOf(
        DeviceFunctionGroup(
            0L,
            R.string.notifications_and_reminders,
            arrayListOf(
                DeviceFunction(0,R.string.alert_reminder),
                DeviceFunction(1, R.string.alarm_settings),
                DeviceFunction(5, R.string.count_step, hasToggle = true),
                DeviceFunction(6, R.string.event_memo),
            )
        ),
        DeviceFunctionGroup(
            1,
            R.string.routine_function, arrayListOf(
                DeviceFunction(8, R.string.check_foot_print),
                DeviceFunction(9, R.string.address_book),
            )
        ),
        DeviceFunctionGroup(
            2,
            R.string.setting, arrayListOf(
                DeviceFunction(11,R.string.locate_setting),
                DeviceFunction(13,R.string.health_monitor),
                DeviceFunction(15,R.string.sedentary_remind_setting),
                DeviceFunction(16,R.string.sos_help),
                DeviceFunction(17,R.string.fence_setting),
            )
        ),
        DeviceFunctionGroup(
            3,
            R.string.other, arrayListOf(
                DeviceFunction(18,R.string.find_device, false),
                DeviceFunction(21,R.string.remote_shut_down, false),
            )
        )
    )

    /**
     * Matches defaultFunctionGroups item for item.
     */
    private fun gt4FunctionGroups() = mutableListOf(
        DeviceFunctionGroup(
            0L,
            R.string.notifications_and_reminders,
            arrayListOf(
                DeviceFunction(0,R.string.alert_reminder),
                DeviceFunction(1, R.string.alarm_settings),
                DeviceFunction(3, R.string.low_battery_remind, false, true),
                DeviceFunction(5, R.string.count_step, false, true),
            )
        ),
        DeviceFunctionGroup(
            1,
            R.string.routine_function, arrayListOf(
                DeviceFunction(8, R.string.check_foot_print),
                DeviceFunction(9, R.string.address_book),
                DeviceFunction(10, R.string.scene_mode),
            )
        ),
        DeviceFunctionGroup(
            2,
            R.string.setting, arrayListOf(
                DeviceFunction(11,R.string.locate_setting),
                DeviceFunction(12,R.string.temperature_menu),
                DeviceFunction(13,R.string.heart_rate_menu),
                DeviceFunction(14,R.string.brilevio_and_interval),
                DeviceFunction(15,R.string.blood_pressure_alert_setting),
                DeviceFunction(16,R.string.sos_help),
                DeviceFunction(17,R.string.fence_setting),
            )
        ),
        DeviceFunctionGroup(
            3,
            R.string.other, arrayListOf(
                DeviceFunction(20,R.string.timing_power),
                DeviceFunction(18,R.string.find_device, false),
                DeviceFunction(21,R.string.remote_shut_down, false),
            )
        )
    )

    /**
     * Same as the default list plus event_memo (id 6) in the reminders group.
     */
    private fun extendedFunctionGroups() = mutableListOf(
        DeviceFunctionGroup(
            0L,
            R.string.notifications_and_reminders,
            arrayListOf(
                DeviceFunction(0,R.string.alert_reminder),
                DeviceFunction(1, R.string.alarm_settings),
                DeviceFunction(3, R.string.low_battery_remind, false, true),
                DeviceFunction(5, R.string.count_step, false, true),
                DeviceFunction(6, R.string.event_memo),
            )
        ),
        DeviceFunctionGroup(
            1,
            R.string.routine_function, arrayListOf(
                DeviceFunction(8, R.string.check_foot_print),
                DeviceFunction(9, R.string.address_book),
                DeviceFunction(10, R.string.scene_mode),
            )
        ),
        DeviceFunctionGroup(
            2,
            R.string.setting, arrayListOf(
                DeviceFunction(11,R.string.locate_setting),
                DeviceFunction(12,R.string.temperature_menu),
                DeviceFunction(13,R.string.heart_rate_menu),
                DeviceFunction(14,R.string.brilevio_and_interval),
                DeviceFunction(15,R.string.blood_pressure_alert_setting),
                DeviceFunction(16,R.string.sos_help),
                DeviceFunction(17,R.string.fence_setting),
            )
        ),
        DeviceFunctionGroup(
            3,
            R.string.other, arrayListOf(
                DeviceFunction(20,R.string.timing_power),
                DeviceFunction(18,R.string.find_device, false),
                DeviceFunction(21,R.string.remote_shut_down, false),
            )
        )
    )

    /**
     * Stays null until a load succeeds, which keeps the threshold menu items inert until then.
     */
    private var alertConfig: AlertConfig? = null
    private var imei:String? = null
    /**
     * Read in initListeners just after the load that fills it.
     */
    private var cardActiveStatus: CardActiveStatus? = null

    @SuppressLint("SetTextI18n")
    private fun updateSettingsView(c: FSeriesDeviceSettings) {
        lifecycleScope.runTask {
            LatLng(c.lat,c.lon).apply {
                AddressResolver.getAddress(supportActivity, this, 200f)
            }
        }
        // The header shows the settings' own imei, not the looked-up device number held in the
        // imei field.
        viewBinding.connectState.text = "IMEI:${c.imei}"
        viewBinding.deviceBattery.text = "${c.electric}%"
        // Only group 0 is searched, and a label missing from the current menu is skipped through
        // the safe call. For example, lowbat 1 turns the low-battery toggle on, while any other
        // value, such as 0 or 2, turns it off.
        functionList[0].children.firstOrNull {
            it.nameRes == R.string.vibrate_remind
        }?.toggleState = c.shake == 1
        functionList[0].children.firstOrNull {
            it.nameRes == R.string.low_battery_remind
        }?.toggleState = c.lowbat == 1
        functionList[0].children.firstOrNull {
            it.nameRes == R.string.long_time_no_wear_remind
        }?.toggleState = c.remove == 1
        functionList[0].children.firstOrNull {
            it.nameRes == R.string.count_step
        }?.toggleState = c.pedo == 1
        // Notifies a fixed range of ten positions on the nested adapter so the changed toggle rows
        // rebind.
        adapter.notifyItemRangeChanged(0, 10)
    }
}
