/*
 * Shows one device's picture, model name and an expandable list of functions in four groups;
 * tapping an entry opens a sub-screen or, after a confirm dialog, sends a command through
 * DeviceCommands. loadSettings fetches the device settings, keeps the alert config in this
 * fragment, writes the device settings into DeviceSettingsCache, then fills IMEI, battery and a
 * looked-up address. initData needs initViews to have run first, because it sets the click
 * callback on the lateinit adapter built there. The first load runs from initListeners with a
 * progress dialog and sets settingsLoaded; after that, onResume reloads, and onHiddenChanged
 * reloads whenever the fragment becomes visible.
 */
package com.zenvolix.xintai.module.connect.n126Series

import android.annotation.SuppressLint
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator

import app.device.command.DeviceCommands
import app.imageloader.ImageLoader
import app.session2.DeviceSettingsCache
import app.util4.Toaster

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentDeviceSettingsBinding
import com.zenvolix.xintai.entity.AlertConfig
import com.zenvolix.xintai.entity.DeviceFunction
import com.zenvolix.xintai.entity.DeviceFunctionGroup
import com.zenvolix.xintai.module.connect.DeviceFunctionAdapter
import com.zenvolix.xintai.module.connect.fSeries.FSeriesLocationFenceFragment
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.AddressResolver
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.zenvolix.xintai.tools.toast

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager

import com.wz.location.map.model.LatLng

class N126SeriesDeviceSettingsFragment : CommonVBFragment<FragmentDeviceSettingsBinding>() {


    /**
     * The same list object handed to the adapter, so the group and child positions the adapter
     * reports index straight into it.
     */
    private lateinit var functionList: List<DeviceFunctionGroup>
    private lateinit var adapter: DeviceFunctionAdapter

    /**
     * Null until the first loadSettings finishes; while null, the threshold entries do nothing
     * when tapped and the alert screen gets 0 for every switch.
     */
    private var alertConfig: AlertConfig? = null

    // Set once the first load has finished; later resumes reload the settings
    private var settingsLoaded = false

    /**
     * Inflated with the fragment's own layoutInflater and no parent view.
     */
    override fun initBinding(): FragmentDeviceSettingsBinding {
        return FragmentDeviceSettingsBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // The app bar's left button acts as back for the hosting activity.
        viewBinding.collapseAppBarLeftButton.setOnClickListener {
            this.supportActivity.onBackPressedSupport()
        }

        // Positions map back to a DeviceFunction, e.g. group 2, child 1 is fence_setting, which
        // opens FSeriesLocationFenceFragment.
        adapter.onItemClickListener = { groupPosition, childPosition ->
            val function = functionList[groupPosition].children[childPosition]
            onFunctionClick(function)
        }
        viewBinding.disconnect.setOnClickListener {
            // The confirm action only does work when DeviceSettingsCache.isN126Bound is true;
            // otherwise confirming just closes the dialog.
            showAlertOnFragment(
                com.welvaria.za.R.string.confirm_disconnect,
                confirm = {
                    if (DeviceSettingsCache.isN126Bound) {
                        runTask(this, {
                            DeviceCommands.clearSession()
                            // Reached only after clearSession returns, so an exception there
                            // leaves the activity open.
                            supportActivity.finish()
                        }, null, { showProgressDialog(R.string.operating) }, { dismissProgressDialog() })
                    }
                },
                yesRes = com.welvaria.za.R.string.still_unbind
            )
        }
    }

