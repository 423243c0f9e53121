/*
 * Lists up to three alarms taken from cached device settings and lets the user add, edit or switch
 * them on and off. initListeners fetches settings on a background task, parses the comma-separated
 * clock string into the shared alarms list and hands that list to the adapter. Add and edit open a
 * dialog that gets the same list and reloads through initListeners when it completes. A toggle
 * renumbers every alarm and writes the whole list back to the device. Whether arg1 is empty
 * decides which settings cache is read and the flag passed to setClock and the dialog.
 */
package com.zenvolix.xintai.module.connect.zxSeries

import android.view.View
import androidx.fragment.app.DialogFragment
import app.device4.DeviceRepository
import app.session2.DeviceSettingsCache
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentZxSeriesAlarmListBinding
import com.zenvolix.xintai.entity.S6Alarm
import com.zenvolix.xintai.module.adapter.ZxAlarmAdapter
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showErrorToastRes

class ZxSeriesAlarmFragment : CommonVBFragment<FragmentZxSeriesAlarmListBinding>() {

    private val arg1 by lazy {
        arguments?.getString("arg1")
    }
    private val alarms = mutableListOf<S6Alarm>()
    private lateinit var adapter: ZxAlarmAdapter

    override fun initData() {
        // 返回按钮
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        // 添加按钮
        viewBindingAppBar?.rightButton?.setOnClickListener {
            // The three-item cap matches the parse limit in initListeners.
            if (adapter.itemCount >= 3) {
                showErrorToastRes(R.string.desc_limit_alarm_count3)
                return@setOnClickListener
            }
            val fragment = ZxAlarmDialogFragment()
            fragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            fragment.syncToDevice = !arg1.isNullOrEmpty()
            // The dialog receives this same list instance, so its edits are seen here without
            // copying.
            fragment.alarms = alarms
            // One past the last position marks a new slot, e.g. with two alarms the dialog gets
            // index 2.
            fragment.selectedIndex = adapter.itemCount
            fragment.onCompleted = {
                initListeners()
            }
            fragment.show(parentFragmentManager, null)
        }
        // 选择闹钟
        adapter.setOnItemClickListener { _, _, position ->
            val fragment = ZxAlarmDialogFragment()
            fragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            fragment.syncToDevice = !arg1.isNullOrEmpty()
            fragment.alarms = alarms
            fragment.selectedIndex = position
            fragment.onCompleted = {
                initListeners()
            }
            fragment.show(parentFragmentManager, null)
        }
        // 选中开关
        adapter.toggleListener = { position, enable ->
            runTask({
                alarms[position].isEnable = enable
                val arrays = ArrayList<String>(alarms.size)
                // Ids are reset to list positions before serializing, so alarms with ids 0 and 2
                // are sent as 0 and 1.
                alarms.forEachIndexed { index, alarm ->
                    alarm.id = index
                    arrays.add(alarm.toStr())
                }
                DeviceRepository.instance.setClock(!arg1.isNullOrEmpty(), arrays)
                // Settings are fetched again after the write so the cache reflects what the device
                // now holds.
                DeviceRepository.instance.fetchDeviceSettings()
            }, null, onStart = {
                showProgressDialog(R.string.operating)
            }, onFinally = {
                dismissProgressDialog()
            })
        }
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.alarm_settings)
        setAppBarImage(R.drawable.ic_add)
        adapter = ZxAlarmAdapter()
        binding.recyclerView.adapter = adapter
    }

    override fun initListeners() {
        runTask({
            DeviceRepository.instance.fetchDeviceSettings()
            alarms.clear()
            // A null or empty arg1 reads getS6Settings; any other value reads getS6SettingsCopy.
            val settings = if (arg1.isNullOrEmpty()) DeviceSettingsCache.instance.getS6Settings() else DeviceSettingsCache.instance.getS6SettingsCopy()
            settings?.clock?.let { clock ->
                clock.split(",").forEach { str ->
                    if (alarms.size < 3) {
                        parseAlarm(str)?.let {
                            alarms.add(it)
                        }
                    }
                }
            }
            // The adapter is given the fragment's own list, which later refreshes clear and
            // refill.
            adapter.setNewInstance(alarms)
        }, null, onStart = {
            showProgressDialog(R.string.loading)
        }, onFinally = {
            dismissProgressDialog()
        })
    }

    override fun initBinding(): FragmentZxSeriesAlarmListBinding {
        return FragmentZxSeriesAlarmListBinding.inflate(layoutInflater)
    }

    /**
     * 解析闹钟字符串：id=HHmm...!描述!状态，描述中的 "+" 会被去掉，状态为 "0" 表示开启
     */
    private fun parseAlarm(str: String): S6Alarm? {
        // For example "1=0730!Wake+up!0" gives id 1, hour 7, minute 30, description "Wakeup" and
        // enabled.
        val arr = str.split("!")
        if (arr.size != 3)
            return null
        val left = arr[0].split("=")
        if (left.size != 2)
            return null
        val id = left[0].toInt()
        val desc = arr[1].replace("+", "")
        // Any status other than exactly "0" counts as disabled.
        val enable = arr[2] == "0"
        val hour = left[1].substring(0, 2).toInt()
        val minute = left[1].substring(2, 4).toInt()
        return S6Alarm(id, enable, hour, minute, desc)
    }

}
