/*
 * Shows the device's sedentary reminders as a list and keeps it in step with the device settings
 * service. initListeners fetches the settings, stores them in DeviceSettingsCache and fills the
 * adapter, or pops the fragment when none come back. Toggling a row sends the whole list through
 * updateClock, which saves it and then reloads. Tapping a row opens the detail fragment for
 * result, and an OK result reloads too. The lateinit adapter is created in initViews, so that has
 * to run before initData or initListeners touch it.
 */
package com.zenvolix.xintai.module.connect.bpSeries

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesAlarmListBinding
import com.zenvolix.xintai.entity.FSeriesAlarm
import com.zenvolix.xintai.network.runTask
import app.session2.DeviceSettingsCache
import app.util4.AppLogger
import org.json.JSONObject

class BPSeriesSitDownListFragment : CommonVBFragment<FragmentFSeriesAlarmListBinding>() {

    private lateinit var adapter: AlarmClockAdapter

    /**
     * Passed to startForResult and checked again in onFragmentResult, so only the detail screen's
     * result triggers a reload.
     */
    private var resultRequestCode = 1000

    private var remind: String? = null

    /**
     * The detail fragment gets the tapped index as arg1 and the adapter's whole current list as
     * arg2.
     */
    private fun onAlarmItemClick(group: BaseQuickAdapter<*, *>, view: View, position: Int) {

        startForResult(
            BPSeriesDownClockDetailFragment().apply {
                arguments = bundleOf(
                    "arg1" to position,
                    "arg2" to adapter.data
                )
            }, resultRequestCode
        )

    }

    override fun initViews() {

        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.down_settings)

        adapter = AlarmClockAdapter()

        binding.recyclerView.adapter = adapter
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }

        adapter.setOnItemClickListener(::onAlarmItemClick)

        // The whole list, with the changed item already updated, is serialised and sent, not only
        // the toggled entry.
        adapter.toggleListener = { item, enable, _ ->
            item.enable = enable
            val data = FSeriesAlarm.toRawStringArray(adapter.data)
            updateClock(data)
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)

        if (requestCode == resultRequestCode && resultCode == Activity.RESULT_OK) {
            // refresh
            lifecycleScope.runTask { loadAlarms() }
        }
    }


    /**
     * Rebuilds the list from the JSON form of the setting, an object holding a sedentaries array,
     * and replaces what the adapter shows. Any parse error is only logged, leaving the current
     * list unchanged.
     */
    private fun parseRemind(remind: String) {
        try {
            val jsonObject = JSONObject(remind)
            val jsonSedentaries = jsonObject.getJSONArray("sedentaries")
            val alarms = mutableListOf<String>()
            
            for (i in 0 until jsonSedentaries.length()) {
                val sedentary = jsonSedentaries.getJSONObject(i)
                // Seven-character day mask starting with Sunday; for example, only sunday and
                // monday true gives 1100000.
                val dateDigit = buildString {
                   append(if (sedentary.getBoolean("sunday")) "1" else "0")
                   append(if (sedentary.getBoolean("monday")) "1" else "0")
                   append(if (sedentary.getBoolean("tuesday")) "1" else "0")
                   append(if (sedentary.getBoolean("wednesday")) "1" else "0")
                   append(if (sedentary.getBoolean("thursday")) "1" else "0")
                   append(if (sedentary.getBoolean("friday")) "1" else "0")
                   append(if (sedentary.getBoolean("saturday")) "1" else "0")
                }
                
                // The day mask is joined to the start and end hours with plus signs; mask 1100000
                // with hours 9 and 18 gives 1100000+9+18.
                val alarmString = "${System.currentTimeMillis()},1,1,3,$dateDigit+${sedentary.getInt("start_hour")}+${sedentary.getInt("end_hour")},${sedentary.getString("duration")}"
                alarms.add(alarmString)
            }
            
            val alarmClocks = FSeriesAlarm.settingToStructList(alarms.joinToString(","))
            adapter.setNewInstance(alarmClocks)
            
        } catch (e: Exception) {
            AppLogger.error(javaClass.simpleName,"Error parsing alarms: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Fills the adapter from the raw setting first, then, when a setting exists, parseRemind
     * overwrites that list from its JSON form.
     */
    private suspend fun loadAlarms() {
        DeviceSettingsCache.setBpSettings(BPSeriesNetWorkService.getAlertAndDeviceInfo().bpSeriesDeviceSettings)
        remind = DeviceSettingsCache.bpSettings?.sedentary
        val clocks: List<FSeriesAlarm> = FSeriesAlarm.settingToStructList(remind)
        adapter.setNewInstance(clocks.toMutableList())
        remind?.let { parseRemind(it) }
    }

    /**
     * Saving comes before reloading, so the list then reflects what the service holds. The
     * progress dialog is shown before the call and dismissed in the last callback.
     */
    private fun updateClock(data: Array<String>) {
        AppLogger.debug(javaClass.simpleName,"update Clock: $data")
        this.runTask(
            {
                BPSeriesNetWorkService.setAlarmClock(data)
                loadAlarms()
            },
            null,
            {
                showProgressDialog(R.string.operating)
            },
            {
                dismissProgressDialog()
            })
    }

    override fun initListeners() {
        lifecycleScope.runTask { 
            DeviceSettingsCache.setBpSettings(
                BPSeriesNetWorkService.getAlertAndDeviceInfo().bpSeriesDeviceSettings
            )
            val bpSettings = DeviceSettingsCache.bpSettings
            // With no settings there is nothing to list, so the fragment closes itself.
            if (bpSettings != null) {
                remind = bpSettings.sedentary
                val clocks: List<FSeriesAlarm> = FSeriesAlarm.settingToStructList(remind)
                adapter.setNewInstance(clocks.toMutableList())
                parseRemind(bpSettings.sedentary)
            } else {
                pop()
            }
        }
    }

    override fun initBinding(): FragmentFSeriesAlarmListBinding =
        FragmentFSeriesAlarmListBinding.inflate(layoutInflater)
}
