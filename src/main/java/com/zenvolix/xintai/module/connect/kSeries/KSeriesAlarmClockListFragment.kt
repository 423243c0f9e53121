/*
 * Shows the K-series device's alarms as a list and lets the user open one alarm in a detail screen
 * or switch it on and off. initListeners fetches the alert settings from the device into
 * DeviceSettingsCache and fills the adapter. When the detail screen returns RESULT_OK under the
 * list's request code, the same fetch runs again. A toggle sends the whole list back to the device
 * and then re-reads the settings, so the list shows what the device stored.
 */
package com.zenvolix.xintai.module.connect.kSeries

import android.app.Activity.RESULT_OK
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesAlarmListBinding
import com.zenvolix.xintai.entity.FSeriesAlarm
import com.zenvolix.xintai.module.adapter.AlarmClockAdapter
import com.zenvolix.xintai.network.runTask
import app.device2.DeviceCommands
import app.session2.DeviceSettingsCache
import app.util4.AppLogger

class KSeriesAlarmClockListFragment :
    CommonVBFragment<FragmentFSeriesAlarmListBinding>() {

    /**
     * Raw remind string from the last fetched settings; FSeriesAlarm.settingToStructList turns it
     * into the adapter's items.
     */
    private var remind: String? = null
    private lateinit var alarmAdapter: AlarmClockAdapter

    /**
     * Only results carrying this code together with RESULT_OK cause a reload.
     */
    private var resultRequestCode = 1000

    override fun initBinding(): FragmentFSeriesAlarmListBinding {
        return FragmentFSeriesAlarmListBinding.inflate(layoutInflater)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (requestCode == resultRequestCode && resultCode == RESULT_OK) {
            lifecycleScope.runTask {
                loadAlarmSettings()
            }
        }

    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        titleRes = R.string.alarm_settings
        alarmAdapter = AlarmClockAdapter()
        binding.recyclerView.adapter = alarmAdapter
    }

    override fun initListeners() {
        lifecycleScope.runTask {
            // refresh data
            DeviceSettingsCache.instance.kSettings =
                DeviceCommands.instance.fetchAlertSettings().kSeriesDeviceSettings
            val settings = DeviceSettingsCache.instance.kSettings
            // With no K-series settings returned, the fragment pops itself instead of showing an
            // empty list.
            if (settings != null) {
                remind = settings.remind
                alarmAdapter.setNewInstance(FSeriesAlarm.settingToStructList(remind))
            } else {
                pop()
            }
        }
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        alarmAdapter.setOnItemClickListener { adapter, view, position ->
            startForResult(
                KSeriesAlarmClockDetailFragment().apply {
                    // The detail screen gets the tapped position together with the full alarm
                    // list.
                    arguments = bundleOf(
                        "arg1" to position,
                        "arg2" to alarmAdapter.data,
                    )
                }, resultRequestCode
            )
        }
        // The flag is set on the adapter's own item first, so the array built from
        // alarmAdapter.data already includes the change.
        alarmAdapter.toggleListener = { alarm, enable, pos ->
            alarm.enable = enable
            uploadAlarms(FSeriesAlarm.toRawStringArray(alarmAdapter.data))
        }

    }

    private suspend fun loadAlarmSettings() {
        DeviceSettingsCache.instance.kSettings =
            DeviceCommands.instance.fetchAlertSettings().kSeriesDeviceSettings
        // Unlike initListeners, null settings do not pop the fragment; a null remind is passed
        // straight to settingToStructList.
        remind = DeviceSettingsCache.instance.kSettings?.remind
        alarmAdapter.setNewInstance(FSeriesAlarm.settingToStructList(remind))
    }

    private fun uploadAlarms(rawStringArray: Array<String>) {
        AppLogger.log(
            this@KSeriesAlarmClockListFragment::class.java.simpleName,
            "update Clock: ${rawStringArray.contentToString()}"
        )
        runTask(
            {
                // The reload runs only after sendReminder returns, so the list is rebuilt from
                // what the device now reports.
                DeviceCommands.instance.sendReminder(rawStringArray)
                loadAlarmSettings()
            },
            null,
            {
                showProgressDialog(R.string.operating)
            },
            {
                dismissProgressDialog()
            }
        )
    }

}
