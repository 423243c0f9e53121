/*
 * Shows the alarm list held by GSeriesBleService in a RecyclerView and sends edits back to it.
 * Each alarmData emission replaces the adapter contents with a copy. Toggling an alarm or picking
 * a new time changes that adapter item, redraws its row, sends the whole list through
 * setConfigList and shows a success toast. initViews must create the adapter before initData
 * registers listeners on it.
 */
package com.zenvolix.xintai.module.connect.gSeries

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.TimePickerDialogFragment
import com.zenvolix.xintai.databinding.FragmentGSeriesAlarmSettingBinding
import com.zenvolix.xintai.module.adapter.AlarmSettingAdapter
import com.zenvolix.xintai.tools.addDividerWithPadding
import app.model.AlarmData
import app.util4.Toaster
import util.gson
import util.hourOfDay
import util.minute
import util.toJson
import java.util.Calendar

class GSeriesAlarmSettingFragment : CommonVBFragment<FragmentGSeriesAlarmSettingBinding>() {
    lateinit var adapter: AlarmSettingAdapter
    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        GSeriesBleService.alarmData.observe(this) {
            try {
                // Round-trip through JSON to get a detached copy of the alarm data
                val json = it.toJson()
                val alarmData = gson.fromJson(json, AlarmData::class.java)
                // Every emission replaces the whole list, so the rows always match the latest
                // service data.
                adapter.setNewInstance(alarmData.alarmSettingList)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            onAlarmItemClick(position)
        }
        // The full adapter list is sent, not only the toggled item.
        adapter.itemToggleListener = { position, alarmSetting, open ->
            alarmSetting.open = open
            adapter.notifyItemChanged(position)
            val list = adapter.data
            GSeriesBleService.setConfigList(list)
            Toaster.show(R.string.save_successful)
        }
    }

    private fun onAlarmItemClick(position: Int) {
        val item = adapter.getItem(position)

        // Seeding the calendar with the item's hour and minute makes the picker open at the
        // alarm's current time.
        val calendar: Calendar = Calendar.getInstance().apply {
            hourOfDay = item.alarmHour
            minute = item.alarmMinute
        }
        // For example, picking 07:30 stores alarmTime 450.
        TimePickerDialogFragment.show(parentFragmentManager, calendar) { date ->
            calendar.timeInMillis = date.time
            // Alarm time is stored as minutes since midnight
            item.alarmTime = 60 * calendar.hourOfDay + calendar.minute
            adapter.notifyItemChanged(position)
            val list = adapter.data
            GSeriesBleService.setConfigList(list)
            Toaster.show(R.string.save_successful)
        }
    }

    override fun initViews() {
        // Because of the safe call in initData, the back button gets no listener if this binding
        // is null.
        viewCollapseAppBarBinding = viewBinding.coordinatorAppBar
        titleRes = R.string.alarm_settings
        adapter = AlarmSettingAdapter()
        viewBinding.recyclerView.addDividerWithPadding()
        viewBinding.recyclerView.adapter = adapter
    }

    override fun initBinding(): FragmentGSeriesAlarmSettingBinding {
        return FragmentGSeriesAlarmSettingBinding.inflate(layoutInflater)
    }
}
