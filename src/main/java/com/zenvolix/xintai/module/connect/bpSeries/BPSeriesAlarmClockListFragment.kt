/*
 * Shows a device's alarm list, loaded from the network and cached in DeviceSettingsCache, and
 * keeps the server in step with user edits. initViews must run before initData and initListeners,
 * because both use the lateinit adapter and accessing it earlier throws. Toggling an alarm uploads
 * the whole list and then reloads it. Tapping an alarm opens a detail screen for a result, and a
 * result code of -1 triggers a reload. Each load fills the list from the raw remind2 string, then
 * replaces it with the JSON-parsed alarms when parsing succeeds.
 */
package com.zenvolix.xintai.module.connect.bpSeries

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesAlarmListBinding
import com.zenvolix.xintai.entity.FSeriesAlarm
import com.zenvolix.xintai.module.adapter.AlarmClockAdapter
import com.zenvolix.xintai.network.runTask
import app.util4.AppLogger
import app.session2.DeviceSettingsCache
import org.json.JSONObject

class BPSeriesAlarmClockListFragment : CommonVBFragment<FragmentFSeriesAlarmListBinding>() {
    /**
     * Latest remind2 value read from the cached settings; null when the cache holds no settings.
     */
    private var remind: String? = null
    private lateinit var adapter: AlarmClockAdapter
    /**
     * Matched in onFragmentResult to recognise the detail screen's result.
     */
    private val resultRequestCode = 1000

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            onAlarmItemClick(adapter, view, position)
        }
        // The item is changed in place before serialising, so the upload carries every alarm with
        // the new switch state, not only the toggled one.
        adapter.toggleListener = { item, isOn, position ->
            item.enable = isOn
            uploadAlarms(FSeriesAlarm.toRawStringArray(adapter.data ?: ArrayList()))
        }
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.alarm_settings)
        adapter = AlarmClockAdapter()
        binding.recyclerView.adapter = adapter
    }

    override fun initBinding(): FragmentFSeriesAlarmListBinding {
        return FragmentFSeriesAlarmListBinding.inflate(layoutInflater)
    }

    private fun onAlarmItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The detail screen gets both the tapped index and the full list, so it can edit within
        // the whole set.
        val fragment = BPSeriesAlarmClockDetailFragment().apply {
            arguments = bundleOf(
                "arg1" to position,
                "arg2" to this@BPSeriesAlarmClockListFragment.adapter.data
            )
        }
        startForResult(fragment, resultRequestCode)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        when (requestCode) {
            resultRequestCode -> {
                // Only result code -1 reloads; any other code leaves the list as it is.
                when (resultCode) {
                    -1 -> {
                        runTask(lifecycleScope) {
                            loadSettings()
                        }
                    }
                }
            }
        }
    }

    override fun initListeners() {
        runTask(lifecycleScope) {
            // The fetched settings are cached first and then read back, so this screen shows what
            // the cache holds.
            val settings = BPSeriesNetWorkService.getAlertAndDeviceInfo()
            DeviceSettingsCache.setBpSettings(settings.bpSeriesDeviceSettings)
            val bpSettings = DeviceSettingsCache.bpSettings
            if (bpSettings != null) {
                remind = bpSettings.remind2
                // The list is filled from the raw string first; parseAlarms replaces it only if
                // the JSON parses, so a parse failure leaves this version shown.
                adapter.setNewInstance(FSeriesAlarm.settingToStructList(remind))
                parseAlarms(bpSettings.remind2)
            } else {
                // Without settings there is nothing to show, so the screen closes.
                pop()
            }
        }
    }

    private fun parseAlarms(remind2: String) {
        try {
            val jsonObject = JSONObject(remind2)
            val alarmsArray = jsonObject.getJSONArray("alarms")
            val alarmList = mutableListOf<String>()
            for (i in 0 until alarmsArray.length()) {
                val alarm = alarmsArray.getJSONObject(i)
                // One flag per weekday, starting with Sunday
                val weekdaysMask = StringBuilder().apply {
                    append(if (alarm.getBoolean("sunday")) "1" else "0")
                    append(if (alarm.getBoolean("monday")) "1" else "0")
                    append(if (alarm.getBoolean("tuesday")) "1" else "0")
                    append(if (alarm.getBoolean("wednesday")) "1" else "0")
                    append(if (alarm.getBoolean("thursday")) "1" else "0")
                    append(if (alarm.getBoolean("friday")) "1" else "0")
                    append(if (alarm.getBoolean("saturday")) "1" else "0")
                }.toString()
                // Example: a Monday-only alarm at 7:30 titled Work gives
                // "<millis>,1,1,3,0100000+7+30,Work".
                val alarmString = "${System.currentTimeMillis()},1,1,3,$weekdaysMask+${alarm.getInt("hour")}+${
                    alarm.getInt("minute")
                },${alarm.getString("title")}"
                alarmList.add(alarmString)
            }
            // Entries are joined with commas into one string, the same input form
            // settingToStructList receives from remind2.
            adapter.setNewInstance(FSeriesAlarm.settingToStructList(alarmList.joinToString(",")))
        } catch (e: Exception) {
            AppLogger.Logger2.e(
                this::class.java.simpleName,
                "Error parsing alarms: ${e.message}"
            )
            e.printStackTrace()
        }
    }

    private suspend fun loadSettings() {
        val settings = BPSeriesNetWorkService.getAlertAndDeviceInfo()
        DeviceSettingsCache.setBpSettings(settings.bpSeriesDeviceSettings)
        // A missing cache entry makes remind null, which still reaches settingToStructList but
        // skips parseAlarms.
        remind = DeviceSettingsCache.bpSettings?.remind2
        adapter.setNewInstance(FSeriesAlarm.settingToStructList(remind))
        remind?.let { parseAlarms(it) }
    }

    private fun uploadAlarms(array: Array<String>) {
        AppLogger.Logger2.d(this::class.java.simpleName, "update Clock: $array")
        // The upload and the reload run in one task, with the progress dialog shown in onStart and
        // hidden in onFinally.
        runTask(this, {
            BPSeriesNetWorkService.setAlarmClock(array)
            loadSettings()
        }, null, onStart = {
            showProgressDialog(R.string.operating)
        }, onFinally = {
            dismissProgressDialog()
        })
    }
}
