/*
 * Shows the device's alarm clocks as a list and lets the user add, open or switch one on or off.
 * initViews must run first, because applyRemind uses the adapter and loadServer it creates.
 * initListeners draws the list from the cached settings. Each time the fragment becomes visible
 * again, loadSettings fetches fresh settings, stores them in DeviceSettingsCache and redraws
 * through applyRemind.
 */
package com.zenvolix.xintai.module.connect.jiaiFSeries

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.device.binding.DeviceCommands
import app.session2.DeviceSettingsCache
import app.util4.Toaster
import util.invisible
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentJiaiSeriesAlarmListBinding
import com.zenvolix.xintai.entity.JiAiAlarmClock
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.module.adapter.JiAiAlarmClockAdapter
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import java.util.ArrayList

class JiAiFSeriesAlarmClockListFragment : CommonVBFragment<FragmentJiaiSeriesAlarmListBinding>() {

    /**
     * Holds the parsed alarms. The toggle handler indexes this list by adapter position, so
     * applyRemind fills it and the adapter from the same parse to keep them aligned.
     */
    private var alarmClocks: List<JiAiAlarmClock> = ArrayList()

    private lateinit var loadServer: LoadService<Any>

    private lateinit var adapter: JiAiAlarmClockAdapter

    override fun initBinding(): FragmentJiaiSeriesAlarmListBinding {
        return FragmentJiaiSeriesAlarmListBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        setViewBindingAppBar(viewBinding.appBar)
        setTitleRes(R.string.alarm_settings)
        setAppBarImage(R.drawable.ic_add)

        adapter = JiAiAlarmClockAdapter()
        viewBinding.alarmClockRecyclerView.adapter = adapter
        viewBinding.alarmClockRecyclerView.addDividerWithPadding()

        loadServer = LoadSir.getDefault()
            .register(viewBinding.alarmClockRecyclerView)
        // The empty view's action button is hidden; new alarms are added through the app bar's
        // right button.
        loadServer.setCallBack(ListEmptyCallback::class.java) { _, view ->
            view.findViewById<TextView>(R.id.action).invisible()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reload only when becoming visible, not when hidden.
        if (!hidden) {
            runTask(lifecycleScope) {
                loadSettings()
            }
        }
    }

    private suspend fun loadSettings() {
        val settings = DeviceCommands.fetchDeviceSettings()

        // Updated before drawing so initListeners and later readers of the cache see the same
        // settings.
        DeviceSettingsCache.jiAiSettings = settings.jiAiFSeriesDeviceSettings

        // Missing settings or a null remind2 become an empty string, which applyRemind shows as
        // the empty state.
        val remindString = DeviceSettingsCache.jiAiSettings?.remind2 ?: ""
        applyRemind(remindString)

    }

    private fun applyRemind(remindString: String) {
        val isEmpty = remindString.isEmpty()
        // No reminder data, or '0' at index 2: nothing to list
        if (isEmpty || remindString[2] == '0') {
            loadServer.showCallback(ListEmptyCallback::class.java)
            return
        }
        val alarmClockList = DeviceCommands.parseAlarmClocks(remindString)
        alarmClocks = alarmClockList.alarmClockList

        adapter.setNewInstance(alarmClocks.toMutableList())
        // The flag can allow a list while the parse still yields no alarms; that case also shows
        // the empty view.
        if (adapter.itemCount == 0) {
            loadServer.showCallback(ListEmptyCallback::class.java)
        } else {
            loadServer.showSuccess()
        }
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        viewBindingAppBar?.rightButton?.setOnClickListener {
            // -1 is passed in place of a list position.
            start(JiAiFSeriesAlarmClockDetailFragment().apply {
                arguments = bundleOf(
                    "arg1" to -1
                )
            })
        }

        adapter.setOnItemClickListener { _, _, position ->
            start(JiAiFSeriesAlarmClockDetailFragment().apply {
                arguments = bundleOf(
                    "arg1" to position
                )
            })
        }

        adapter.toggleListener = { position, isChecked ->
            alarmClocks[position].isEnable = if (isChecked) 1 else 0
            runTask(this, {
                DeviceCommands.setAlarmClocks(1, adapter.itemCount, alarmClocks)
                // Re-reads from the device so the list shows what the device actually holds.
                loadSettings()
            }, onFinally = {
                dismissProgressDialog()
            }, onStart = {
                showProgressDialog(R.string.operating)
            }, onError = {
                dismissProgressDialog()
            })
        }

        // Nothing is written here, because toggles are already sent as they happen.
        viewBinding.saveSetting.setOnClickListener {
            Toaster.showText(R.string.save_successful)
            pop()
        }

    }

    override fun initListeners() {
        // Draws from the cache without contacting the device.
        val remindString = DeviceSettingsCache.jiAiSettings?.remind2 ?: ""
        applyRemind(remindString)
    }
}
