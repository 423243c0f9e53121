/*
 * Shows a device settings screen: a fixed, grouped menu of device functions in an expandable list,
 * the device's IMEI and battery level, and a disconnect button. initViews builds functionList and
 * the adapter, and initData then attaches the tap handler to that adapter, so initViews has to run
 * first. initListeners does the first load behind a progress dialog, and onResume and
 * onHiddenChanged reload later. Each load fetches alert settings from DeviceCommandSender, stores
 * them in the host activity and DeviceSettingsCache, and refreshes the header. Each menu tap,
 * matched by its label resource, either opens a sub-screen seeded from the alert config, asks for
 * confirmation, or sends a device command.
 */
package com.zenvolix.xintai.module.connect.iw36Series

import android.annotation.SuppressLint
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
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
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import device.command.DeviceCommandSender

class IW36SeriesDeviceSettingsFragment : CommonVBFragment<FragmentDeviceSettingsBinding>() {
    private lateinit var deviceAdapter: DeviceFunctionAdapter
    /**
     * Becomes true only after the first load in initListeners completes, so onResume does not
     * start a second load alongside it.
     */
    private var settingsLoaded = false
    /**
     * The tap handler indexes this list by the adapter's group and child positions, so it must be
     * the same list the adapter was built from.
     */
    private lateinit var functionList: List<DeviceFunctionGroup>

    /**
     * The value lives in the host IW36SeriesDeviceSettingActivity: the getter ignores the backing
     * field and reads the activity, so sibling screens of that activity share one config. Both
     * accessors cast supportActivity, which throws ClassCastException under any other activity.
     */
    private var alertConfig : AlertConfig? = null
        set(value) {
            val activity = supportActivity as IW36SeriesDeviceSettingActivity
            activity.alertConfig = value
            field = value
        }
        get() {
            val activity = supportActivity as IW36SeriesDeviceSettingActivity
            return activity.alertConfig
        }

    /**
     * Reloads only when the fragment becomes visible again, for example after a hide/show
     * transaction brings it back, so values edited on a sub-screen are shown.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) return
        runTask(lifecycleScope) {
            loadDeviceSettings()
        }
    }

    /**
     * The menu is rebuilt from scratch on each call. Taps are matched by each child's label
     * resource, not by its numeric id, so editing a label here also changes which branch of the
     * tap handler it reaches.
     */
    private fun createFunctionGroups(): MutableList<DeviceFunctionGroup> {
        return mutableListOf(
            DeviceFunctionGroup(
                0, R.string.notifications_and_reminders, listOf(
                    DeviceFunction(0, R.string.alarm_settings),
                    DeviceFunction(1, R.string.alert_setting),
                )
            ),

            DeviceFunctionGroup(
                1, R.string.routine_function, listOf(
                    DeviceFunction(12, R.string.address_book),
                    DeviceFunction(13, R.string.sos_help),
                    DeviceFunction(14, R.string.check_foot_print),
                    DeviceFunction(15, R.string.voice_play),
                )
            ),

            DeviceFunctionGroup(
                2, R.string.setting, listOf(
                    DeviceFunction(20, R.string.data_upload_interval_setting),
                    DeviceFunction(21, R.string.locate_setting),
                    DeviceFunction(22, R.string.hr_measure_alert_setting),
                    DeviceFunction(24, R.string.temp_measure_alert_setting),
                    DeviceFunction(25, R.string.brilevio_measure_alert_setting),
                    DeviceFunction(26, R.string.ppg_measure_setting),
                    DeviceFunction(27, R.string.hrv_measure_setting),
                    DeviceFunction(28, R.string.fence_setting)
                )
            ),

            DeviceFunctionGroup(
                3, R.string.other, listOf(
                    DeviceFunction(30, R.string.find_device, false),
                    DeviceFunction(33, R.string.factory_reset, false)
                )
            ),
        )
    }

