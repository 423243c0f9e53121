/*
 * Edits a single alarm, either a new one or one passed in the arguments. The user picks a one-time
 * date or a weekly repeat pattern, and sets hour and minute on two wheels. The result is sent to
 * GSeriesBleService as an add, an update or a delete. Two pieces of state are shared across the
 * handlers: `alarm` holds the values that are sent, and `calendar` tracks the alarm's trigger
 * moment so a one-time alarm can be checked against the current time. initListeners relies on
 * `alarm` having already been read from the arguments in initViews.
 */
package com.zenvolix.xintai.module.connect.gSeries

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import android.widget.CheckBox
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.DatePickerDialogFragment
import com.zenvolix.xintai.databinding.FragmentAlarm2DetailBinding
import com.zenvolix.xintai.entity.GSeriesAlarm
import com.zenvolix.xintai.tools.showAlertOnFragment
import app.setting.MultiAlarmData
import app.util4.Toaster
import util.formatCalendar
import util.formatDate
import util.getHourOfDay
import util.getMinute
import util.getThemeColor
import util.gone
import util.setHourOfDay
import util.setMinute
import util.withTime
import java.util.Calendar
import java.util.Date

class GSeriesAlarmClockDetailFragment : CommonVBFragment<FragmentAlarm2DetailBinding>() {
    override fun initBinding(): FragmentAlarm2DetailBinding {
        return FragmentAlarm2DetailBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        setTitleRes(R.string.alarm_settings)
        // In edit mode a missing "arg1" parcel leaves alarm null, and initListeners then shows
        // no_data and closes the screen.
        alarm = arguments?.getParcelable("arg1")
    }

