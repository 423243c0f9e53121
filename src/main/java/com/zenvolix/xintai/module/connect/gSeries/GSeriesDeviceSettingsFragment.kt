/*
 * Shows the settings screen for a bound G-series device: its connection state, battery level,
 * picture, model name and an expandable list of device functions grouped under four headings.
 * initViews builds the list and adapter, initData wires clicks and LiveData observers that mark
 * each entry as supported from the capabilities GSeriesBleService reports, and initListeners
 * starts the battery listener and loads the user's alert configuration from the server. Tapping an
 * entry either runs a one-shot action after a confirmation dialog or opens a sub-screen, some of
 * which receive values from the loaded alert configuration and trigger a reload when they return
 * RESULT_OK.
 */
package com.zenvolix.xintai.module.connect.gSeries

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import app.imageloader.ImageLoader
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentDeviceSettingsBinding
import com.zenvolix.xintai.entity.AlertConfig
import com.zenvolix.xintai.entity.DeviceFunction
import com.zenvolix.xintai.entity.DeviceFunctionGroup
import com.zenvolix.xintai.entity.ProductType
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.module.connect.CameraActivity
import com.zenvolix.xintai.module.connect.DeviceFunctionAdapter
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.evmero.protocol.model.enums.EFunctionStatus
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode
import app.util4.Toaster
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class GSeriesDeviceSettingsFragment : CommonVBFragment<FragmentDeviceSettingsBinding>() {

    /**
     * Built once in initViews and never replaced; the observers and click handler index into it by
     * fixed group and child positions, so its order is part of the contract with those handlers.
     */
    private lateinit var functionList: List<DeviceFunctionGroup>
    /**
     * Stays null until the first fetchAlertConfig request completes, and also when no user is
     * logged in; sub-screens opened before that receive null or zero defaults.
     */
    private var alertConfig: AlertConfig? = null
    /**
     * Passed to every startForResult call in openMenuItem and checked in onFragmentResult, so all
     * three result-returning sub-screens share this one code.
     */
    private val resultRequestCode = 444

    /**
     * Created in initViews; initData reads it and functionList, both lateinit, so initViews must
     * run before initData or the property access throws.
     */
    private lateinit var adapter: DeviceFunctionAdapter

    @SuppressLint("SetTextI18n")
    override fun initData() {
        viewBinding.collapseAppBarLeftButton.setOnClickListener {
            // Back navigation is delegated to the hosting activity rather than popping this
            // fragment directly.
            supportActivity.onBackPressed()
        }

        viewBinding.disconnect.setOnClickListener {
            this@GSeriesDeviceSettingsFragment.showAlertOnFragment(
                R.string.sure_to_unbind_device,
                confirm = {
                    if (DeviceSettingsCache.isGSeriesBound()) {
                        // The stored MAC is passed only when a G-series device is recorded as
                        // bound; otherwise unbindDevice receives null.
                        unbindDevice(DeviceSettingsCache.deviceMac)
                    } else {
                        unbindDevice(null)
                    }
                })
        }

        BaseService.dataStatus.observe(this@GSeriesDeviceSettingsFragment) {
            // Shows the observed value with a percent sign, so an emitted 80 displays as "80%".
            viewBinding.deviceBattery.text = "$it%"
        }

        // Each emission overwrites the isSupport flags by position; entries set to true are
        // supported regardless of the device, and the others follow whether the reported status
        // equals SUPPORT. For example, functionList[1].children[2] is the screen-on-timeout entry
        // (id 5) and is enabled only when data.screenOnDuration is SUPPORT.
        GSeriesBleService.functionListData.observe(this@GSeriesDeviceSettingsFragment) { data ->
            functionList[0].children[0].isSupport = true //alert reminder
            functionList[0].children[1].isSupport = true //alarm
            functionList[0].children[2].isSupport = true //message


            functionList[1].children[0].isSupport = true //switch
            functionList[1].children[1].isSupport =
                data.nightWristTurn == EFunctionStatus.SUPPORT // night wrist turn
            functionList[1].children[2].isSupport =
                data.screenOnDuration == EFunctionStatus.SUPPORT // screen time out
            functionList[1].children[3].isSupport =
                data.lowPower == EFunctionStatus.SUPPORT // low power
            functionList[1].children[4].isSupport = true // photo
            functionList[1].children[5].isSupport =
                data.screenStyle == EFunctionStatus.SUPPORT // watch face

            functionList[2].children[0].isSupport = true // heart rate
            functionList[2].children[1].isSupport =
                data.sedentary == EFunctionStatus.SUPPORT // sedentary menu

            functionList[2].children[2].isSupport =
                true  //bp private mode

            // These two settings entries are marked unsupported no matter what the device reports.
            functionList[2].children[3].isSupport = false // blood pressure alert
            functionList[2].children[4].isSupport = false //brilevio

            functionList[3].children[0].isSupport = true // language
            functionList[3].children[1].isSupport = data.weather == EFunctionStatus.SUPPORT // weather
            functionList[3].children[2].isSupport = true // password
            // Position [3][3] is the find_device entry built with id 17.
            functionList[3].children[3].isSupport = data.findPhone == EFunctionStatus.SUPPORT
            functionList[3].children[4].isSupport = true // update
            functionList[3].children[5].isSupport = true // clear
        }

        // Entries built with hasSubMenu = false (reset password, firmware update, clear data) run
        // an action here; every other entry is passed to openMenuItem to open a screen.
        adapter.onItemClickListener = { group: Int, child: Int ->
            val item = functionList[group].children[child]
            if (!item.hasSubMenu) {
                when (item.nameRes) {
                    R.string.firmware_update -> {
                        // Only shows a fixed message; no request is made to the device or the
                        // server.
                        Toaster.showMessage("\u5df2\u662f\u6700\u65b0\u56fa\u4ef6")
                    }
                    R.string.clear_data -> {
                        // The device call is made only after the user confirms the warning dialog.
                        this@GSeriesDeviceSettingsFragment.showAlertOnFragment(
                            R.string.clear_device_data_warning,
                            confirm = {
                                GSeriesBleService.cancelOperation()
                            })
                    }
                    R.string.reset_password -> {
                        this@GSeriesDeviceSettingsFragment.showAlertOnFragment(
                            R.string.sure_to_reset_pw,
                            {
                                // Sends a fixed password to the watch, and only after the user
                                // confirms the dialog.
                                GSeriesBleService.setPassword(password = "0000")
                            })
                    }
                }

            } else {
                openMenuItem(item)
            }
        }
    }

    override fun initListeners() {

        // The battery listener is registered only when the cache reports the feature available;
        // the battery observer in initData still shows whatever dataStatus holds.
        if (DeviceSettingsCache.isFeatureAvailable()) {
            GSeriesBleService.setBatteryListener()
        }

        // Loads the alert configuration each time listeners are set up, so it is ready before the
        // alert sub-screens are opened.
        fetchAlertConfig()

    }

    override fun initViews() {
        // Without a bound G-series device the screen shows a reconnect message and closes its
        // activity, returning before the list is built or the lateinit fields are set.
        if (!DeviceSettingsCache.isGSeriesBound()) {
            Toaster.showText(R.string.reconnect_required)
            supportActivity.finish()
            return
        }

        // 139 is the connected state reported by BaseService
        viewBinding.connectState.setText(
            if (BaseService.connectionStatus.value == 139) {
                R.string.connected
            } else {
                R.string.not_connected
            }
        )

        // A null picturePath is passed straight to the image loader when no device is cached.
        ImageLoader.loadUrl(ImageLoader.withFragment(this), DeviceSettingsCache.device?.picturePath)
            .into(viewBinding.deviceFace)

        viewBinding.deviceModel.text = DeviceSettingsCache.deviceName
        // Must be assigned before the adapter is created, because the adapter receives this same
        // list instance and the click handler and observers mutate it.
        functionList = buildFunctionList()
        // Constructed with no saved state, so groups start from the default state and are then all
        // expanded below.
        val expMgr = RecyclerViewExpandableItemManager(null)
        adapter = DeviceFunctionAdapter(functionList)
        // The RecyclerView receives the expandable wrapper rather than DeviceFunctionAdapter
        // itself.
        viewBinding.functionRecyclerView.adapter = expMgr.createWrappedAdapter(adapter)
        (viewBinding.functionRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        // The manager is attached after the wrapped adapter is set on the RecyclerView.
        expMgr.attachRecyclerView(viewBinding.functionRecyclerView)

        expMgr.expandAll()
    }

    /**
     * Any sub-screen that finishes with RESULT_OK under resultRequestCode may have changed the
     * server-side alert settings, so the configuration is fetched again; other codes or results
     * are ignored.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)

        if (requestCode == resultRequestCode && resultCode == RESULT_OK) {
            fetchAlertConfig()
        }
    }


    /**
     * Group ids run 0–3 and child ids run 0–19 across all groups in the order shown; the
     * hard-coded indices in initData depend on this order, so inserting or moving an entry shifts
     * every later position.
     */
    private fun buildFunctionList(): MutableList<DeviceFunctionGroup> {
        return mutableListOf(
            DeviceFunctionGroup(
                id = 0,
                groupNameRes = R.string.notifications_and_reminders,
                children = listOf(
                    DeviceFunction(
                        id = 0, nameRes = R.string.alert_reminder
                    ),
                    DeviceFunction(
                        id = 1,
                        nameRes = R.string.alarm_settings,
                    ),

                    DeviceFunction(
                        id = 2,
                        nameRes = R.string.message_notification
                    ),
                )
            ),
            DeviceFunctionGroup(
                id = 1,
                groupNameRes = R.string.routine_function,
                children = listOf(
                    DeviceFunction(
                        id = 3, nameRes = R.string.switch_setting,
                    ),
                    DeviceFunction(
                        id = 4, nameRes = R.string.raise_wrist_to_turn_on
                    ),
                    DeviceFunction(
                        id = 5, nameRes = R.string.screen_on_timeout
                    ),
                    DeviceFunction(
                        id = 6, nameRes = R.string.low_power_mode
                    ),
                    DeviceFunction(
                        id = 7,
                        nameRes = R.string.take_photo,
                    ),
                    DeviceFunction(
                        id = 8,
                        nameRes = R.string.set_watch_face,
                    ),

                    )
            ),
            DeviceFunctionGroup(
                id = 2,
                groupNameRes = R.string.setting,
                children = listOf(
                    DeviceFunction(
                        id = 9, nameRes = R.string.heart_rate_menu
                    ),
                    DeviceFunction(
                        id = 10, nameRes = R.string.sedentary_remind_setting
                    ),
                    DeviceFunction(
                        id = 11, nameRes = R.string.bp_private_mode
                    ),
                    DeviceFunction(
                        id = 12, nameRes = R.string.blood_pressure_alert_setting
                    ),
                    DeviceFunction(
                        id = 13,
                        nameRes = R.string.brilevio_and_interval
                    ),

                )
            ),
            DeviceFunctionGroup(
                id = 3,
                groupNameRes = R.string.other,
                children = listOf(

                    DeviceFunction(
                        id = 14,
                        nameRes = R.string.language_setting,
                    ),

                    DeviceFunction(
                        id = 15,
                        nameRes = R.string.set_weather_forecasts,
                    ),
                    DeviceFunction(
                        id = 16, nameRes = R.string.reset_password, hasSubMenu = false
                    ),

                    DeviceFunction(
                        id = 17, nameRes = R.string.find_device
                    ),
                    DeviceFunction(
                        nameRes = R.string.firmware_update,
                        id = 18,
                        hasSubMenu = false,
                    ),
                    DeviceFunction(
                        nameRes = R.string.clear_data, hasSubMenu = false,
                        id = 19
                    )


                )
            )
        )
    }


    @OptIn(ExperimentalStdlibApi::class)
    private fun fetchAlertConfig() {
        // With no logged-in user the request is skipped and alertConfig keeps its previous value.
        val user = UserSession.user ?: return
        // The task is tied to the fragment's lifecycle scope, so it is cancelled when the
        // fragment's lifecycle ends.
        runTask(lifecycleScope) {
            // Queries the config by user id and parses the response data into AlertConfig; with
            // REQUEST_NETWORK_FAILED_READ_CACHE, a cached response is used if the network request
            // fails.
            alertConfig = getRequest(
                "/user/config/query",
                hashMapOf("uid" to user.uid),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            )
                .toParser(ResultBodyDataParser<AlertConfig>(typeOf<AlertConfig>().javaType))
                .await()
        }
    }

    /**
     * Branches return a fragment to push with start, or null when the branch has already navigated
     * (startForResult or the camera activity), only showed a toast, or matched no known entry.
     */
    private fun openMenuItem(menu: DeviceFunction) {
        val fragment = when (menu.nameRes) {
            R.string.sedentary_remind_setting -> {
                GSeriesLongSeatSettingFragment()
            }
            R.string.blood_pressure_alert_setting -> {
                startForResult(GSeriesBPAlertSettingFragment().apply {
                    // Passes the current sbpMax, which is null when the configuration has not
                    // loaded.
                    arguments = bundleOf("arg1" to alertConfig?.sbpMax)
                }, resultRequestCode)
                null
            }
            R.string.heart_rate_menu -> {
                GSeriesHighHeartRateSettingFragment()
            }
            R.string.message_notification -> {
                GSeriesSocialSettingFragment()
            }
            R.string.alert_reminder -> {
                startForResult(GSeriesAlertSettingFragment().apply {
                    // Order matters to the receiving screen: heart, tw, spo2, bp, fence switches,
                    // each defaulting to 0 when the config or the field is null.
                    arguments = bundleOf(
                        "arg1" to intArrayOf(
                            alertConfig?.heartSwitch ?: 0,
                            alertConfig?.twSwitch ?: 0,
                            alertConfig?.spo2Switch ?: 0,
                            alertConfig?.bpSwitch ?: 0,
                            alertConfig?.fenceSwitch ?: 0,
                        )
                    )
                }, resultRequestCode)
                null
            }
            R.string.switch_setting -> {
                GSeriesCustomSettingsFragment()
            }
            R.string.raise_wrist_to_turn_on -> {
                GSeriesNightTurnWristSettingFragment()
            }
            R.string.screen_on_timeout -> {
                GSeriesScreenTimeOutFragment()
            }
            R.string.set_weather_forecasts -> {
                GSeriesWeatherSettingFragment()
            }
            R.string.language_setting -> {
                GSeriesLanguageSettingFragment()
            }
            R.string.low_power_mode -> {
                GSeriesLowPowerFragment()
            }
            R.string.bp_private_mode -> {
                GSeriesPrivateBpModeFragment()
            }
            R.string.brilevio_and_interval -> {
                startForResult(GSeriesBrilevioAlertSettingFragment().apply {
                    // Passes spo2Min, or null before the configuration loads.
                    arguments = bundleOf("arg1" to alertConfig?.spo2Min)
                }, resultRequestCode)
                null
            }

            R.string.find_device -> {
                Toaster.showText(R.string.stay_tune_for_new_function)
                null
            }
            R.string.alarm_settings -> {
                val data = GSeriesBleService.functionListData.value
                // The first screen opens when the reported alarm capability is UNSUPPORT or
                // UNKONW; any other value, including SUPPORT, or no reported data at all, opens
                // the list screen.
                if (data?.alarm == EFunctionStatus.UNSUPPORT || GSeriesBleService.functionListData.value?.alarm == EFunctionStatus.UNKONW) {
                    GSeriesAlarmSettingFragment()
                } else {
                    GSeriesAlarm2ListFragment()
                }
            }

            R.string.take_photo -> {
                // Opens a separate activity for the G-series camera, so nothing is pushed in this
                // fragment stack.
                CameraActivity.start(supportActivity, ProductType.GSeries)
                null
            }

            R.string.set_watch_face -> {
                Toaster.showText(R.string.stay_tune_for_new_function)
                null
            }

            else -> null
        }
        fragment?.let {
            start(it)
        }
    }


    override fun initBinding(): FragmentDeviceSettingsBinding {
        // Inflated without a parent; CommonVBFragment uses this binding as the fragment's view.
        return FragmentDeviceSettingsBinding.inflate(layoutInflater)
    }

    private fun unbindDevice(address: String?) {

        // The second lambda shows the progress dialog when the task starts and the last one
        // dismisses it when it ends.
        runTask(this, {
            // Unbinding runs first; if it throws, the shutdown command and finishing the activity
            // in this block are skipped.
            DeviceSettingsCache.unbind(address)
            // The watch is told to shut down only after the unbind step has returned.
            GSeriesBleService.sendShutdown()
            // Closing the activity ends this screen and every sub-screen on its stack.
            supportActivity.finish()

        }, null, {
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })

    }

}