    @SuppressLint("SetTextI18n")
    suspend fun loadDeviceSettings() {
        // One fetch supplies both the alert config and the device status, so the two always come
        // from the same response.
        val result = DeviceCommandSender.fetchAlertSettings()
        alertConfig = result.alertConfig
        // Stored in the shared cache, where other screens and the disconnect check read device
        // state.
        DeviceSettingsCache.iw36Settings = result.iW36SeriesDeviceSettings
        // When the response has no device settings, the IMEI and battery labels keep whatever they
        // last showed.
        DeviceSettingsCache.iw36Settings?.let {
            binding.connectState.text = "IMEI:${it.imei}"
            // For example, electric = 80 is shown as "80%".
            binding.deviceBattery.text = "${it.electric}%"
            runTask(lifecycleScope) {
            }
        }
    }

    override fun initData() {
        binding.collapseAppBarLeftButton.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        // The adapter reports the tapped group and child positions, which are mapped back to a
        // menu entry through functionList.
        deviceAdapter.onItemClickListener = { groupPosition, childPosition ->
            when (functionList[groupPosition].children[childPosition].nameRes) {
                R.string.temp_measure_alert_setting -> {
                    // The config is read into a local once, so both arguments come from the same
                    // snapshot. A null config passes null for both.
                    val settings = alertConfig
                    val fragment = IW36SeriesUploadTempSettingFragment().apply {
                        // arg1 carries the upper limit and arg2 the lower limit, the same order as
                        // the heart-rate branch below.
                        arguments = bundleOf(
                            "arg1" to settings?.twMax,
                            "arg2" to settings?.twMin
                        )
                    }
                    start(fragment)
                }
                R.string.hr_measure_alert_setting -> {
                    val settings = alertConfig
                    val fragment = IW36SeriesUploadHrSettingFragment().apply {
                        arguments = bundleOf(
                            "arg1" to settings?.heartMax,
                            "arg2" to settings?.heartMin
                        )
                    }
                    start(fragment)
                }
                R.string.find_device -> {
                    // The toast appears only after the send call returns normally, because both
                    // steps run in order inside one coroutine.
                    runTask(lifecycleScope) {
                        DeviceCommandSender.sendCommand05_00(false)
                        Toaster.showText(R.string.command_sent)
                    }
                }
                R.string.alarm_settings -> start(IW36SeriesAlarmClockListFragment())
                R.string.take_photo -> {
                    runTask(lifecycleScope) {
                        DeviceCommandSender.sendCommand05_0D(false)
                        Toaster.showText(R.string.command_sent)
                    }
                }
                R.string.data_upload_interval_setting -> {
                    start(IW36SeriesDataUploadSettingFragment())
                }
                // The reset command is sent only from the dialog's confirm callback. Dismissing
                // the dialog sends nothing.
                R.string.factory_reset -> {
                    showAlertOnFragment(
                        R.string.confirm_factory_rest, confirm = {
                            runTask(lifecycleScope) {
                                DeviceCommandSender.sendCommand05_08(false)
                                Toaster.showText(R.string.command_sent)
                            }
                        }
                    )
                }
                R.string.check_foot_print -> {
                    start(IW36SeriesFootPrintMapFragment())
                }
                R.string.ppg_measure_setting -> {
                    start(IW36SeriesPPGMeasureSettingFragment())
                }
                R.string.hrv_measure_setting -> {
                    start(IW36SeriesHRVMeasureSettingFragment())
                }
                R.string.address_book -> {
                    start(IW36SeriesContactFragment())
                }
                R.string.locate_setting -> {
                    start(IW36SeriesUploadLocationSettingFragment())
                }
                R.string.sos_help -> {
                    start(IW36SeriesSOSContactFragment())
                }
                R.string.alert_setting -> {
                    val settings = alertConfig
                    val fragment = IW36SeriesAlertSettingFragment().apply {
                        // The five switch flags always go in the order heart, temperature, SpO2,
                        // blood pressure, fence. Each missing value becomes 0, so a null config
                        // sends [0, 0, 0, 0, 0].
                        arguments = bundleOf(
                            "arg1" to intArrayOf(
                                settings?.heartSwitch ?: 0,
                                settings?.twSwitch ?: 0,
                                settings?.spo2Switch ?: 0,
                                settings?.bpSwitch ?: 0,
                                settings?.fenceSwitch ?: 0
                            )
                        )
                    }
                    start(fragment)
                }
                R.string.bp_measure_alert_setting -> {
                    val settings = alertConfig
                    val fragment = IW36SeriesUploadBPSettingFragment().apply {
                        // Only the systolic upper limit is passed. It is null when no config has
                        // been loaded yet.
                        arguments = bundleOf(
                            "arg1" to settings?.sbpMax
                        )
                    }
                    start(fragment)
                }
                R.string.brilevio_measure_alert_setting -> {
                    val settings = alertConfig
                    val fragment = IW36SeriesUploadBrilevioSettingFragment().apply {
                        // Only the SpO2 lower limit is passed.
                        arguments = bundleOf(
                            "arg1" to settings?.spo2Min
                        )
                    }
                    start(fragment)
                }
                R.string.fence_setting -> {
                    start(FSeriesLocationFenceFragment())
                }
                R.string.voice_play -> {
                    // Unlike the other entries, this one opens as a frameless dialog on the parent
                    // fragment manager instead of being pushed as a screen.
                    val fragment = IW36SeriesVoiceDialogFragment()
                    val fm = parentFragmentManager
                    fragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
                    fragment.show(fm, null)
                }
                R.string.remote_shut_down -> {
                    showAlertOnFragment(
                        R.string.sure_to_remote_turn_off,
                        confirm = {
                            runTask(lifecycleScope) {
                                DeviceCommandSender.sendCommand05_0E(false)
                                Toaster.showText(R.string.command_sent)
                            }
                        })
                }
            }
        }
        // The unbind runs only after the user confirms and only when the cache marks the device as
        // bound. Otherwise confirming does nothing. The activity finishes only after unbindDevice
        // returns, and the progress dialog is dismissed in onFinally whatever the outcome.
        binding.disconnect.setOnClickListener {
            showAlertOnFragment(R.string.confirm_disconnect,
                confirm = {
                    if (DeviceSettingsCache.isIw36Bound) {
                        runTask(
                            this,
                            block = {
                                DeviceCommandSender.unbindDevice()
                                supportActivity.finish()
                            },
                            onStart = {
                                showProgressDialog(R.string.operating)
                            },
                            onFinally = {
                                dismissProgressDialog()
                            }
                        )
                    }
                },
                cancel = {},
                R.string.still_unbind
            )
        }
    }

