/*
 * Builds a fixed two-level menu of ZX functions, opened fully expanded, and routes each child
 * click by its name resource either to a sub page or, for locate, straight to a location request.
 * Every onResume refetches settings from DeviceRepository and writes the IMEI and battery into the
 * header. Unbinding asks for confirmation, clears the device data and then finishes the activity.
 */
package com.zenvolix.xintai.module.connect.zxSeries

import android.annotation.SuppressLint
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import app.device4.DeviceRepository
import app.imageloader.ImageLoader
import app.session2.DeviceSettingsCache
import app.util4.Toaster
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentDeviceSettingsBinding
import com.zenvolix.xintai.entity.DeviceFunction
import com.zenvolix.xintai.entity.DeviceFunctionGroup
import com.zenvolix.xintai.module.connect.DeviceFunctionAdapter
import com.zenvolix.xintai.module.connect.fSeries.FSeriesLocationFenceFragment
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager

/**
 * Settings screen of the ZX (s6) series, as the TW series' screen: its functions in expandable
 * groups (alarms, SOS buttons, footprint, location interval, fence, locate now), the device's
 * battery and IMEI from DeviceRepository, and the unbind.
 */
class ZxSeriesDeviceSettingsFragment : CommonVBFragment<FragmentDeviceSettingsBinding>() {

    private lateinit var adapter: DeviceFunctionAdapter
    private lateinit var functionList: List<DeviceFunctionGroup>

    override fun initBinding(): FragmentDeviceSettingsBinding = FragmentDeviceSettingsBinding.inflate(layoutInflater)

    override fun initViews() {
        // The picture and model name come from DeviceSettingsCache; IMEI and battery are filled
        // later by loadSettings.
        ImageLoader.loadUrl(ImageLoader.withFragment(this), DeviceSettingsCache.device?.picturePath).into(viewBinding.deviceFace)
        viewBinding.deviceModel.text = DeviceSettingsCache.deviceNameSixth
        val manager = RecyclerViewExpandableItemManager(null)
        // Child ids are the group id times ten plus the position (for example, 20 and 21 in group
        // 2), but clicks are routed by nameRes, not by id.
        functionList = listOf(
            DeviceFunctionGroup(id = 0, groupNameRes = R.string.notifications_and_reminders,
                children = listOf(DeviceFunction(0, R.string.alarm_settings))),
            DeviceFunctionGroup(id = 1, groupNameRes = R.string.routine_function,
                children = listOf(DeviceFunction(10, R.string.sos_help), DeviceFunction(11, R.string.check_foot_print))),
            DeviceFunctionGroup(id = 2, groupNameRes = R.string.setting,
                children = listOf(DeviceFunction(20, R.string.locate_setting), DeviceFunction(21, R.string.fence_setting))),
            DeviceFunctionGroup(id = 3, groupNameRes = R.string.other,
                children = listOf(DeviceFunction(30, R.string.locate, hasSubMenu = false))),
        )
        adapter = DeviceFunctionAdapter(functionList)
        viewBinding.functionRecyclerView.adapter = manager.createWrappedAdapter(adapter)
        (viewBinding.functionRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        manager.attachRecyclerView(viewBinding.functionRecyclerView)
        // All four groups start expanded, so every function is visible without tapping a group
        // header.
        manager.expandAll()
    }

    override fun onResume() {
        super.onResume()
        // The fetch runs on each resume rather than once, so the battery and IMEI are current
        // again after a sub page pops.
        runTask(lifecycleScope) { loadSettings() }
    }

    @SuppressLint("SetTextI18n")
    private suspend fun loadSettings() {
        // Only the s6SeriesDeviceSettings part of the response is read here.
        val s = DeviceRepository.fetchDeviceSettings().s6SeriesDeviceSettings
        viewBinding.connectState.text = "IMEI:${s.imei}"
        viewBinding.deviceBattery.text = "${s.electric}%"
    }

    override fun initData() {
        viewBinding.collapseAppBarLeftButton.setOnClickListener { supportActivity.onBackPressedSupport() }
        viewBinding.disconnect.setOnClickListener {
            // Data is cleared only after the still_unbind button is confirmed, and the activity
            // finishes only once clearDeviceData has returned.
            showAlertOnFragment(R.string.confirm_disconnect, {
                runTask({
                    DeviceRepository.clearDeviceData()
                    supportActivity.finish()
                }, null, ShowProgressDialogAction(this), DismissProgressDialogAction(this))
            }, yesRes = R.string.still_unbind)
        }
        adapter.onItemClickListener = { group, child ->
            when (functionList[group].children[child].nameRes) {
                R.string.alarm_settings -> start(ZxSeriesAlarmFragment())
                R.string.sos_help -> start(ZxSeriesSosFragment())
                R.string.check_foot_print -> start(S6SeriesFootPrintMapFragment())
                R.string.locate_setting -> start(ZxSeriesLocationFragment())
                R.string.fence_setting -> start(FSeriesLocationFenceFragment())
                // Locate is the one child built with hasSubMenu = false and has no page of its
                // own: it sends requestLocation(false) and reports that the command was sent.
                R.string.locate -> runTask({
                    DeviceRepository.requestLocation(false)
                    Toaster.showText(R.string.command_sent)
                }, null, ShowProgressDialogAction(this), DismissProgressDialogAction(this))
            }
        }
    }
}
