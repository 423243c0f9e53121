/*
 * Shows the alarms read from the band through the Bluetooth service and opens a detail fragment to
 * add or edit one. Alarms are reloaded on start, after a switch is toggled, and when the detail
 * fragment returns RESULT_OK for request code 400. readAlarms turns the listener callback into a
 * suspend call, so loadAlarms can await the list, fill the adapter and switch the load service
 * between its empty and success states. The lateinit adapter and loadService are set in initViews
 * and must exist before initData wires listeners on them.
 */
package com.zenvolix.xintai.module.connect.yakSeries

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.lannozo.yak.sdk.bean.YakAlarmBean
import com.lannozo.yak.sdk.listener.YakReadAlarmListener
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentGSeriesAlarmSettingBinding
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.module.adapter.YakAlarmAdapter
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.LoadingCallbacks
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showErrorToast
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import kotlinx.coroutines.delay
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class YakSeriesAlarmListFragment: CommonVBFragment<FragmentGSeriesAlarmSettingBinding>() {

    lateinit var adapter: YakAlarmAdapter
    lateinit var loadService: LoadService<Any>

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }
        viewCollapseAppBarBinding?.rightButton?.setOnClickListener {
            // The list is capped at 8 alarms: with 8 or more items a toast naming the limit is
            // shown instead of opening the detail screen.
            if (adapter.itemCount >= 8) {
                showErrorToast(String.format(getStringRes(R.string.format_tip_alarm_count_limit), 8))
            } else {
                // A new alarm is opened with arg1 0 and arg2 set to the current item count, e.g. 3
                // when three alarms exist; request code 400 is what onFragmentResult checks before
                // reloading.
                startForResult(YakSeriesAlarmDetailFragment::class.java.newInstance().apply {
                    arguments = bundleOf(
                        "arg1" to 0,
                        "arg2" to adapter.itemCount)
                }, 400)
            }
        }

        adapter.setOnItemClickListener { _, _, position ->
            val alarm = adapter.getItem(position)
            // Editing uses arg1 1 and passes the tapped alarm's id in arg2 instead of a count.
            startForResult(YakSeriesAlarmDetailFragment::class.java.newInstance().apply {
                arguments = bundleOf(
                    "arg1" to 1,
                    "arg2" to alarm.id
                )
            }, 400)
        }

        adapter.toggleListener = { position, isChecked ->
            runTask(this, {
                // The adapter item is changed in place before being sent, then the list is reread
                // after 300 ms so it shows what the device returns.
                val alarm = adapter.getItem(position)
                alarm.isOpen = isChecked
                YakSeriesBleService.getBluetoothService()?.updateYakAlarmData(alarm)
                delay(300)
                loadAlarms()
            }, null, {
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            })
        }
        // The empty-state action goes through the add button, so it keeps the same 8-alarm limit.
        LoadingCallbacks.setupLoadingCallbacks(loadService){
            viewCollapseAppBarBinding?.rightButton?.performClick()
        }
    }

    override fun initViews() {
        viewCollapseAppBarBinding = viewBinding.coordinatorAppBar
        titleRes = R.string.alarm_settings
        setAppBarImage(R.drawable.ic_add)
        adapter = YakAlarmAdapter()
        viewBinding.recyclerView.adapter = adapter
        loadService = LoadSir.getDefault().register(viewBinding.recyclerView)
        loadService.setCallBack(ListEmptyCallback::class.java){ _, view ->
            view.findViewById<TextView>(R.id.action).setText(R.string.add_new_alarm_clock)
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // A cancelled or failed detail screen leaves the list as it is.
        if(requestCode == 400 && resultCode == Activity.RESULT_OK) {
            loadAlarms()
        }
    }

    // Resumes with an empty list when no band service is available
    suspend fun readAlarms() = suspendCoroutine<MutableList<YakAlarmBean>?> { cont ->
        YakSeriesBleService.getBluetoothService()?.readYakAlarmData(object : YakReadAlarmListener{
            override fun onResult(earthAlarmBeans: MutableList<YakAlarmBean>?) {
                cont.resume(earthAlarmBeans)
            }
        }) ?: cont.resume(mutableListOf())
    }

    override fun initListeners() {
        loadAlarms()
    }

    /**
     * Shows the loading dialog, waits 300 ms, then suspends until readAlarms resumes before
     * updating the adapter.
     */
    fun loadAlarms() = lifecycleScope.runTask{
        showProgressDialog(R.string.loading)
        delay(300)
        val alarms = readAlarms()
        adapter.setNewInstance(alarms)
        dismissProgressDialog()
        // An empty result shows the empty-state layout, whose action adds a new alarm.
        if(alarms!!.isEmpty()) {
            loadService.showCallback(ListEmptyCallback::class.java)
        } else {
            loadService.showSuccess()
        }
    }

    override fun initBinding(): FragmentGSeriesAlarmSettingBinding {
        return FragmentGSeriesAlarmSettingBinding.inflate(layoutInflater)
    }
}