    override fun initViews() {
        // The device picture comes from the cached device's picturePath and loads with this
        // fragment's lifecycle.
        ImageLoader.loadUrl(ImageLoader.withFragment(this), DeviceSettingsCache.device?.picturePath)
            .into(binding.deviceFace)
        binding.deviceModel.text = DeviceSettingsCache.deviceNameSecond
        functionList = createFunctionGroups()
        // The manager gets no saved state, so expansion is not restored. expandAll after attaching
        // opens every group each time the views are built.
        val manager = RecyclerViewExpandableItemManager(null)
        deviceAdapter = DeviceFunctionAdapter(functionList)
        // The RecyclerView receives the manager's wrapped adapter, not deviceAdapter directly. The
        // wrapper turns flat list positions into group and child positions.
        val deviceFuncAdapter = manager.createWrappedAdapter(deviceAdapter)
        binding.functionRecyclerView.adapter = deviceFuncAdapter
        (binding.functionRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        manager.attachRecyclerView(binding.functionRecyclerView)
        manager.expandAll()
    }

    override fun initListeners() {
        // Unlike the reloads, which run on lifecycleScope, this first load is started with the
        // fragment itself and shows a progress dialog. settingsLoaded is set only when
        // loadDeviceSettings returns without throwing.
        runTask(
            this,
            block = {
                loadDeviceSettings()
                settingsLoaded = true
            },
            onStart = {
                showProgressDialog(R.string.operating)
            },
            onFinally = {
                dismissProgressDialog()
            }
        )
    }

    override fun initBinding(): FragmentDeviceSettingsBinding {
        // Inflates the view binding that the base class uses as the fragment's view.
        return FragmentDeviceSettingsBinding.inflate(layoutInflater)
    }

    override fun onResume() {
        super.onResume()
        // A resume that happens before the first load finishes is skipped, leaving initListeners'
        // load as the only one in flight.
        if (!settingsLoaded) return
        runTask(lifecycleScope) {
            loadDeviceSettings()
        }
    }
}
