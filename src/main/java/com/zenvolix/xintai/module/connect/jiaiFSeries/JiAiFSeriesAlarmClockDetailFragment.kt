/*
 * Edits or deletes one alarm in a device's reminder list, picked by the "arg1" argument, where a
 * missing or negative index means a new alarm. initListeners reads the cached raw setting, parses
 * it into alarmClocks and binds the chosen entry, or defaults, to the hour and minute wheels, the
 * type label and the weekday check boxes. Save builds an alarm from those controls, puts it into a
 * copy of the list and sends the whole list to the device. Delete removes the entry and sends the
 * rest. Both run through runTask with a progress dialog and pop the fragment after the send.
 */
package com.zenvolix.xintai.module.connect.jiaiFSeries

import android.widget.CheckBox
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.ListDialogFragment
import com.zenvolix.xintai.databinding.FragmentJiaiSeriesAlarmClockDetailBinding
import com.zenvolix.xintai.entity.JiAiAlarmClock
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showAlertOnFragment
import app.device.binding.DeviceCommands
import app.session2.DeviceSettingsCache
import app.util4.Toaster
import util.getThemeColor

class JiAiFSeriesAlarmClockDetailFragment : CommonVBFragment<FragmentJiaiSeriesAlarmClockDetailBinding>() {
    /**
     * Evaluated once; -1 when there are no arguments, which every later check treats as creating a
     * new alarm.
     */
    private val argIndex = lazy {
        arguments?.getInt("arg1") ?: -1
    }
    var alarmClocks = mutableListOf<JiAiAlarmClock>()
    /**
     * One-based type id: position in typeLabelResIds plus one, matching the 1, 2 and 3 cases in
     * bindAlarmClock.
     */
    var selectedType: Int = 1
    val typeLabelResIds = arrayListOf(
        R.string.remind_take_medicine,
        R.string.drink_remind,
        R.string.sedentary_remind
    )

    override fun initListeners() {
        // 读取设备设置
        val alarmClockRaw = DeviceSettingsCache.getJiAiSettings()?.remind2
        // The raw string is parsed only when it is non-empty and its third character is not '0';
        // otherwise the form shows default values.
        if (!alarmClockRaw.isNullOrEmpty() && alarmClockRaw[2] != '0') {
            val settings = alarmClockRaw.run {
                DeviceCommands.parseAlarmClocks(this)
            }
            alarmClocks = settings.alarmClockList.toMutableList()
            // A non-negative index selects that parsed entry for editing; -1 binds defaults.
            bindAlarmClock(if (argIndex.value >= 0) alarmClocks[argIndex.value] else null)
        } else {
            bindAlarmClock(null)
        }
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        titleRes = R.string.alarm_settings
        if (argIndex.value >= 0) {
            // The delete icon appears only when editing an existing alarm.
            setAppBarImage(R.drawable.ic_delete)
        }
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.run {
            setOnClickListener {
                supportActivity.onBackPressedSupport()
            }
        }
        viewBindingAppBar?.rightButton?.run {
            setOnClickListener {
                showAlertOnFragment(R.string.sure_to_del_this_alarm, {
                    if (argIndex.value >= 0) {
                        // Removes from alarmClocks itself, then sends the remaining entries with
                        // their count.
                        alarmClocks.removeAt(argIndex.value)
                        runTask({
                            DeviceCommands.setAlarmClocks(1,alarmClocks.count(),alarmClocks)
                            pop()
                        }, null, {
                            showProgressDialog(R.string.operating)
                        }) {
                            dismissProgressDialog()
                        }
                    }
                })
            }
        }
        binding.typeLayout.setOnClickListener {
            ListDialogFragment(typeLabelResIds, { v: Int ->
                binding.alarmClockType.setText(typeLabelResIds[v])
                // The dialog returns a zero-based position, so 0 is stored as type 1.
                selectedType = v + 1
            }) { v: Int ->
                getStringRes(v)
            }.apply {
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            }.show(this.parentFragmentManager, this.javaClass.simpleName)
        }
        binding.saveSetting.setOnClickListener {
            val week = StringBuilder()
            val hourIndex = binding.hourPicker.currentItem
            val minuteIndex = binding.minutePicker.currentItem
            val weekIndexes = binding.checkBoxLayout
            var weekIndex = 0
            // Child 0 is written as 7 and every other child as its own index, so checked boxes 0,
            // 1 and 5 give "715".
            while (weekIndex < weekIndexes.childCount) {
                if ((weekIndexes.getChildAt(weekIndex) as CheckBox).isChecked) {
                    week.append(if (weekIndex == 0) 7 else weekIndex)
                }
                weekIndex++
            }
            // Saving is refused until at least one day is checked.
            if (week.isEmpty()) {
                Toaster.showText(R.string.plz_set_repeat_mode)
            } else {
                val alarmClock = let {
                    // Time is four digits, HHMM, zero-padded; the wheel positions equal the values
                    // because the adapters list 0..23 and 0..59 in order, so hour 7 and minute 5
                    // give "0705".
                    JiAiAlarmClock(
                        time = "${if (hourIndex > 9) hourIndex else "0$hourIndex"}${if(minuteIndex > 9) minuteIndex else "0$minuteIndex"}",
                        week = week.toString(),
                        isEnable = 1,
                        typeId = selectedType
                    )
                }

                // A copy is built so alarmClocks stays unchanged until the send; an edited alarm
                // is removed and re-added, so it moves to the end of the list.
                val newAlarmClocks = mutableListOf<JiAiAlarmClock>().apply {
                    addAll(alarmClocks)
                    if (argIndex.value >= 0){
                        removeAt(argIndex.value)
                    }
                    add(alarmClock)
                }

                runTask({
                    DeviceCommands.setAlarmClocks(1,newAlarmClocks.count(),alarmClockList = newAlarmClocks)
                    Toaster.showText(R.string.save_successful)
                    pop()
                }, null, {
                    showProgressDialog(R.string.operating)
                }) {
                    dismissProgressDialog()
                }
            }
        }
    }

