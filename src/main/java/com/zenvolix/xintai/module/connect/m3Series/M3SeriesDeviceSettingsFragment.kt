/*
 * Shows a device settings screen with the device picture, name, IMEI and battery level, plus a
 * grouped list of functions that open sub-screens. initViews builds the fixed groups and assigns
 * the adapter, and initData reads that adapter, so it relies on initViews running first.
 * loadDeviceSettings runs first in doExtra, between showing and dismissing a progress dialog. It
 * runs again on resume, when a fragment result arrives and when the fragment is shown again. The
 * loaded alertConfig feeds the alert screen's arguments. Disconnecting asks for confirmation, then
 * runs unbindTask.
 */
package com.zenvolix.xintai.module.connect.m3Series

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import app.device.settings.DeviceSettingsRepository
import app.imageloader.ImageLoader
import app.session2.DeviceSettingsCache
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentDeviceSettingsNewBinding
import com.zenvolix.xintai.entity.AlertConfig
import com.zenvolix.xintai.entity.DeviceFunction
import com.zenvolix.xintai.entity.DeviceFunctionGroup
import com.zenvolix.xintai.module.connect.bpSeries.BPSeriesAlarmFragment
import com.zenvolix.xintai.module.connect.bpSeries.BPSeriesContactFragment
import com.zenvolix.xintai.module.connect.bpSeries.BPSeriesDownFragment
import com.zenvolix.xintai.module.connect.fSeries.FSeriesLocationFenceFragment
import com.zenvolix.xintai.module.connect.m3Series.adapter.DeviceFunctionGroupAdapter
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showAlertOnFragment

class M3SeriesDeviceSettingsFragment : CommonVBFragment<FragmentDeviceSettingsNewBinding>() {
    /**
     * Indexed by the adapter's group position, then child position, in childClickListener; it
     * holds the same groups handed to the adapter.
     */
    lateinit var functionList: List<DeviceFunctionGroup>

    /**
     * Becomes true only after the first load in doExtra returns, so onResume skips reloading until
     * then instead of repeating that initial request.
     */
    private var settingsLoaded: Boolean = false

    private lateinit var adapter: DeviceFunctionGroupAdapter
    /**
     * Null until a load finishes; openFunction then falls back to 0 for every alert switch.
     */
    private var alertConfig: AlertConfig? = null

    override fun initBinding() = FragmentDeviceSettingsNewBinding.inflate(layoutInflater)

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        binding.disconnect.setOnClickListener {
            showAlertOnFragment(
                messageRes = R.string.confirm_disconnect,
                confirm = disconnectAction(),
                yesRes = R.string.still_unbind,
            )
        }
        // Taps on functions whose isSupport is false are ignored.
        adapter.childClickListener = { groupPosition, childPosition ->
            val function = functionList[groupPosition].children[childPosition]
            if (function.isSupport) {
                openFunction(function)
            }
        }
    }

    /**
     * Returns the action instead of running it, so unbindTask starts only when the dialog is
     * confirmed.
     */
    private fun disconnectAction(): () -> Unit {
        return {
            runTask({
                unbindTask()
            })
        }
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.device_setting)
        ImageLoader.loadUrl(
            ImageLoader.withFragment(this@M3SeriesDeviceSettingsFragment),
            DeviceSettingsCache.device?.picturePath
        ).into(
            binding.deviceFace
        )
        binding.deviceModel.text = DeviceSettingsCache.deviceNameFifth
        functionList = createFunctionGroups()
        adapter = DeviceFunctionGroupAdapter()
        binding.functionRecyclerView.adapter = adapter
        // The adapter gets a mutable copy of functionList; the cast below throws if the item
        // animator is not a SimpleItemAnimator.
        adapter.setNewInstance(functionList.toMutableList())
        (binding.functionRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
    }

    override fun doExtra() {
        runTask({
            loadDeviceSettings()
            settingsLoaded = true
        }, null, {
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }

    private fun createFunctionGroups() = mutableListOf(
        DeviceFunctionGroup(
            0,
            R.string.notifications_and_reminders,
            children = listOf(
                DeviceFunction(0, R.string.alert_reminder),
            )
        ),
        DeviceFunctionGroup(
            id = 2,
            R.string.setting,
            children = listOf(
                DeviceFunction(13, R.string.address_book),
                DeviceFunction(1, R.string.alarm_settings),
                DeviceFunction(1, R.string.down_settings),
                DeviceFunction(
                    26,
                    R.string.fence_setting
                ),
            )
        )
    )

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Reloads after a child screen returns a result, so changes made there show up here.
        runTask({
            loadDeviceSettings()
        }, {})
    }

    override fun onResume() {
        super.onResume()
        if (settingsLoaded) {
            runTask(lifecycleScope) {
                loadDeviceSettings()
            }
        }
    }

    private fun openFunction(menu: DeviceFunction) {
        // Dispatch is by nameRes, not by the function's id, so each label maps to one screen.
        when (menu.nameRes) {
            R.string.address_book -> start(
                BPSeriesContactFragment()
            )
            R.string.alarm_settings -> start(
                BPSeriesAlarmFragment()
            )
            R.string.alert_reminder -> {
                start(
                    M3SeriesAlertSettingFragment().apply {
                        // The array order is heart, tw, spo2, bp, fence switch; with no config
                        // loaded it is [0, 0, 0, 0, 0].
                        arguments = bundleOf(
                            "arg1" to intArrayOf(
                                alertConfig?.heartSwitch ?: 0,
                                alertConfig?.twSwitch ?: 0,
                                alertConfig?.spo2Switch ?: 0,
                                alertConfig?.bpSwitch ?: 0,
                                alertConfig?.fenceSwitch ?: 0,
                            )
                        )
                    }
                )
            }
            R.string.down_settings -> start(
                BPSeriesDownFragment()
            )
            R.string.locate_setting -> start(
                M3SeriesUploadLocationSettingFragment()
            )
            R.string.fence_setting -> start(
                FSeriesLocationFenceFragment()
            )
        }
    }

    /**
     * Fetches alert settings, keeps alertConfig and caches the device settings, then reads them
     * back from DeviceSettingsCache to show IMEI and battery, e.g. electric 85 shows "85%"; if the
     * cache holds no settings the labels keep their old text.
     */
    @SuppressLint("SetTextI18n")
    private suspend fun loadDeviceSettings() {
        DeviceSettingsRepository.fetchAlertSettings().let {
            alertConfig = it.alertConfig
            DeviceSettingsCache.setM3Settings(it.m3SeriesDeviceSettings)
            DeviceSettingsCache.m3Settings?.let {
                binding.connectState.text = "IMEI:" + it.imei
                binding.deviceBattery.text = it.electric.toString() + "%"
            }
        }
    }

    /**
     * Only becoming visible triggers a reload; hiding does nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            return
        }
        // 界面变成前台，重新刷新一下
        runTask(lifecycleScope) {
            loadDeviceSettings()
        }
    }
}
