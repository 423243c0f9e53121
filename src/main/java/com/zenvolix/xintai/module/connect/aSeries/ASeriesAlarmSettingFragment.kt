/*
 * Shows the A-series device's alarm list and opens a detail screen to add or edit an alarm. Alarms
 * are queried through ASeriesBleService on a background dispatcher and loaded into the adapter,
 * and the loading layout then shows either the empty-list view or the list. The add button and a
 * row tap both start the detail fragment for a result, and any result that comes back reloads the
 * list. initViews must run before initListeners and initData, because loadAlarms and the click
 * wiring use the lateinit adapter and loadService it creates.
 */
package com.zenvolix.xintai.module.connect.aSeries

import android.os.Bundle
import android.widget.TextView
import androidx.core.os.bundleOf
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentASeriesAlarmSettingBinding
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.module.adapter.AlarmAdapter
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.getIntValue
import com.zenvolix.xintai.tools.setupLoadingCallbacks
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util4.Toaster

class ASeriesAlarmSettingFragment : CommonVBFragment<FragmentASeriesAlarmSettingBinding>() {

    private lateinit var adapter: AlarmAdapter
    private lateinit var loadService: LoadService<Any>
    /**
     * Adding and editing use the same code, and onFragmentResult never checks requestCode or
     * resultCode, so any returning detail screen triggers a reload.
     */
    private val detailRequestCode = 444

    override fun initBinding(): FragmentASeriesAlarmSettingBinding =
        FragmentASeriesAlarmSettingBinding.inflate(layoutInflater)

    override fun initViews() {
        viewCollapseAppBarBinding = binding.appBar
        setTitleRes(R.string.alarm_settings)
        adapter = AlarmAdapter()
        binding.recyclerView.addDividerWithPadding()
        binding.recyclerView.adapter = adapter
        loadService = LoadSir.getDefault().register(binding.recyclerView)
        // The empty-list view's action button is relabelled as "add new alarm" so it can act as a
        // shortcut to adding one.
        loadService.setCallBack(ListEmptyCallback::class.java) { _, view ->
            view.findViewById<TextView>(R.id.action).setText(R.string.add_new_alarm_clock)
        }
    }

    override fun initListeners() {
        loadAlarms()
    }

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }
        // The block passed here clicks the add button, so the loading layout's action follows the
        // same path and the same 10-alarm limit.
        loadService.setupLoadingCallbacks(block = { binding.addAlarmClock.performClick() })
        binding.addAlarmClock.setOnClickListener {
            // The limit is ten rows: with 10 alarms a toast is shown and no detail screen opens.
            if (adapter.itemCount >= 10) {
                Toaster.show(R.string.max_alarm_count)
            } else {
                startForResult(ASeriesAlarmDetailFragment(), detailRequestCode)
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            val fragment = ASeriesAlarmDetailFragment::class.java.newInstance()
            // Hour, minute and repeat from the tapped row go under the keys arg1, arg2 and arg3,
            // and the detail fragment must read those same keys.
            fragment.arguments = bundleOf(
                "arg1" to item.getIntValue("alarmHour"),
                "arg2" to item.getIntValue("alarmMin"),
                "arg3" to item.getIntValue("alarmRepeat")
            )
            startForResult(fragment, detailRequestCode)
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        loadAlarms()
    }

    private fun loadAlarms() {
        runTask({
            val alarms = withContext(Dispatchers.Default) { ASeriesBleService.queryAllAlarms() }
            // The old rows are cleared before the new list is set.
            adapter.data.clear()
            adapter.setNewInstance(alarms)
            // The empty check comes after setNewInstance, so it reflects the list just returned
            // from the device.
            if (adapter.itemCount == 0) {
                loadService.showCallback(ListEmptyCallback::class.java)
            } else {
                loadService.showSuccess()
            }
        }, null, {
            showProgressDialog(R.string.loading)
        }, {
            dismissProgressDialog()
        })
    }
}