    /**
     * Sends a delete to the device only when the alarm id is zero or greater. It closes the screen
     * in every case.
     */
    class DeleteConfirmListener(private val fragment: GSeriesAlarmClockDetailFragment) :
        () -> Unit {
        override fun invoke() {
            fragment.alarm?.let {
                if (it.id>=0) {
                    GSeriesBleService.deleteClock(it.toOrigin())
                }
            }
            fragment.pop()
        }
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }
        // Whatever the picker returns, the lines after the show call display the date currently in
        // calendar and make the alarm one-time for that date. A later pick then overwrites both
        // through DateSelectListener.
        binding.once.setOnClickListener {
            binding.everyday.isChecked = false
            clearCheckBoxes()
            val nowCalendar = Calendar.getInstance()
            val maxCalendar = Calendar.getInstance()
            maxCalendar.add(Calendar.YEAR, 1)

            DatePickerDialogFragment.show(
                parentFragmentManager,
                null,
                nowCalendar, maxCalendar,
                onSelectedBlock = DateSelectListener(this)
            )
            val today = formatCalendar(calendar, "yyyy-MM-dd")
            binding.once.text = today
            alarm?.let {
                // Puts the alarm's hour and minute back on calendar so the save check compares the
                // real trigger moment.
                calendar.setHourOfDay(it.hour)
                calendar.setMinute(it.minute)
                it.setUnRepeat(today)
            }
        }
        binding.everyday.setOnClickListener {
            binding.once.isChecked = false
            clearCheckBoxes()
            alarm?.setRepeat("1111111")
        }
        val checkBoxAll = binding.checkBoxLayout
        // Any weekday box click clears the once and everyday choices and rebuilds the whole repeat
        // string from all the boxes.
        for (ci in 0 until checkBoxAll.childCount) {
            checkBoxAll.getChildAt(ci).setOnClickListener {
                binding.once.isChecked = false
                binding.everyday.isChecked = false
                alarm?.setRepeat(getRepeatString())
            }

        }
        binding.saveSetting.setOnClickListener {
            alarm?.let {
                // Rejects a date that is not 10 characters long, as in "yyyy-MM-dd", and a repeat
                // string that is not exactly seven flags.
                if (it.unRepeatDate.length != 10 || it.repeatStatus.length != 7) {
                    Toaster.showText(R.string.param_not_correct)
                    return@let
                }
                // a one-time alarm must be at least one minute in the future
                if (!it.isRepeat() && calendar.timeInMillis < System.currentTimeMillis() + 60000) {
                    Toaster.showText(R.string.choose_future_time)
                    return@let
                }
                val alarm = it.toOrigin()
                // Add mode creates a new clock on the device, and edit mode overwrites the
                // existing one. Both then close the screen.
                if (isAddMode()) {
                    GSeriesBleService.addClock(alarm)
                    pop()
                } else {
                    GSeriesBleService.setClockConfig(alarm)
                    pop()
                }
            }
        }
        binding.delete.setOnClickListener {
            showAlertOnFragment(R.string.sure_to_del_this_alarm,
                DeleteConfirmListener(this))
        }


    }

    /**
     * Casts every child of checkBoxLayout to CheckBox, so any other kind of view in that layout
     * throws.
     */
    private fun clearCheckBoxes() {
        val checkBoxAll = binding.checkBoxLayout
        for (ci in 0 until checkBoxAll.childCount) {
            (checkBoxAll.getChildAt(ci) as CheckBox).isChecked = false
        }
    }

    /**
     * The picked Date comes with its own time of day, so the alarm's hour and minute are put back
     * on calendar after the date is set.
     */
    class DateSelectListener(private val fragment: GSeriesAlarmClockDetailFragment) :
        (Date) -> Unit {
        override operator fun invoke(date: Date) {
            val today = formatDate(date, "yyyy-MM-dd")
            fragment.binding.once.text = today
            fragment.calendar.time = date
            fragment.alarm?.let {
                fragment.calendar.setHourOfDay(it.hour)
                fragment.calendar.setMinute(it.minute)
                it.setUnRepeat(today)
            }
        }
    }

    override fun initListeners() {
        if (isAddMode()) {
            // A new alarm defaults to tomorrow at the current hour and minute, as a one-time alarm
            // with no weekdays set. For example, opened at 14:05 it starts as tomorrow 14:05.
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            val alarm = GSeriesAlarm()
            this.alarm = alarm
            alarm.initContent(MultiAlarmData(
                calendar.getHourOfDay(),
                calendar.getMinute(),
                "0000000",
                0,
                formatCalendar(calendar, "yyyy-MM-dd"), true
            ))
            binding.delete.gone()
        } else {
            val alarm = alarm
            if (alarm == null) {
                Toaster.showText(R.string.no_data)
                pop()
                return
            }
            // A repeating alarm has no stored date, so calendar is set to tomorrow at the alarm's
            // time.
            if (alarm.isRepeat()) {
                calendar.add(Calendar.DAY_OF_YEAR, 1)
                calendar.withTime(alarm.hour, alarm.minute)
            } else {
                // Calendar months are zero-based, which is why one is subtracted from the alarm's
                // month.
                calendar.set(alarm.getYear(), alarm.getMonth() - 1, alarm.getDay(),
                    alarm.hour, alarm.minute)
            }
        }
        val formerRepeat = alarm?.repeatStatus ?: ""
        val formerDate = alarm?.unRepeatDate ?: ""

        binding.once.isChecked = false
        binding.everyday.isChecked = false
        clearCheckBoxes()
        // "0000-00-00" marks a repeating alarm, the repeat string holds one flag per weekday
        if (formerDate == "0000-00-00" && formerRepeat.contains("1")) {
            binding.once.setText(R.string.once)
            if ("1111111" == formerRepeat) {
                binding.everyday.isChecked = true
            } else {
                val checkBoxAll = binding.checkBoxLayout
                // Flag i maps to child i of the layout. This assumes the layout has at least as
                // many children as the repeat string has characters.
                for (ci in formerRepeat.indices) {
                    val checkBox = checkBoxAll.getChildAt(ci) as CheckBox
                    checkBox.isChecked = "1" == formerRepeat[ci].toString()
                }
            }
        } else if (formerDate != "0000-00-00" && "0000000" == formerRepeat) {
            binding.once.isChecked = true
            binding.once.text = formerDate
        }

        initWheels()
    }

    private var alarm: GSeriesAlarm? = null
    private val calendar = Calendar.getInstance()
    /**
     * Bundle.getInt returns 0 for a missing key, so the default of 1 (add mode) applies only when
     * there are no arguments at all.
     */
    private val addMode by lazy {
        val arg = arguments?.getInt("operateAction")
            ?:
            1
        arg == 1
    }
    private fun isAddMode() = addMode

    /**
     * Builds one flag per child in layout order. For example, with seven boxes where only the
     * first and third are checked, the result is "1010000".
     */
    private fun getRepeatString(): String {
        val sb = StringBuilder()
        val checkBoxAll = binding.checkBoxLayout
        for (ci in 0 until checkBoxAll.childCount) {
            val cb = checkBoxAll.getChildAt(ci) as CheckBox
            sb.append(if (cb.isChecked) "1" else "0")
        }
        return sb.toString()
    }

    private fun initWheels() {
        binding.hourPicker.apply {
            setTextSize(20f)
            setTextColorCenter(supportActivity.getThemeColor(R.attr.colorPrimary))
            setItemsVisibleCount(5)
            setAlphaGradient(true)
            setCyclic(true)
            // The adapter starts at 0, so the selected index equals the hour and is stored
            // directly. With no alarm the wheel shows 12.
            adapter = ArrayWheelAdapter((0..23).toMutableList())
            currentItem = alarm?.hour ?: 12
            requestLayout()
            setOnItemSelectedListener { index ->
                calendar.setHourOfDay(index)
                alarm?.hour = index


            }
        }
        binding.minutePicker.apply {
            setTextSize(20f)
            setTextColorCenter(supportActivity.getThemeColor(R.attr.colorPrimary))
            setItemsVisibleCount(5)
            setAlphaGradient(true)
            setCyclic(true)
            // As with the hour wheel, the index is the minute itself. With no alarm the wheel
            // shows 30.
            adapter = ArrayWheelAdapter((0..59).toMutableList())
            currentItem = alarm?.minute ?: 30
            requestLayout()
            setOnItemSelectedListener { index ->
                calendar.setMinute(index)
                alarm?.minute = index

            }
        }
    }

}