    fun bindAlarmClock(alarmClock: JiAiAlarmClock? = null) {
        // 绑定时间组件
        val hourValues = mutableListOf<Int>()
        for (i in 0..23) hourValues.add(i)
        binding.hourPicker.run {
            setTextSize(20f)
            setTextColorCenter(supportActivity.getThemeColor(R.attr.colorPrimary))
            setItemsVisibleCount(5)
            setAlphaGradient(true)
            setCyclic(true)
            adapter = ArrayWheelAdapter(hourValues)
            // The first two characters are the hour and the rest the minute, so "0705" sets 7 and
            // 5; a new alarm starts at 12:30.
            currentItem = alarmClock?.time?.substring(0,2)?.toInt() ?: 12
            requestLayout()
        }
        val minuteValues = mutableListOf<Int>()
        for (i in 0..59) minuteValues.add(i)
        binding.minutePicker.run {
            setTextSize(20f)
            setTextColorCenter(supportActivity.getThemeColor(R.attr.colorPrimary))
            setItemsVisibleCount(5)
            setAlphaGradient(true)
            setCyclic(true)
            adapter = ArrayWheelAdapter(minuteValues)
            currentItem = alarmClock?.time?.substring(2)?.toInt() ?: 30
            requestLayout()
        }
        // 绑定已设置的值
        if (alarmClock != null) {
            selectedType = alarmClock.typeId
            // An unknown type id shows empty text, but selectedType still keeps that id for the
            // next save.
            binding.alarmClockType.setText( when(alarmClock.typeId) {
                1 -> getStringRes(R.string.remind_take_medicine)
                2 -> getStringRes(R.string.drink_remind)
                3 -> getStringRes(R.string.sedentary_remind)
                else -> ""
            })
            // Each character is one day digit; 7 maps back to box 0, which reverses the mapping
            // used when saving.
            for (i in alarmClock.week.indices) {
                val day = alarmClock.week[i].toString().toInt()
                val dayIndex = if (day == 7) 0 else day
                (binding.checkBoxLayout.children.elementAt(dayIndex) as CheckBox).isChecked = true
            }
        }
    }

    override fun initBinding(): FragmentJiaiSeriesAlarmClockDetailBinding =
        FragmentJiaiSeriesAlarmClockDetailBinding.inflate(layoutInflater)

}
