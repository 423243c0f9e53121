/*
 * Builds the settings screen for a bound AT-series device and routes taps on its functions to
 * sub-screens or device commands. initViews builds a fixed four-group function list and shows it
 * in an expandable RecyclerView; initData then wires each function's click to an action chosen by
 * its string resource. initListeners loads alert and device settings once behind a progress
 * dialog, and onResume and onHiddenChanged reload them after that. The alert config is shared
 * through the hosting activity, so sub-screens started from here receive its current limits and
 * switches as fragment arguments.
 */
package com.zenvolix.xintai.module.connect.atSeries

import android.annotation.SuppressLint
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentDeviceSettingsBinding
import com.zenvolix.xintai.entity.AlertConfig
import com.zenvolix.xintai.entity.DeviceFunction
import com.zenvolix.xintai.entity.DeviceFunctionGroup
import com.zenvolix.xintai.module.connect.DeviceFunctionAdapter
import com.zenvolix.xintai.module.connect.fSeries.FSeriesFenceSettingFragment
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.AddressResolver
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.wz.location.map.model.LatLng
import app.device.DeviceCommandSender
import app.imageloader.ImageLoader
import app.session2.DeviceSettingsCache
import app.util4.Toaster

class AtSeriesDeviceSettingsFragment : CommonVBFragment<FragmentDeviceSettingsBinding>() {

    private lateinit var functionList: List<DeviceFunctionGroup>
    private lateinit var adapter: DeviceFunctionAdapter

    private var settingsLoaded = false
    /**
     * Reads and writes go through the hosting activity, which must be an
     * AtSeriesDeviceSettingActivity or the cast throws ClassCastException. The value therefore
     * comes from the activity, not from this fragment's backing field.
     */
    private var alertConfig: AlertConfig? = null
        set(value) {
            (supportActivity as AtSeriesDeviceSettingActivity).alertConfig = value
            field = value
        }
        get() = (supportActivity as AtSeriesDeviceSettingActivity).alertConfig


