/*
 * Shows the settings screen for a Yak-series device: header info, battery level and an expandable
 * list of device functions with two on-device switches. initViews builds functionList and an
 * adapter that reads from that same list, so toggle changes written into the list show up once the
 * adapter is notified. initData wires the click and toggle callbacks, and initListeners reads the
 * current switch states over the Bluetooth service and loads the alert config from the server.
 * Each toggle writes to the device, then reads the value back and resyncs the row if the device
 * disagrees. alertConfig, loaded asynchronously, supplies arguments to the alert sub-screens and
 * is reloaded on a matching fragment result.
 */
package com.zenvolix.xintai.module.connect.yakSeries

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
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
import app.imageloader.ImageLoader
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.delay
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.AppLogger as LogUtils
import app.util4.Toaster

class YakSeriesDeviceSettingsFragment : CommonVBFragment<FragmentDeviceSettingsBinding>() {
    /**
     * Set in initViews together with functionList, so every caller of adapter or functionList
     * depends on initViews having built them first.
     */
    private lateinit var adapter: DeviceFunctionAdapter
    /**
     * Stays null until fetchUserConfig completes, so sub-screens opened earlier get null values or
     * 0 switch flags.
     */
    private var alertConfig: AlertConfig? = null
    /**
     * Compared against the incoming request code in onFragmentResult to decide whether to reload
     * the alert config.
     */
    private val requestCode = 444
    private lateinit var functionList: List<DeviceFunctionGroup>
    override fun initViews() {
        // Without a bound device the screen cannot work, so it shows a toast, closes the host
        // activity and returns before any view is filled.
        if (!DeviceSettingsCache.isYakBound()) {
            Toaster.showText(R.string.reconnect_required)
            supportActivity.finish()
            return
        }
        viewBinding.connectState.setText(
            // 139 is the connected state reported by the service
            if (BaseService.connectionStatus.value == 139) {
                R.string.connected
            } else {
                R.string.not_connected
            }
        )
        ImageLoader.load(ImageLoader.with(this), DeviceSettingsCache.device?.picturePath).into(viewBinding.deviceFace)
        viewBinding.deviceModel.text = DeviceSettingsCache.deviceNameFourteenth
        viewBinding.deviceExtraInfo.text = DeviceSettingsCache.deviceMacFourth
        // One group with eight children; the click handler dispatches on nameRes, not on the
        // numeric ids, so a branch only runs when its string resource appears in this list.
        functionList = mutableListOf(
            DeviceFunctionGroup(
                0,
                R.string.setting,
                listOf(
                    DeviceFunction(0, R.string.alarm_settings),
                    DeviceFunction(1, R.string.message_notification),
                    DeviceFunction(2, R.string.raise_wrist_to_turn_on, hasSubMenu = false, hasToggle = true),
                    DeviceFunction(3, R.string.not_disturb_mode_setting, hasSubMenu = false, hasToggle = true),
                    DeviceFunction(4, R.string.find_device, hasSubMenu = false),
                    DeviceFunction(5, R.string.shake_to_take_photo,),
                    DeviceFunction(6, R.string.sedentary_remind,),
                    DeviceFunction(7, R.string.factory_reset, hasSubMenu = false)
                )
            )

        )
        // The expandable manager wraps the adapter; expandAll opens the single group so its
        // children are visible without a tap.
        val manager = RecyclerViewExpandableItemManager(null)
        adapter = DeviceFunctionAdapter(functionList)
        viewBinding.functionRecyclerView.adapter = manager.createWrappedAdapter(adapter)
        (viewBinding.functionRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        manager.attachRecyclerView(viewBinding.functionRecyclerView)
        manager.expandAll()
    }

    override fun initData() {
        viewBinding.collapseAppBarLeftButton.setOnClickListener {
            supportActivity.onBackPressed()
        }
        viewBinding.disconnect.setOnClickListener {
            showAlertOnFragment(R.string.sure_to_unbind_device, {
                unbindDevice(if (DeviceSettingsCache.isYakBound()) DeviceSettingsCache.deviceMacFourth else null)
            })
        }
        // Observed with this fragment as lifecycle owner, so updates stop with the fragment; a
        // value of 80 is shown as "80%".
        BaseService.dataStatus.observe(this@YakSeriesDeviceSettingsFragment) {
            viewBinding.deviceBattery.text = "$it%"
        }
        // Positions map to the tapped DeviceFunction through functionList, whose group and child
        // order must match what the adapter displays.
        adapter.onItemClickListener = { groupPosition, childPosition ->
            when (functionList[groupPosition].children[childPosition].nameRes) {
                R.string.hr_alert_setting -> {
                    val fragment = YakSeriesHrAlertSettingFragment::class.java.newInstance()
                    // arg1 carries the maximum and arg2 the minimum; both are null while
                    // alertConfig has not loaded.
                    fragment.arguments = bundleOf(
                        "arg1" to alertConfig?.heartMax,
                        "arg2" to alertConfig?.heartMin
                    )
                    start(fragment)
                }
                R.string.brilevio_alert_setting -> {
                    val fragment = YakSeriesSpo2SettingFragment::class.java.newInstance()
                    fragment.arguments = bundleOf("arg1" to alertConfig?.spo2Min)
                    start(fragment)
                }
                R.string.bp_alert_setting -> {
                    val fragment = YakSeriesBpAlertSettingFragment::class.java.newInstance()
                    fragment.arguments = bundleOf("arg1" to alertConfig?.sbpMax)
                    start(fragment)
                }
                R.string.temperature_alert_setting -> {
                    val fragment = YakSeriesTempAlertSettingFragment::class.java.newInstance()
                    fragment.arguments = bundleOf(
                        "arg1" to alertConfig?.twMax,
                        "arg2" to alertConfig?.twMin
                    )
                    start(fragment)
                }
                R.string.factory_reset -> {
                    // The success toast follows the reset call immediately; no reply from the
                    // device is awaited.
                    showAlertOnFragment(R.string.confirm_factory_rest, {
                        YakSeriesBleService.getBluetoothService()?.recyclerYakDevice()
                        Toaster.showText(R.string.operate_success)
                    })
                }
                R.string.alarm_settings -> {
                    start(YakSeriesAlarmListFragment())
                }
                R.string.alert_setting -> {
                    val fragment = YakSeriesAlertSettingFragment::class.java.newInstance()
                    // The switch flags are passed in a fixed order (heart, tw, spo2, bp, fence),
                    // with 0 standing in for any value missing from alertConfig.
                    fragment.arguments = bundleOf(
                        "arg1" to intArrayOf(
                            alertConfig?.heartSwitch ?: 0,
                            alertConfig?.twSwitch ?: 0,
                            alertConfig?.spo2Switch ?: 0,
                            alertConfig?.bpSwitch ?: 0, alertConfig?.fenceSwitch ?: 0
                        )
                    )
                    start(fragment)
                }
                R.string.message_notification -> {
                    start(YakSeriesMessageNotificationFragment())
                }
                R.string.sedentary_remind -> {
                    start(YakSeriesSedentaryRemindFragment())
                }
                R.string.set_weather_forecasts -> {
                    // The result is only written to the log; nothing on screen changes.
                    YakSeriesBleService.getBluetoothService()?.readSleepHistoryData(38) {
                        LogUtils.log(javaClass.simpleName, it.toString())
                    }
                }
                R.string.shake_to_take_photo -> CameraActivity.start(supportActivity, ProductType.YAKSeries)
                R.string.find_device -> {
                    YakSeriesBleService.getBluetoothService()?.findWatch()
                }

                else -> {
                }
            }
        }
        // check is the new switch position chosen by the user; each branch sends it to the device
        // and then verifies it.
        adapter.onToggleListener = { function, check ->
            when (function.nameRes) {
                R.string.raise_wrist_to_turn_on -> {
                    runTask(lifecycleScope) {
                        YakSeriesBleService.getBluetoothService()?.setSwitchLight(check, 5)
                        // Keeps a gap between the write and the read-back so that the read follows
                        // the write in time.
                        delay(300)
                        // Suspends until the service callback resumes with the device value, or
                        // resumes with null right away when no service exists; if the callback
                        // never fires, the coroutine stays suspended.
                        val v = suspendCoroutine<Boolean?> { continuation ->
                            YakSeriesBleService.getBluetoothService()?.let {
                                it.readSwitchLight {
                                    continuation.resume(it)
                                }
                            } ?: let {
                                continuation.resume(null)
                            }
                        }
                        // Example: the user switches on (check true) but the device reports false,
                        // so setLightStatus(false) turns the row off again; a null read leaves the
                        // row as the user set it.
                        if (v != check) {
                            if (v != null)
                                setLightStatus(v)
                        }

                    }
                }
                R.string.not_disturb_mode_setting -> {
                    runTask(lifecycleScope) {
                        YakSeriesBleService.getBluetoothService()?.setNoDisturb(check)
                        delay(300)
                        val v = suspendCoroutine<Boolean?> { continuation ->
                            YakSeriesBleService.getBluetoothService()?.let {
                                it.readNoDisturb {
                                    continuation.resume(it)
                                }
                            } ?: let {
                                continuation.resume(null)
                            }
                        }
                        // Same resync as the light switch: only a non-null value that differs from
                        // check is written back into the row.
                        if (v != check) {

                            if (v != null)
                                setNoDisturbStatus(v)
                        }
                    }
                }
                else -> {

                }
            }
        }
    }

    override fun initListeners() {
        // Device reads happen only when the feature is available; the config fetch below runs
        // either way.
        if (DeviceSettingsCache.isFeatureAvailable()) {
            YakSeriesBleService.getBluetoothService()?.readYakDeviceBattery()
            YakSeriesBleService.getBluetoothService()?.readSwitchLight {
                setLightStatus(it)
            }
            YakSeriesBleService.getBluetoothService()?.readNoDisturb {
                setNoDisturbStatus(it)
            }
        }
        fetchUserConfig()
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun fetchUserConfig() {
        // With no signed-in user no request is made and alertConfig stays as it was.
        val user = UserSession.user ?: return
        runTask(lifecycleScope) {
            // Queries the config for this uid, going to the network first and falling back to the
            // cached response if the request fails; the body is parsed into AlertConfig through a
            // reflected type, which is why the opt-in is needed.
            val config = getRequest(
                "/user/config/query",
                hashMapOf("uid" to user.uid),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<AlertConfig>(typeOf<AlertConfig>().javaType)).await()
            this@YakSeriesDeviceSettingsFragment.alertConfig = config
        }
    }

    private fun setLightStatus(check: Boolean) {
        // The toggle state is stored on the shared list item so the adapter renders it on rebind.
        functionList[0].children.find {
            it.nameRes == R.string.raise_wrist_to_turn_on
        }?.toggleState = check
        // Uses the fixed position 3 rather than one computed from the match, so reordering the
        // children requires updating this number.
        adapter.notifyItemChanged(3)
    }

    private fun setNoDisturbStatus(check: Boolean) {
        functionList[0].children.find {
            it.nameRes == R.string.not_disturb_mode_setting
        }?.toggleState = check
        // Fixed position 4, tied to the current child order like the light switch's position.
        adapter.notifyItemChanged(4)
    }


    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Only the request code 444 together with RESULT_OK triggers a reload; other results are
        // left to the superclass.
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                fetchUserConfig()
            }
        }
    }

    /**
     * mac is null when the device is no longer bound; unbinding runs first, and if it throws,
     * stopping the service and finishing the activity are skipped, while the progress dialog is
     * dismissed in onFinally in either case.
     */
    private fun unbindDevice(mac: String?) {
        runTask(this, {
            DeviceSettingsCache.unbindDeviceSuspend(mac)
            YakSeriesBleService.stopService()
            supportActivity.finish()
        }, null, onStart = {
            showProgressDialog(R.string.operating)
        }, onFinally = { dismissProgressDialog() })
    }

    /**
     * Inflates the screen's view binding from the fragment's layout inflater.
     */
    override fun initBinding(): FragmentDeviceSettingsBinding = FragmentDeviceSettingsBinding.inflate(layoutInflater)
}
