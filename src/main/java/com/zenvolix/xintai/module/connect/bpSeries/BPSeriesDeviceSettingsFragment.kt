/*
 * Shows the settings screen for a BP-series device: it loads the device picture and name from
 * DeviceSettingsCache, builds a fixed two-group expandable menu, and opens a child fragment for
 * each supported item that is clicked. loadSettings fetches alert and device info through
 * BPSeriesNetWorkService, keeps the alert config in this fragment, stores the device settings in
 * the cache and shows IMEI and battery. The first load runs behind a progress dialog and sets
 * settingsLoaded. Later reloads happen on resume once that flag is set, when the fragment is
 * unhidden, and whenever a child fragment returns a result.
 */
package com.zenvolix.xintai.module.connect.bpSeries

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentDeviceSettingsBpBinding
import com.zenvolix.xintai.entity.AlertConfig
import com.zenvolix.xintai.entity.DeviceFunction
import com.zenvolix.xintai.entity.DeviceFunctionGroup
import com.zenvolix.xintai.module.connect.DeviceFunctionAdapter
import com.zenvolix.xintai.module.connect.fSeries.FSeriesLocationFenceFragment
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import app.imageloader.ImageLoader
import app.session2.DeviceSettingsCache

class BPSeriesDeviceSettingsFragment : CommonVBFragment<FragmentDeviceSettingsBpBinding>() {

    override fun initData() {
        viewBinding.disconnect.setOnClickListener {
            showAlertOnFragment(R.string.confirm_disconnect, {
                // The activity is finished only after disconnectDevice returns, so a failing call
                // leaves the screen open.
                runTask({
                    BPSeriesNetWorkService.disconnectDevice()
                    supportActivity.finish()
                }, null, { showProgressDialog(R.string.operating) }, { dismissProgressDialog() })
            }, yesRes = R.string.still_unbind)
        }
        // adapter and functionList are lateinit and assigned in initViews, so this must run after
        // initViews or it throws. Items whose isSupport is false are ignored.
        adapter.onItemClickListener = { groupPosition, childPosition ->
            val menu = functionList[groupPosition].children[childPosition]
            if (menu.isSupport)
                onFunctionSelected(menu)
        }
    }

    private lateinit var adapter: DeviceFunctionAdapter
    private lateinit var functionList: List<DeviceFunctionGroup>
    /**
     * Becomes true only after the first load succeeds, so onResume does not reload before or in
     * place of the initial load.
     */
    private var settingsLoaded = false
    /**
     * Stays null until loadSettings succeeds, and the alert screen then receives 0 for every
     * switch.
     */
    private var alertConfig: AlertConfig? = null

    override fun initViews() {
        ImageLoader.loadUrl(
            ImageLoader.withFragment(this),
            DeviceSettingsCache.device?.picturePath
        )
            .into(viewBinding.deviceFace)
        viewBinding.deviceModel.text = DeviceSettingsCache.deviceNameEleventh

        functionList = createFunctionList()
        // No saved state is passed, so the expanded state is not restored; expandAll below opens
        // every group instead.
        val expandableItemManager = RecyclerViewExpandableItemManager(null)
        adapter = DeviceFunctionAdapter(functionList)
        val wrappedAdapter = expandableItemManager.createWrappedAdapter(adapter)
        viewBinding.functionRecyclerView.adapter = wrappedAdapter
        (viewBinding.functionRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        expandableItemManager.attachRecyclerView(viewBinding.functionRecyclerView)
        expandableItemManager.expandAll()
    }

    /**
     * Two children share id 1L, but onFunctionSelected routes by nameRes, so the duplicate id does
     * not change which screen opens.
     */
    private fun createFunctionList(): List<DeviceFunctionGroup> {
        return mutableListOf(
            DeviceFunctionGroup(
                0L,
                R.string.notifications_and_reminders,
                listOf(
                    DeviceFunction(
                        0L,
                        R.string.alert_reminder
                    ),
                )
            ),
            DeviceFunctionGroup(
                2L,
                R.string.setting,
                listOf(
                    DeviceFunction(
                        13L,
                        R.string.address_book
                    ),
                    DeviceFunction(
                        1L,
                        R.string.alarm_settings
                    ),
                    DeviceFunction(
                        1L,
                        R.string.down_settings
                    ),
                    DeviceFunction(
                        26L,
                        R.string.fence_setting
                    )
                )
            )
        )
    }

    /**
     * Reloads after any child result, whatever requestCode or resultCode is; errors are passed to
     * an empty handler.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        runTask({
            loadSettings()
        }, { })
    }

    override fun onResume() {
        super.onResume()
        if (settingsLoaded)
            lifecycleScope.runTask {
                loadSettings()
            }
    }


    /**
     * Dispatches on the string resource of the clicked item; an unmatched resource does nothing.
     */
    private fun onFunctionSelected(menu: DeviceFunction) {
        when (menu.nameRes) {
            R.string.alert_reminder -> {
                // The order is heart, tw, spo2, bp under key "arg1", so the receiving fragment
                // must read the indices in the same order.
                val arr = IntArray(4)
                arr[0] = alertConfig?.heartSwitch ?: 0
                arr[1] = alertConfig?.twSwitch ?: 0
                arr[2] = alertConfig?.spo2Switch ?: 0
                arr[3] = alertConfig?.bpSwitch ?: 0
                start(BPSeriesAlertSettingFragment().apply {
                    arguments = bundleOf("arg1" to arr)
                })
            }
            R.string.address_book -> {
                start(BPSeriesContactFragment())
            }
            R.string.alarm_settings -> {
                start(BPSeriesAlarmFragment())
            }
            R.string.down_settings -> {
                start(BPSeriesDownFragment())
            }
            R.string.fence_setting -> {
                start(FSeriesLocationFenceFragment())
            }
            else -> {}
        }
    }

    @SuppressLint("SetTextI18n")
    private suspend fun loadSettings() {
        // Each call replaces alertConfig and the cached bpSettings with the new response.
        val settings = BPSeriesNetWorkService.getAlertAndDeviceInfo()
        alertConfig = settings.alertConfig
        DeviceSettingsCache.bpSettings = settings.bpSeriesDeviceSettings
        // When the response has no device settings, the labels keep their previous text; electric
        // 80 is shown as "80%".
        DeviceSettingsCache.bpSettings?.let { settings ->
            viewBinding.connectState.text = "IMEI:${settings.imei}"
            viewBinding.deviceBattery.text = "${settings.electric}%"
        }
    }

    /**
     * The initial load shows a progress dialog; if loadSettings throws, settingsLoaded stays false
     * and onResume will not reload.
     */
    override fun initListeners() {
        runTask({
            loadSettings()
            settingsLoaded = true

        }, null, onStart = {
            showProgressDialog(R.string.operating)
        }, onFinally = {
            dismissProgressDialog()
        })
    }

    /**
     * A hidden fragment skips the reload; an unhidden one reloads without a progress dialog.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden)
            return
        lifecycleScope.runTask {
            loadSettings()
        }
    }

    override fun initBinding(): FragmentDeviceSettingsBpBinding {
        return FragmentDeviceSettingsBpBinding.inflate(layoutInflater)
    }

}