    /**
     * Reloads settings each time the fragment is shown again. Hiding it does nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            return
        } else {
            lifecycleScope.runTask {
                fetchSettings()
            }
        }
    }

    override fun initBinding(): FragmentDeviceSettingsBinding {
        return FragmentDeviceSettingsBinding.inflate(LayoutInflater.from(supportActivity))
    }

    override fun initData() {
        viewBinding.collapseAppBarLeftButton.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        // Indices point into functionList. Dispatch is by nameRes because child ids are not
        // unique: both routine functions use 12. Example: parentIndex 1, childIndex 1 resolves to
        // sos_help and opens AtSeriesSOSFragment. This needs adapter, which is lateinit and
        // assigned in initViews, so initViews must have run first.
        adapter.onItemClickListener = { parentIndex, childIndex ->
            when (functionList[parentIndex].children[childIndex].nameRes) {
                R.string.bp_measure_alert_setting -> {
                    // A null config still opens the screen, with null stored under the argument
                    // keys.
                    val bpAlert = alertConfig
                    val fragment = AtSeriesUploadBPSettingFragment::class.java.newInstance()
                        .apply {
                            arguments = bundleOf(
                                "arg1" to bpAlert?.sbpMax,
                            )
                        }
                    start(fragment)
                }

                R.string.hr_measure_alert_setting -> {
                    val hrAlert = alertConfig
                    val fragment = AtSeriesUploadHrSettingFragment::class.java.newInstance()
                        .apply {
                            arguments = bundleOf(
                                "arg1" to hrAlert?.heartMax,
                                "arg2" to hrAlert?.heartMin,
                            )
                        }
                    start(fragment)
                }

                R.string.brilevio_measure_alert_setting -> {
                    val brilevioAlert = alertConfig
                    val fragment = AtSeriesUploadBrilevioSettingFragment::class.java.newInstance()
                        .apply {
                            arguments = bundleOf(
                                "arg1" to brilevioAlert?.spo2Min
                            )
                        }
                    start(fragment)
                }

                R.string.temp_measure_alert_setting -> {
                    val twAlert = alertConfig
                    val fragment = AtSeriesUploadTempSettingFragment::class.java.newInstance()
                        .apply {
                            arguments = bundleOf(
                                "arg1" to twAlert?.twMax,
                                "arg2" to twAlert?.twMin,
                            )
                        }
                    start(fragment)
                }

                R.string.alert_setting -> {
                    // Reads the shared config once into a local, so all five switches come from
                    // the same snapshot.
                    val alertConfig = alertConfig
                    // The order is heart, temperature, SpO2, blood pressure, fence, and each
                    // missing switch defaults to 0. With no config at all, the screen receives [0,
                    // 0, 0, 0, 0].
                    val item2Switches = intArrayOf(
                        alertConfig?.heartSwitch ?: 0,
                        alertConfig?.twSwitch ?: 0,
                        alertConfig?.spo2Switch ?: 0,
                        alertConfig?.bpSwitch ?: 0,
                        alertConfig?.fenceSwitch ?: 0,
                    )
                    val fragment = AtSeriesAlertSettingFragment::class.java.newInstance()
                        .apply {
                            arguments = bundleOf(
                                "arg1" to item2Switches
                            )
                        }
                    start(fragment)
                }

                R.string.electric_fence -> {
                    start(FSeriesFenceSettingFragment())
                }

                R.string.address_book -> {
                    start(AtSeriesContactFragment())
                }

                R.string.sos_help -> {
                    start(AtSeriesSOSFragment())
                }

                R.string.check_foot_print -> {
                    start(AtSeriesFootPrintMapFragment())
                }

                R.string.factory_reset -> {
                    // The command is sent only after the user confirms. The toast appears after
                    // sendRstCommand returns, so it does not show if the send throws first.
                    showAlertOnFragment(
                        R.string.confirm_factory_rest, {
                            lifecycleScope.runTask {
                                DeviceCommandSender.sendRstCommand(false)
                                Toaster.show(R.string.command_sent)
                            }
                        }
                    )
                }

                R.string.remote_shut_down -> {
                    // Uses shutdown mode 1, while restart below uses mode 2 of the same sender.
                    showAlertOnFragment(
                        R.string.sure_to_remote_turn_off, {
                            lifecycleScope.runTask {
                                DeviceCommandSender.sendShutdownMode1Command(false)
                                Toaster.show(R.string.command_sent)
                            }
                        }
                    )
                }

                R.string.restart_device -> {
                    showAlertOnFragment(
                        R.string.sure_to_restart_device, {
                            lifecycleScope.runTask {
                                DeviceCommandSender.sendShutdownMode2Command(false)
                                Toaster.show(R.string.command_sent)
                            }
                        }
                    )
                }
            }
        }
        viewBinding.disconnect.setOnClickListener {
            // Confirming does nothing unless DeviceSettingsCache reports an AT device as bound.
            // When it is bound, the activity finishes only after unbindDevice returns, and the
            // third and fourth lambdas show and dismiss the progress dialog around the task.
            showAlertOnFragment(
                R.string.confirm_disconnect, confirm = {
                    if (DeviceSettingsCache.isAtBound) {
                        this@AtSeriesDeviceSettingsFragment.runTask({
                            DeviceCommandSender.unbindDevice()
                            supportActivity.finish()
                        }, null, {
                            showProgressDialog(R.string.operating)
                        }, {
                            dismissProgressDialog()
                        })
                    }
                }, yesRes = R.string.still_unbind
            )
        }
    }

    override fun initViews() {
        // Loads the device picture from the cached device's picturePath. A null device passes a
        // null path to the loader.
        val me = ImageLoader.withFragment(this)
        val imgUrl = ImageLoader.loadUrl(me, DeviceSettingsCache.device?.picturePath)
        imgUrl.into(viewBinding.deviceFace)
        viewBinding.deviceModel.text = DeviceSettingsCache.deviceNameNinth
        // Must be assigned before the adapter is built, because DeviceFunctionAdapter and the
        // click handler both index this list.
        functionList = buildFunctionGroups()

        val expandableItemManager = RecyclerViewExpandableItemManager(null)
        adapter = DeviceFunctionAdapter(functionList)
        //不要使用错了
        viewBinding.functionRecyclerView.apply {
            // The RecyclerView gets the manager's wrapped adapter, not DeviceFunctionAdapter
            // directly. The expandable item manager needs that wrapper to handle group and child
            // positions.
            adapter = expandableItemManager.createWrappedAdapter(this@AtSeriesDeviceSettingsFragment.adapter)
        }
        (viewBinding.functionRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        expandableItemManager.attachRecyclerView(viewBinding.functionRecyclerView)
        // Runs after attachRecyclerView so every group opens expanded.
        expandableItemManager.expandAll()
    }

    override fun onResume() {
        super.onResume()
        // Skips until the first load in initListeners has finished, so the first resume does not
        // start a second fetch alongside it.
        if (settingsLoaded.not()) {
            return
        }
        lifecycleScope.runTask {
            fetchSettings()
        }
    }

    private fun buildFunctionGroups(): List<DeviceFunctionGroup> {
        // Group ids are 0 to 3. Functions in the "other" group pass false as a third argument,
        // unlike the rest.
        return mutableListOf(
            DeviceFunctionGroup(
                0, R.string.notifications_and_reminders, listOf(
                    DeviceFunction(1, R.string.alert_setting),
                )
            ),
            DeviceFunctionGroup(
                1, R.string.routine_function, listOf(
                    DeviceFunction(12, R.string.address_book),
                    DeviceFunction(12, R.string.sos_help),
                )
            ),
            DeviceFunctionGroup(
                2, R.string.setting, listOf(
                    DeviceFunction(20, R.string.check_foot_print),
                    DeviceFunction(21, R.string.electric_fence),
                    DeviceFunction(22, R.string.hr_measure_alert_setting),
                    DeviceFunction(23, R.string.bp_measure_alert_setting),
                    DeviceFunction(24, R.string.temp_measure_alert_setting),
                    DeviceFunction(25, R.string.brilevio_measure_alert_setting),
                )
            ),
            DeviceFunctionGroup(
                3, R.string.other, listOf(
                    DeviceFunction(30, R.string.remote_shut_down, false),
                    DeviceFunction(31, R.string.restart_device, false),
                    DeviceFunction(33, R.string.factory_reset, false),
                )
            )
        )
    }

    override fun initListeners() {
        // settingsLoaded becomes true only after fetchSettings returns without throwing. Until
        // then, onResume does not reload.
        runTask({
            fetchSettings()
            settingsLoaded = true
        }, null, {
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }

    @SuppressLint("SetTextI18n")
    private suspend fun fetchSettings() {
        // One call returns both the alert config and the AT device settings. The config goes to
        // the activity and the device settings go to DeviceSettingsCache.
        val bundle = DeviceCommandSender.fetchAlertAndAtSettings()
        alertConfig = bundle.alertConfig
        val settings = bundle.atSeriesDeviceSettings
        DeviceSettingsCache.atSettings = settings
        // Reads the value back from the cache, so the null check below sees what the cache holds
        // after the write.
        val atSeriesDeviceSettings = DeviceSettingsCache.atSettings
        atSeriesDeviceSettings?.let {
            // Battery is shown as a bare percentage, e.g. electric 85 gives "85%".
            viewBinding.connectState.text = "IMEI:${atSeriesDeviceSettings.imei}"
            viewBinding.deviceBattery.text = "${atSeriesDeviceSettings.electric}%"
        }
        atSeriesDeviceSettings?.let {
            // Address lookup runs in its own coroutine, so fetchSettings returns without waiting
            // for it, and IMEI and battery show before the address.
            lifecycleScope.runTask {
                val address = AddressResolver.getAddress(
                    supportActivity, LatLng(atSeriesDeviceSettings.lat, atSeriesDeviceSettings.lon),
                    200f
                )
                // A null or empty lookup result falls back to the unknown-location string.
                val userFriendlyAddress =
                    if (address == null || address.isEmpty()) getStringRes(R.string.unknown_location) else address
                // Produces two lines: the located address, then the device's last update time.
                viewBinding.deviceExtraInfo.text =
                    "${getStringRes(R.string.locate)}: $userFriendlyAddress" + "\n" + "${getStringRes(R.string.last_update)}:${atSeriesDeviceSettings.updateTime}"
            }
        }
    }

}
