/*
 * Shows the device's second alarm list and lets the user add, open and switch alarms. initData
 * relies on initViews having already created the adapter and loadService. Each emission of
 * GSeriesBleService.alarm2Data is copied into the adapter, and the view then shows either the
 * empty state or the list. Switching an alarm edits that copy and sends it to
 * GSeriesBleService.setClockConfig. The add button and item taps open
 * GSeriesAlarmClockDetailFragment, with operateAction 1 or 10 respectively.
 */
package com.zenvolix.xintai.module.connect.gSeries

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentGSeriesAlarmSettingBinding
import com.zenvolix.xintai.entity.GSeriesAlarm
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.module.adapter.GAlarmAdapter
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.bindEmptyAction
import com.zenlenix.loadinglayout.LoadService
import com.zenlenix.loadinglayout.LoadSir
import app.model.AlarmData2
import app.setting.MultiAlarmData
import toast.gson
import toast.toJson

class GSeriesAlarm2ListFragment: CommonVBFragment<FragmentGSeriesAlarmSettingBinding>() {

    private lateinit var adapter: GAlarmAdapter
    private lateinit var loadService: LoadService<Any>
    
    override fun initBinding(): FragmentGSeriesAlarmSettingBinding {
        return FragmentGSeriesAlarmSettingBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        viewCollapseAppBarBinding = viewBinding.coordinatorAppBar

        setTitleRes(R.string.alarm_settings)
        setAppBarImage(R.drawable.ic_add)

        adapter = GAlarmAdapter()

        viewBinding.recyclerView.apply {
            addDividerWithPadding()
            adapter = this@GSeriesAlarm2ListFragment.adapter
        }

        // Registering wraps the recycler view so LoadSir can swap it for the empty layout, whose
        // action label is replaced here.
        loadService = LoadSir.getDefault().register(viewBinding.recyclerView)
        loadService.setCallBack(ListEmptyCallback::class.java) { _, view ->
            view.findViewById<TextView>(R.id.action).setText(R.string.add_new_alarm_clock)
        }
    }

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        viewCollapseAppBarBinding?.rightButton?.setOnClickListener {
            // A new alarm passes only operateAction 1, with no alarm argument.
            start(GSeriesAlarmClockDetailFragment::class.java.newInstance().apply {
                arguments = bundleOf(
                    "operateAction" to 1
                )
            })
        }

        // The empty view's action behaves like the "add" button in the app bar
        loadService.bindEmptyAction {
            viewCollapseAppBarBinding?.rightButton?.performClick()
        }

        GSeriesBleService.alarm2Data.observe(this) {
            fun onListChanged() {
                try {
                    // The JSON round trip gives the adapter a separate AlarmData2, so later edits
                    // in the list change that copy rather than the observed value.
                    val copy = gson.fromJson(it.toJson(), AlarmData2::class.java)
                    adapter.setNewInstance(copy.alarm2SettingList)
                } catch (e: Exception) {
                    // If the copy fails, the adapter keeps its previous items, and the empty or
                    // success check below still runs on them.
                    e.printStackTrace()
                }

                // Checking adapter.data rather than the emission means a null or empty
                // alarm2SettingList shows the empty view.
                if (adapter.data.isEmpty()) {
                    loadService.showCallback(ListEmptyCallback::class.java)
                } else {
                    loadService.showSuccess()
                }
            }

            onListChanged()
        }

        adapter.setOnItemClickListener { _, view, position ->
            openAlarmDetail(view, position)
        }
        adapter.onToggleListener = { index, setting, open ->
            fun onSettingToggled() {
                // The setting is changed before notifyItemChanged so the rebound row shows the new
                // state, and only then is it sent to the device.
                setting.open = open
                adapter.notifyItemChanged(index)

                GSeriesBleService.setClockConfig(setting)
            }

            onSettingToggled()
        }
    }

    private fun openAlarmDetail(view: View, position: Int) {
        // The cast assumes every adapter item is a MultiAlarmData.
        val clock = adapter.getItem(position) as MultiAlarmData
        val detail = GSeriesAlarm().apply {
            initContent(clock)
        }

        // An existing alarm uses operateAction 10 and carries the converted GSeriesAlarm under
        // "arg1".
        start(GSeriesAlarmClockDetailFragment::class.java.newInstance().apply {
            arguments = bundleOf(
                "operateAction" to 10,
                "arg1" to detail
            )
        })
    }
}