    override fun initViews() {
        // picturePath is read through a nullable device, so a missing device passes null to the
        // loader.
        ImageLoader.load(ImageLoader.with(this), DeviceSettingsCache.device?.picturePath)
            .into(viewBinding.deviceFace)
        viewBinding.deviceModel.text = DeviceSettingsCache.deviceNameSixth

        // Built before the adapter, which takes this list in its constructor.
        functionList = buildFunctionGroups()
        val manager = RecyclerViewExpandableItemManager(null)
        adapter = DeviceFunctionAdapter(functionList)
        // The expandable manager wraps the adapter; the wrapped adapter, not the raw one, is set
        // on the RecyclerView before attachRecyclerView.
        val adapterWrapper = manager.createWrappedAdapter(adapter)
        viewBinding.functionRecyclerView.adapter = adapterWrapper
        (viewBinding.functionRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        manager.attachRecyclerView(viewBinding.functionRecyclerView)
        // All groups start expanded, so every entry is visible without tapping a header.
        manager.expandAll()
    }

    /**
     * Ids run in tens per group (0, 1x, 2x, 3x), but click handling dispatches on nameRes, not on
     * these ids.
     */
    private fun buildFunctionGroups() = mutableListOf(
        DeviceFunctionGroup(
            0,
            R.string.notifications_and_reminders,
            listOf(
                DeviceFunction(0, R.string.alert_setting),
            )
        ),
        DeviceFunctionGroup(
            1, R.string.routine_function, listOf(
                DeviceFunction(10, R.string.check_foot_print),
                DeviceFunction(11, R.string.address_book),
                DeviceFunction(12, R.string.sos_help),
            )
        ),
        DeviceFunctionGroup(
            2, R.string.setting, listOf(
                DeviceFunction(20, R.string.locate_setting),
                DeviceFunction(21, R.string.fence_setting),
                DeviceFunction(23, R.string.hr_measure_alert_setting),
                DeviceFunction(24, R.string.brilevio_measure_alert_setting),
                DeviceFunction(25, R.string.bp_measure_alert_setting),
                DeviceFunction(26, R.string.step_upload_interval),
                DeviceFunction(27, R.string.sleep_time),
            )
        ),
        DeviceFunctionGroup(
            3,
            R.string.other,
            listOf(
                DeviceFunction(30, R.string.find_device, false),
                DeviceFunction(31, R.string.restart_device, false),
                DeviceFunction(32, R.string.factory_reset, false),
                DeviceFunction(33, R.string.remote_shut_down, false),
            )
        )
    )

    override fun onResume() {
        super.onResume()
        // Skips the first resume, since initListeners already does the first load; later resumes
        // reload.
        if (!settingsLoaded) return
        runTask(lifecycleScope) {
            loadSettings()
        }
    }

    private fun onFunctionClick(item: DeviceFunction) {

        // Each branch is keyed on the string resource of the tapped entry; a resource with no
        // branch does nothing.
        when (item.nameRes) {

            R.string.fence_setting -> {
                val fragment = FSeriesLocationFenceFragment()
                this.start(fragment)
            }
            R.string.check_foot_print -> {
                val fragment = N126SeriesFootPrintMapFragment()
                this.start(fragment)
            }
            R.string.locate_setting -> {
                val fragment = N126SeriesUploadLocationSettingFragment()
                // Location settings use request code 500; the other result-returning screens share
                // 444.
                this.startForResult(fragment, 500)
            }
            R.string.bp_measure_alert_setting -> {
                alertConfig?.let {
                    val fragment = N126SeriesUploadBPSettingFragment()
                    // Current thresholds go to the sub-screen under "arg1"/"arg2", e.g. the
                    // heart-rate screen gets heartMax as arg1 and heartMin as arg2.
                    fragment.arguments = bundleOf("arg1" to it.sbpMax)
                    this.startForResult(fragment, 444)
                }
            }
            R.string.hr_measure_alert_setting -> {
                alertConfig?.let {
                    val fragment = N126SeriesUploadHrSettingFragment()
                    fragment.arguments =
                        bundleOf("arg1" to it.heartMax, "arg2" to it.heartMin)
                    this.startForResult(fragment, 444)
                }
            }
            R.string.brilevio_measure_alert_setting -> {
                alertConfig?.let {
                    val fragment = N126SeriesUploadBrilevioSettingFragment()
                    fragment.arguments = bundleOf("arg1" to it.spo2Min)
                    this.startForResult(fragment, 444)
                }
            }
            R.string.temp_measure_alert_setting -> {
                alertConfig?.let {
                    val fragment = N126SeriesUploadTempSettingFragment()
                    fragment.arguments = bundleOf("arg1" to it.twMax, "arg2" to it.twMin)
                    this.startForResult(fragment, 444)
                }
            }
            R.string.step_upload_interval -> {
                val fragment = N126SeriesUploadStepSettingFragment()
                this.startForResult(fragment, 444)
            }
            R.string.sleep_time -> {
                val fragment = N126SeriesSleepTimeFragment()
                this.startForResult(fragment, 444)
            }
            R.string.address_book -> {
                val fragment = N126SeriesContactFragment()
                this.start(fragment)
            }
            R.string.find_device -> {
                // Find, restart, reset and shut-down all ask for confirmation first and show the
                // progress dialog around the command.
                this.showAlertOnFragment(
                    R.string.sure_to_launch_search_device,
                    confirm = {
                        runTask(this, {
                            DeviceCommands.findDevice()
                        }, null, { showProgressDialog(R.string.operating) }, { dismissProgressDialog() })
                    }
                )
            }
            R.string.restart_device -> {
                this.showAlertOnFragment(
                    R.string.sure_to_restart_device,
                    confirm = {
                        runTask(this, {
                            DeviceCommands.restartDevice()
                        }, null, { showProgressDialog(R.string.operating) }, { dismissProgressDialog() })
                    }
                )

            }
            R.string.sos_help -> {
                val fragment = N126SeriesSOSFragment()
                this.start(fragment)
            }
            R.string.factory_reset -> {
                this.showAlertOnFragment(
                    R.string.reset_warning,
                    confirm = {
                        runTask(this, {
                            DeviceCommands.resetDevice()
                            // The toast appears only after resetDevice returns without throwing.
                            Toaster.showText(R.string.command_sent)
                        }, null, { showProgressDialog(R.string.operating) }, { dismissProgressDialog() })
                    }
                )
            }
            R.string.remote_shut_down -> {
                this.showAlertOnFragment(
                    R.string.sure_to_remote_turn_off,
                    confirm = {
                        runTask(this, {
                            DeviceCommands.powerOff()
                            // The activity closes after the power-off command is sent, just as it
                            // does after a disconnect.
                            supportActivity.finish()
                        }, null, { showProgressDialog(R.string.operating) }, { dismissProgressDialog() })
                    }
                )
            }
            R.string.alert_setting -> {
                // Switch order is heart, tw, spo2, bp, fence; with no config loaded the array is
                // [0, 0, 0, 0, 0].
                val array = intArrayOf(
                    alertConfig?.heartSwitch ?: 0,
                    alertConfig?.twSwitch ?: 0,
                    alertConfig?.spo2Switch ?: 0,
                    alertConfig?.bpSwitch ?: 0,
                    alertConfig?.fenceSwitch ?: 0,
                )
                val fragment = N126SeriesAlertSettingFragment()
                fragment.arguments = bundleOf("arg1" to array)
                this.start(fragment)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private suspend fun loadSettings() {
        // Suspends until the device settings arrive; an exception here stops the rest of the load.
        val n126SeriesSettings = DeviceCommands.fetchDeviceSettings()
        this.alertConfig = n126SeriesSettings.alertConfig
        // The cache is overwritten on every load, even with null; when it is null, the IMEI,
        // battery and address labels keep their old text.
        DeviceSettingsCache.n126Settings = n126SeriesSettings.n126SeriesDeviceSettings
        DeviceSettingsCache.n126Settings?.let { config ->
            viewBinding.connectState.text = "IMEI:${config.imei}"
            viewBinding.deviceBattery.text = "${config.electric}%"
            runTask(lifecycleScope) {
                // The address lookup runs as its own task on lifecycleScope, using the coordinates
                // from the just-cached settings.
                val address = AddressResolver.getAddress(supportActivity,
                    LatLng(config.lat, config.lon),
                    200f
                )
                // A found address is shown with the device; a null or empty result gives a toast.
                if (address.isNullOrEmpty()) {
                    toast(R.string.unknown_location)
                } else {
                    viewBinding.deviceExtraInfo.text = "${getStringRes(R.string.locate)}: $address"
                }
            }
        }
    }

    override fun initListeners() {
        // settingsLoaded is set only when loadSettings returns without throwing, so a failed first
        // load leaves onResume reloads off.
        runTask(this, {
            loadSettings()
            settingsLoaded = true
        }, null, { showProgressDialog(R.string.operating) }, { dismissProgressDialog() })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Reloads only when the fragment is shown again, not when it is hidden.
        if (hidden) return
        runTask(lifecycleScope) {
            loadSettings()
        }
    }
}
