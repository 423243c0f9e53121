/*
 * Shows, edits and saves a device's alarm list. initViews creates the adapter, initData fills it
 * from the cached settings' JSON, and the listeners add, edit or delete entries through an edit
 * dialog. Saving checks the count and duplicates, encodes each alarm into hex byte strings, sends
 * them all in one command and then leaves the screen. The adapter is the only state these share,
 * and initViews must run before initData and initListeners because both use the lateinit adapter.
 */
package com.zenvolix.xintai.module.connect.iw36Series

import android.view.View
import androidx.fragment.app.DialogFragment
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentIw36SeriesAlarmListBinding
import com.zenvolix.xintai.entity.IW36Alarm
import com.zenvolix.xintai.entity.IW36SeriesDeviceSettings
import com.zenvolix.xintai.module.adapter.IW36AlarmAdapter
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.fromBinaryBits
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showErrorToast
import com.zenvolix.xintai.tools.showErrorToastRes
import com.google.gson.JsonParser
import device.command.DeviceCommandSender
import app.session2.DeviceSettingsCache
import app.util4.Toaster
import toast.getGson

class IW36SeriesAlarmClockListFragment : CommonVBFragment<FragmentIw36SeriesAlarmListBinding>() {

    /**
     * Holds the alarms that are shown and saved. Its data list is what the save button encodes, so
     * the list order is also the order in which alarms are sent.
     */
    private lateinit var alarmAdapter: IW36AlarmAdapter

    override fun initData() {
        // If no settings or no remind3 value is cached, this returns early and leaves the adapter
        // empty.
        val settings: IW36SeriesDeviceSettings = DeviceSettingsCache.instance.iw36Settings
            ?: return
        val reminders = settings.remind3 ?: return
        // remind3 holds a JSON array string, and Gson maps each element onto an IW36Alarm.
        // asJsonArray throws if the string is not an array.
        val array = JsonParser.parseString(reminders).asJsonArray
        val alarms = mutableListOf<IW36Alarm>()
        for (item in array) {
            val alarm = getGson().fromJson(item, IW36Alarm::class.java)
            // Stored with the hour in the high byte and the minute in the low byte, e.g. 0x0735 is
            // 07:53; kept as minutes since midnight, as the edit dialog and the list show it.
            alarm.time = (alarm.time shr 8) * 60 + (alarm.time and 0xFF)
            alarms.add(alarm)
        }
        // Replaces whatever the adapter held before.
        alarmAdapter.setNewInstance(alarms.toMutableList())
    }

    override fun initListeners() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        viewBindingAppBar?.rightButton?.setOnClickListener {
            // Five alarms is the limit, so the dialog is not opened once five exist.
            if (alarmAdapter.itemCount >= 5) {
                showErrorToast(String.format(getStringRes(R.string.format_tip_alarm_count_limit), 5))
                return@setOnClickListener
            }
            val alarmFragment = IW36SeriesAlarmEditDialogFragment::class.java.newInstance()
            alarmFragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            // A new entry has nothing to remove, so isDeletion is ignored here and a non-null
            // alarm is appended at the end.
            alarmFragment.callback = { alarm, isDeletion ->
                if (alarm != null) {
                    alarmAdapter.addData(alarm)
                }
            }
            alarmFragment.show(parentFragmentManager, null)
        }
        alarmAdapter.setOnItemClickListener { adapter, view, position ->
            openAlarmEditor(adapter, view, position)
        }
        viewBinding.saveSetting.setOnClickListener {
            // The two lambdas after the task show and dismiss the progress dialog around it.
            runTask(task@{
                val list = arrayListOf<String>()
                val alarms = alarmAdapter.data ?: mutableListOf<IW36Alarm>()
                // Checked again here so that a list longer than five is never sent.
                if (alarmAdapter.itemCount > 5) {
                    showErrorToast(
                        String.format(
                            getStringRes(R.string.format_tip_alarm_count_limit),
                            5
                        )
                    )
                    return@task
                }
                // Duplicates are found by comparing the set size with the list size, which relies
                // on IW36Alarm's equality. For example, two equal alarms give a set of 1 for a
                // list of 2.
                if (alarms.isNotEmpty() && alarms.toSet().size != alarms.size) {
                    showErrorToastRes(R.string.plz_remove_repeat_alarm)
                    return@task
                }
                for (alarm in alarms) {
                    list.addAll(buildCommandParams(alarm))
                }
                // The count is passed together with the flattened parameters, which are 13 strings
                // per alarm, so three alarms send 39 strings.
                DeviceCommandSender.sendAlarmList(
                    false,
                    alarmAdapter.itemCount,
                    list.toTypedArray()
                )
                Toaster.showText(R.string.command_sent)
                pop()
            }, null, {
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            })
        }
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.alarm_settings)
        setAppBarImage(R.drawable.ic_add)
        alarmAdapter = IW36AlarmAdapter()
        viewBinding.recyclerView.adapter = alarmAdapter
    }

    private fun openAlarmEditor(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val alarmFragment = IW36SeriesAlarmEditDialogFragment::class.java.newInstance()
        alarmFragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
        alarmFragment.alarm = alarmAdapter.getItem(position)
        // The old entry is always removed; an edited alarm is appended again unless it was deleted
        alarmFragment.callback = { alarm, isDeletion ->
            alarmAdapter.remove(position)
            if (!isDeletion && alarm != null) {
                alarmAdapter.addData(alarm)
            }
        }
        alarmFragment.show(parentFragmentManager, null)
    }

    // Encodes one alarm as the hex byte strings sent to the device
    private fun buildCommandParams(alarm: IW36Alarm): Array<String> {
        val list = mutableListOf<String>()
        // The time is minutes since midnight, e.g. 1105 is 18:25, which is sent as "0x12" and
        // "0x19".
        val hourAndMinute = alarm.time
        val hour = String.format("%02X", hourAndMinute / 60)
        list.add("0x${hour}")
        val minute = String.format("%02X", hourAndMinute % 60)
        list.add("0x${minute}")
        // The value is written after "0x0", so this forms a single byte only for single-digit
        // values such as 0 or 1.
        list.add("0x0${alarm.enable}")
        // Each character of repeatValue becomes one digit, and fromBinaryBits combines them into a
        // value printed as two hex digits.
        list.add(String.format("0x%02X", alarm.repeatValue.map { it.toString().toInt() }
            .fromBinaryBits()))
        // Every alarm ends with these fixed bytes: 0x01, 0x02, 0x03, then six 0x00.
        list.add("0x01")
        list.add("0x02")
        list.add("0x03")
        list.add("0x00")
        list.add("0x00")
        list.add("0x00")
        list.add("0x00")
        list.add("0x00")
        list.add("0x00")
        return list.toTypedArray()
    }

    /**
     * Inflates the layout with the fragment's own layoutInflater, without a parent.
     */
    override fun initBinding(): FragmentIw36SeriesAlarmListBinding {
        return FragmentIw36SeriesAlarmListBinding.inflate(layoutInflater)
    }

}
