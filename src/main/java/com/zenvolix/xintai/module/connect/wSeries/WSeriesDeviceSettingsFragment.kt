package com.zenvolix.xintai.module.connect.wSeries

import android.annotation.SuppressLint
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import app.device3.DeviceCommands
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
import com.zenvolix.xintai.module.connect.DeviceFunctionAdapter
import com.zenvolix.xintai.module.connect.fSeries.FSeriesLocationFenceFragment
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.booleanToInt
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.zenvolix.xintai.tools.showToastWithIconRes
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager

/**
 * Device settings screen for W-series watches.
 *
 * Displays a grouped feature list (notifications, routine functions, settings, other)
 * using an expandable RecyclerView adapter. Handles device info display, disconnection,
 * SIM card activation, contact prompts on entry, and all per-feature navigation.
 */
class WSeriesDeviceSettingsFragment :
    CommonVBFragment<FragmentDeviceSettingsBinding>() {

    /** The full list of feature groups (category title + functions). */
    private lateinit var functionGroups: List<DeviceFunctionGroup>

    /** Expandable list adapter backing the function RecyclerView. */
    private lateinit var adapter: DeviceFunctionAdapter

    /** When set, device settings are reloaded on resume. */
    private var reloadDeviceInfo = false

    /** Alert switches and thresholds of the device. */
    private var alertConfig: AlertConfig? = null

    /** Bound phone number, used to choose between the contact and white-list screens. */
    private var phoneNumber: String? = null

    /** SIM card activation status. */
    private var cardActiveStatus: CardActiveStatus? = null

    override fun initBinding() = FragmentDeviceSettingsBinding.inflate(layoutInflater)

    /** Sets up click listeners for back navigation, device disconnection and the list items. */
    override fun initData() {
        binding.collapseAppBarLeftButton.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        binding.disconnect.setOnClickListener {
            // Nothing happens when no W device is bound.
            if (DeviceSettingsCache.isWBound()) {
                confirmDisconnect(DeviceSettingsCache.deviceImeiTenth ?: "")
            }
        }
        // adapter is lateinit and assigned in initViews, so this only works once initViews has
        // run.
        adapter.onItemClickListener = { groupPosition, childPosition ->
            onItemClick(groupPosition, childPosition)
        }
        adapter.onToggleListener = { function, toggle ->
            onToggleChange(function, toggle)
        }
    }

    /** Loads the device picture, shows the device name, and initializes the RecyclerView. */
    override fun initViews() {
        ImageLoader.withFragment(this)
            .let { requestManager ->
                ImageLoader.loadUrl(
                    requestManager,
                    DeviceSettingsCache.device?.picturePath
                )
            }
            .into(binding.deviceFace)
        binding.deviceModel.setText(DeviceSettingsCache.deviceNameTwelfth)

        val expMgr = RecyclerViewExpandableItemManager(null)
        functionGroups = createFunctionGroups()

        adapter = DeviceFunctionAdapter(functionGroups)

        binding.functionRecyclerView.adapter = expMgr.createWrappedAdapter(adapter)
        (binding.functionRecyclerView.itemAnimator as SimpleItemAnimator)
            .supportsChangeAnimations = false

        expMgr.attachRecyclerView(binding.functionRecyclerView)
        expMgr.expandAll()
    }

    /** Reloads device settings when [reloadDeviceInfo] is set. */
    override fun onResume() {
        super.onResume()
        if (reloadDeviceInfo) {
            lifecycleScope.runTask {
                loadDeviceSettings()
            }
        }
    }

    /**
     * Builds the grouped feature list for the W-series watch settings screen.
     *
     * Four groups (in order):
     * - **Notifications and reminders** — alert reminder, address book
     * - **Routine functions** — footprint map, scene-mode profile, step counter toggle
     * - **Settings** — location, HR/SpO2 interval, sleep schedule, fence
     * - **Other** — remote shutdown, device restart
     *
     * @return A mutable list of [DeviceFunctionGroup] descriptors.
     */
    private fun createFunctionGroups() = mutableListOf(
        DeviceFunctionGroup(
            0L, R.string.notifications_and_reminders,
            listOf(
                DeviceFunction(0L, R.string.alert_reminder),
                DeviceFunction(13L, R.string.address_book),
            )
        ),
        DeviceFunctionGroup(
            2L, R.string.routine_function,
            listOf(
                DeviceFunction(1L, R.string.check_foot_print),
                DeviceFunction(10L, R.string.scene_mode),
                DeviceFunction(15L, R.string.count_step, hasSubMenu = false, hasToggle = true),
            )
        ),
        DeviceFunctionGroup(
            1L, R.string.setting,
            listOf(
                DeviceFunction(2L, R.string.locate_setting),
                DeviceFunction(4L, R.string.hr_and_brilevio_interval),
                DeviceFunction(7L, R.string.sleep_time),
                DeviceFunction(9L, R.string.fence_setting),
            )
        ),
        DeviceFunctionGroup(
            2L, R.string.other,
            listOf(
                DeviceFunction(14L, R.string.remote_shut_down, hasSubMenu = false),
                DeviceFunction(16L, R.string.restart_device, hasSubMenu = false),
            )
        )
    )

    /**
     * Dispatches a function item click, identified by its name resource, to the matching
     * settings screen or device action.
     *
     * @param groupPosition Index of the group in [functionGroups].
     * @param childPosition Index of the child item within that group.
     */
    private fun onItemClick(groupPosition: Int, childPosition: Int) {
        // Items are matched by their name resource rather than by position, so reordering groups
        // or items does not change which action runs.
        when (functionGroups[groupPosition].children[childPosition].nameRes) {
            R.string.alert_reminder -> {
                openAlertSettings()
            }
            R.string.check_foot_print -> {
                start(WSeriesFootPrintMapFragment())
            }
            R.string.locate_setting -> {
                start(WSeriesUploadLocationSettingFragment())
            }
            R.string.low_battery_value_set -> {
                start(WSeriesLowBatterySettingFragment())
            }
            R.string.hr_and_brilevio_interval -> {
                openHrSpo2Settings()
            }
            R.string.temperature_menu -> {
                openTempSettings()
            }
            R.string.sleep_time -> {
                start(WSeriesSleepTimeFragment())
            }
            R.string.fence_setting -> {
                start(FSeriesLocationFenceFragment())
            }
            R.string.remote_shut_down -> {
                remoteShutdown()
            }
            R.string.restart_device -> {
                restartDevice()
            }
            R.string.scene_mode -> {
                start(WSeriesSetProfileFragment())
            }
            R.string.sos_setting -> {
                start(WSeriesSOSModeFragment())
            }
            R.string.address_book -> {
                // An empty or null number leads to the contact screen; a bound number leads to the
                // white-list screen.
                if (phoneNumber.isNullOrEmpty())
                    start(WSeriesContactFragment())
                else
                    start(WSeriesWhiteListContactFragment())
            }
        }
    }

    /** Opens the alert settings screen with the current alert switches. */
    private fun openAlertSettings() {
        // The receiving screen reads this array by position: heart, tw, spo2, bp, fence. Any
        // switch defaults to 0 while alertConfig is not loaded.
        val config = intArrayOf(
            alertConfig?.heartSwitch ?: 0,
            alertConfig?.twSwitch ?: 0,
            alertConfig?.spo2Switch ?: 0,
            alertConfig?.bpSwitch ?: 0,
            alertConfig?.fenceSwitch ?: 0,
        )
        start(WSeriesAlertSettingFragment().apply {
            arguments = bundleOf("arg1" to config)
        })
    }

    /** Opens the HR/SpO2 upload interval settings screen with current threshold values. */
    private fun openHrSpo2Settings() {
        val f = WSeriesUploadHrBrilevioSettingFragment()
        // These values stay null in the bundle until loadDeviceSettings has filled alertConfig.
        f.arguments = bundleOf(
            "arg1" to alertConfig?.heartMax,
            "arg2" to alertConfig?.heartMin,
            "arg3" to alertConfig?.spo2Min,
        )
        start(f)
    }

    /** Opens the skin-temperature threshold settings screen with current threshold values. */
    private fun openTempSettings() {
        val f = WSeriesUploadTempSettingFragment()
        f.arguments = bundleOf(
            "arg1" to alertConfig?.twMax,
            "arg2" to alertConfig?.twMin,
        )
        start(f)
    }

    /** Disconnect button handler: resets device via [DeviceCommands.resetDevice] then finishes. */
    private fun confirmDisconnect(deviceImei: String) {
        showAlertOnFragment(R.string.confirm_disconnect, {
            runTask({
                DeviceCommands.resetDevice()
                // The activity is finished only after resetDevice returns, inside the task.
                supportActivity.finish()
            }, null, { showProgressDialog(R.string.operating) }, { dismissProgressDialog() })
        })
    }

    /**
     * Sends a remote device shutdown command after confirmation, then finishes the activity.
     */
    private fun remoteShutdown() {
        showAlertOnFragment(R.string.sure_to_remote_turn_off, {
            runTask({
                DeviceCommands.setFeatureThree()
                supportActivity.finish()
            }, null, { showProgressDialog(R.string.operating) }, { dismissProgressDialog() })
        })
    }

    /** Sends a remote device restart command after confirmation, shows a done icon on success. */
    private fun restartDevice() {
        showAlertOnFragment(R.string.sure_to_restart_device, {
            runTask({
                DeviceCommands.setFeatureTwo()
                // Unlike shutdown, a restart keeps this screen open and only confirms that the
                // command was sent.
                showToastWithIconRes(R.string.command_sent, R.drawable.ic_done)
            }, null, { showProgressDialog(R.string.operating) }, { dismissProgressDialog() })
        })
    }

    /**
     * Handles step-counter toggle state changes from the adapter,
     * then reloads the device settings.
     */
    private fun onToggleChange(function: DeviceFunction, toggle: Boolean) {
        runTask({
            if (function.nameRes == R.string.count_step) {
                DeviceCommands.sendToggleCmd110(toggle.booleanToInt())
            }
            // The reload reads pedo back from the device, so the toggle ends up showing the
            // device's state rather than the tapped value.
            loadDeviceSettings()
        }, null, { showProgressDialog(R.string.operating) }, { dismissProgressDialog() })
    }

    /**
     * Fetches watch settings, alert config, card status and phone number, then updates
     * the device info header and step-counter toggle state.
     */
    @SuppressLint("SetTextI18n")
    private suspend fun loadDeviceSettings() {
        val result = DeviceCommands.fetchWatchSettings()
        alertConfig = result.alertConfig
        DeviceSettingsCache.setWSettings(result.wSeriesSetting)
        // When no W settings are cached, this returns before the card status and phone number
        // queries, so those fields keep their earlier values; alertConfig is already updated by
        // then.
        val settings = DeviceSettingsCache.wSettings ?: return
        binding.connectState.setText("IMEI:${settings.imei}")
        binding.deviceBattery.setText("${settings.electric}%")

        cardActiveStatus = DeviceCommands.queryCardActiveStatus(settings.imei)
        phoneNumber = DeviceCommands.queryPhoneNumber(settings.imei)
        // Index 1 is the second group in list order ("routine function"), not the group with id
        // 1L, because the ids are not in list order.
        functionGroups[1].children.firstOrNull { it.nameRes == R.string.count_step }?.let {
            // A pedo value of 1 means the step counter is on; any other value shows the toggle
            // off.
            it.toggleState = settings.pedo == 1
        }
        // 6 is the flat row of the step counter when the first two groups are expanded: header 0,
        // two rows at 1 and 2, header 3, then rows 4, 5 and 6.
        adapter.notifyItemChanged(6)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Settings are reloaded each time this fragment becomes visible again, not when it is
        // hidden.
        if (!hidden) {
            lifecycleScope.runTask {
                loadDeviceSettings()
            }
        }
    }

    /**
     * Loads the device settings, then runs the entry checks:
     *
     * 1. If the SIM card is not activated, prompt the user to activate it.
     * 2. If no phone number is bound and the device has no contact list, prompt to add contacts.
     * 3. If a phone number is bound but the address book is empty,
     *    prompt the user to set up the white list.
     */
    override fun initListeners() {
        runTask({
            loadDeviceSettings()
            // Activation is offered only when status is 1 and data equals this exact literal text.
            // Any other reply skips the prompt.
            if (cardActiveStatus != null && cardActiveStatus?.status == 1
                && cardActiveStatus?.data == "未激活") {
                showAlertOnFragment(R.string.activate_watch, {
                    runTask({
                        DeviceCommands.activateOrder(DeviceSettingsCache.wSettings?.imei)
                        Toaster.showText(R.string.activating_sim_card)
                        loadDeviceSettings()
                    }, null, { showProgressDialog(R.string.operating) }, { dismissProgressDialog() })
                }, yesRes = R.string.activate_now)
                // The activation prompt replaces the contact checks, so at most one prompt shows
                // on entry.
                return@runTask
            }
            if (phoneNumber.isNullOrEmpty()) {
                // With no bound number, the prompt appears only when phl is also empty. The early
                // return keeps the address book from being queried without a number.
                if (DeviceSettingsCache.wSettings?.phl.isNullOrEmpty()) {
                    showAlertOnFragment(R.string.ask_to_add_contact, {
                        start(WSeriesContactFragment())
                    })
                }
                return@runTask
            }
            // A bound number with an empty address book leads to the white-list screen, the same
            // choice onItemClick makes for the address book item.
            if (DeviceCommands.queryAddressBook().isEmpty()) {
                showAlertOnFragment(R.string.ask_to_add_contact, {
                    start(WSeriesWhiteListContactFragment())
                })
            }
        }, null, { showProgressDialog(R.string.loading) }, { dismissProgressDialog() })
    }
}
