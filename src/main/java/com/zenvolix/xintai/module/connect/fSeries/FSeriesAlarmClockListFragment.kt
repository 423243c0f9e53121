/*
 * Shows the device's alarm list and keeps it in step with the device. On start it fetches the
 * device config, caches the F-series settings and fills the adapter from the cached remind value,
 * popping itself when no settings are cached. Toggling an alarm uploads the whole list as raw
 * strings and then reloads it. Tapping an item opens the detail screen for a result, and an OK
 * result triggers a reload.
 */
package com.zenvolix.xintai.module.connect.fSeries

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.config.DeviceCommandService
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesAlarmListBinding
import com.zenvolix.xintai.entity.FSeriesAlarm
import com.zenvolix.xintai.module.adapter.AlarmClockAdapter
import com.zenvolix.xintai.network.runTask
import app.session2.DeviceSettingsCache
import app.util4.AppLogger

class FSeriesAlarmClockListFragment : CommonVBFragment<FragmentFSeriesAlarmListBinding>() {

    private lateinit var adapter : AlarmClockAdapter

    /**
     * Raw remind value from the cached settings; the adapter's items are parsed from it on every
     * load.
     */
    private var remind: String ?= null

    /**
     * Stays 1000; onFragmentResult reloads only when a result comes back with this code and
     * RESULT_OK.
     */
    private var requestCode = 1000

    override fun initData() {
        getViewBindingAppBar()?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        adapter.setOnItemClickListener { quickAdapter, view, position ->
            openDetail(quickAdapter, view, position)
        }

        // The tapped item is changed in place, then every item in the adapter is sent, not just
        // this one; a null data list yields an empty upload.
        adapter.toggleListener = { alarmClock, enable, itemPosition ->
            alarmClock.enable = enable
            val structs: List<FSeriesAlarm> = (adapter.data ?: ArrayList()) as List<FSeriesAlarm>
            val values: Array<String> = FSeriesAlarm.toRawStringArray(structs.toMutableList())
            uploadAlarms(values)
        }
    }

    override fun initViews() {
        setViewBindingAppBar(getBinding().appBar)
        setTitleRes(R.string.alarm_settings)
        adapter = AlarmClockAdapter()
        getBinding().recyclerView.apply {
            adapter = this@FSeriesAlarmClockListFragment.adapter
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Other request codes and canceled results leave the shown list as it is.
        if (this.requestCode == requestCode && resultCode == Activity.RESULT_OK) {
            runTask(lifecycleScope) {
                loadAlarms()
            }
        }
    }

    private fun openDetail(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        val fragment = FSeriesAlarmClockDetailFragment()
        // The detail screen receives the tapped index together with the full current list.
        fragment.arguments = bundleOf("arg1" to position, "arg2" to this.adapter.data)
        startForResult(fragment, requestCode)
    }

    /**
     * Unlike the first load, this does not pop when the cache is null; the remind value then
     * passed to settingToStructList is null.
     */
    private suspend fun loadAlarms() {
        val settings = DeviceCommandService.fetchAlertAndDeviceConfig()
        DeviceSettingsCache.instance.setFSettings(settings.fSeriesDeviceSettings)
        val cache = DeviceSettingsCache.instance.fSettings
        this.remind = cache?.remind
        adapter.setNewInstance(FSeriesAlarm.settingToStructList(this.remind))
    }

    private fun uploadAlarms(values: Array<String>) {
        AppLogger.logger.log(javaClass.simpleName, "update Clock: $values")
        // The reload inside the task follows setReminders, so if setReminders throws, the list is
        // not refreshed; the other lambdas show and dismiss a progress dialog.
        runTask(this, {
            DeviceCommandService.setReminders(values)
            loadAlarms()
        }, null, {
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }

    override fun initListeners() {
        runTask(lifecycleScope) {
            val settings = DeviceCommandService.fetchAlertAndDeviceConfig()
            DeviceSettingsCache.instance.setFSettings(settings.fSeriesDeviceSettings)
            val cache = DeviceSettingsCache.instance.fSettings
            // Without cached settings there is nothing to list, so the fragment leaves the back
            // stack.
            if (cache != null) {
                this@FSeriesAlarmClockListFragment.remind = cache.remind
                this@FSeriesAlarmClockListFragment.adapter.setNewInstance(FSeriesAlarm.settingToStructList(this@FSeriesAlarmClockListFragment.remind))
            } else {
                pop()
            }
        }
    }

    override fun initBinding(): FragmentFSeriesAlarmListBinding {
        return FragmentFSeriesAlarmListBinding.inflate(layoutInflater)
    }
}
