/*
 * Shows the alarms read from an S-series device through SSeriesBleService and lets the user add,
 * open or toggle them. The companion alarmList keeps the full slot list from the last device
 * reply, while the adapter shows only entries whose option is not 0. Every reply goes through
 * updateAlarmList, whether it comes from an explicit query, the registered alarm listener or a
 * detail screen that returned OK. That method refills both lists and switches between the list and
 * the empty view. A toggle writes the whole alarmList back to the device and then queries it again
 * so the screen matches the device.
 */
package com.zenvolix.xintai.module.connect.sSeries

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.welvaria.za.R
import com.talbeto.sdk.TGCommandManager
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentSSeriesAlarmSettingBinding
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.module.adapter.SAlarmAdapter
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import model.AlarmClock
import toast.LogUtils
import app.util4.Toaster
import toast.invisible

class SSeriesAlarmSettingFragment : CommonVBFragment<FragmentSSeriesAlarmSettingBinding>() {
    /**
     * Matched in onFragmentResult, so that an OK result from the detail screen triggers a fresh
     * query.
     */
    private val requestCode = 444
    private lateinit var loadService: LoadService<Any>
    private lateinit var adapter: SAlarmAdapter
    /**
     * Kept so that onDestroyView can unregister it from the client's command manager.
     */
    private var alarmListener: TGCommandManager.OnDataUpdatedListener? = null


    companion object {
        /**
         * Held in the companion, so it outlives any one fragment instance; each device reply
         * replaces it rather than merging into it.
         */
        var alarmList = mutableListOf<AlarmClock>()
        fun getAlarms() =
            alarmList

        // Splits the repeat mask into at least 8 bits, most significant bit first
        fun toBitList(repeat: Int): List<Int> {
            val bitList = mutableListOf<Int>()
            var temp = repeat
            while (temp > 0) {
                bitList.add(temp % 2)
                temp /= 2
            }
            // Zeros are added on the high side before the reversal. For repeat 5 the bits 1,0,1
            // become 0,0,0,0,0,1,0,1. Zero or a negative value gives eight zeros, and values above
            // 255 give more than eight bits.
            if (bitList.size < 8) {
                kotlin.repeat(8 - bitList.size) {
                    bitList.add(0)
                }
            }
            return bitList.reversed()
        }
    }

    override fun initViews() {
        viewCollapseAppBarBinding = viewBinding.collapseAppBar
        setTitleRes(R.string.alarm_settings)

        loadService = LoadSir.getDefault().register(viewBinding.recyclerView)
        // Hides the action button on the empty view.
        loadService.setCallBack(ListEmptyCallback::class.java) { _, view ->
            view.findViewById<View>(R.id.action).invisible()
        }
        adapter = SAlarmAdapter()
        viewBinding.recyclerView.addDividerWithPadding()
        viewBinding.recyclerView.adapter = adapter
    }

    override fun initListeners() {
        SSeriesBleService.queryAlarms {
            updateAlarmList(it)
        }
        alarmListener = SSeriesBleService.addAlarmListener {
            updateAlarmList(it)
        }
    }

    override fun onDestroyView() {
        // Only the listener from addAlarmListener is removed; the callbacks passed to queryAlarms
        // are not tracked.
        alarmListener?.let { SSeriesBleService.getClient().getCommandManager().removeOnDataUpdatedListener(it) }
        super.onDestroyView()
    }

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        adapter.setOnItemClickListener { adapter, _, position ->
            openAlarmDetail(position)
        }
        adapter.setToggleListener { alarm, isChecked ->
            updateAlarm(alarm, isChecked)
        }



        viewBinding.addNewAlarm.setOnClickListener {
            // Allows at most 10 alarms in the list.
            if (adapter.itemCount >= 10) {
                Toaster.show(R.string.max_alarm_count)
            } else {
                startForResult(SSeriesAlarmDetailFragment().apply {
                    // Passes -1 for a new alarm, while an existing alarm passes its adapter
                    // position.
                    arguments = bundleOf("arg1" to -1)
                }, requestCode)
            }
        }
    }

    private fun openAlarmDetail(position: Int) {
        startForResult(SSeriesAlarmDetailFragment().apply {
            arguments = bundleOf("arg1" to position)
        }, requestCode)
    }

    // Writes the toggled alarm into slot 9, resets the original slot and reloads the list from the device
    private fun updateAlarm(alarm: AlarmClock, isChecked: Boolean) {
        val bean = AlarmClock().apply {
            setEnabled(true)
            setMode(7)
            setHour(alarm.getHour())
            setMinute(alarm.getMinute())
            // Adds 1 to the repeat value when checked and subtracts 1 otherwise, so repeat 4
            // toggled on becomes 5.
            setRepeat(if (isChecked) alarm.getRepeat() + 1 else alarm.getRepeat() - 1)
        }

        // getIndex is treated as 1-based. The original slot is disabled in the shared list before
        // the new entry is written.
        SSeriesAlarmSettingFragment.getAlarms()[alarm.getIndex() - 1].run {
            setEnabled(false)
            setMode(7)
        }
        LogUtils.i(javaClass.simpleName, bean.getRepeat().toString())
        // Requires alarmList to hold at least 10 entries.
        SSeriesAlarmSettingFragment.getAlarms()[9] = bean
        SSeriesBleService.run {
            setAlarms(SSeriesAlarmSettingFragment.getAlarms())
            queryAlarms {
                updateAlarmList(it)
            }
        }
    }

    private fun updateAlarmList(it: List<AlarmClock>) {
        adapter.data.clear()
        // Keeps every slot, including option-0 entries, which are left out of the adapter below.
        alarmList = it.toMutableList()
        it.forEach { alarm ->
            if (alarm.getOption() == 0) {
                return@forEach
            }
            adapter.data.add(alarm)
        }
        adapter.notifyDataSetChanged()
        // Shows the empty view when no entry has a nonzero option.
        if (adapter.itemCount == 0) {
            loadService.showCallback(ListEmptyCallback::class.java)
        } else {
            loadService.showSuccess()
        }
    }

    override fun initBinding() =
        FragmentSSeriesAlarmSettingBinding.inflate(layoutInflater)

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            SSeriesBleService.queryAlarms {
                updateAlarmList(it)
            }
        }
    }
}
