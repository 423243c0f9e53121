/*
 * Shows each MultiAlarmData as a row with a zero-padded time, a repeat description and an on/off
 * toggle. getRepeatText builds the repeat description from repeatStatus and unRepeatDate. Toggle
 * clicks report the holder's current adapter position, the bound item and the toggle's new checked
 * state through onToggleListener. item.open itself is left for the listener to update.
 */
package com.zenvolix.xintai.module.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvAlarmClockBinding
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import app.setting.MultiAlarmData

class GAlarmAdapter : BaseBindingAdapter<MultiAlarmData, ItemRvAlarmClockBinding>() {
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvAlarmClockBinding {
        return ItemRvAlarmClockBinding.inflate(inflater, parent, false)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseBindViewHolder<ItemRvAlarmClockBinding>,
        item: MultiAlarmData
    ) {
        // Values below 10 get a leading zero: hour 7 and minute 5 give "07:05", while 12 and 30
        // give "12:30".
        val hour = if (item.alarmHour < 10) "0${item.alarmHour}" else "${item.alarmHour}"
        val minute = if (item.alarmMinute < 10) "0${item.alarmMinute}" else "${item.alarmMinute}"
        val time = "${hour}:${minute}"
        holder.binding.time.text = time
        holder.binding.repeat.text = getRepeatText(item)
        holder.binding.toggle.isChecked = item.open
        holder.binding.toggle.setOnClickListener {
            // The position is read when the click happens, not when the row was bound, so it
            // reflects any moves in the list since then.
            onToggleListener?.invoke(holder.bindingAdapterPosition, item, holder.binding.toggle.isChecked)
        }
    }

    // Repeat status holds one flag per day, index 0 = Sunday down to index 6 = Monday;
    // a one-off alarm has an all-zero status and carries its date instead of "0000-00-00"
    fun getRepeatText(entity: MultiAlarmData): String {
        // A null status or null date is treated as an empty string, which leads to the empty
        // result below.
        var statues: String = entity.repeatStatus ?: ""
        var repeatString: String
        var repeatTime = entity.unRepeatDate ?: ""
        // This is the repeating case: the date is the placeholder and at least one day flag is
        // set.
        return if (repeatTime == "0000-00-00" && statues.contains("1")) {
            // "0011111" sets indexes 2 to 6, which are Friday through Monday, so it is shown as
            // the weekday label; all seven flags set is shown as every day.
            if (statues == "0011111") {
                repeatString = getStringRes(R.string.from_monday_to_friday)
            } else if (statues == "1111111") {
                repeatString = getStringRes(R.string.everyday)
            } else {
                // Other patterns list each set day in index order with a trailing space. For
                // example, "1000001" gives Sunday then Monday.
                repeatString = ""
                // Indexes 0 to 6 are read directly, so a status that contains "1" must be at least
                // seven characters long.
                if ("1" == statues[0].toString()) {
                    repeatString += getStringRes(R.string.sunday) + " "
                }
                if ("1" == statues[1].toString()) {
                    repeatString += getStringRes(R.string.saturday) + " "
                }
                if ("1" == statues[2].toString()) {
                    repeatString += getStringRes(R.string.friday) + " "
                }
                if ("1" == statues[3].toString()) {
                    repeatString += getStringRes(R.string.thursday) + " "
                }
                if ("1" == statues[4].toString()) {
                    repeatString += getStringRes(R.string.wednesday) + " "
                }
                if ("1" == statues[5].toString()) {
                    repeatString += getStringRes(R.string.tuesday) + " "
                }
                if ("1" == statues[6].toString()) {
                    repeatString += getStringRes(R.string.monday) + " "
                }
            }
            repeatString
        } else if (repeatTime != "0000-00-00" && statues == "0000000") {
            repeatTime
        } else {
            ""
        }
    }

    var onToggleListener: ((position: Int, item: MultiAlarmData, open: Boolean) -> Unit)? = null
}
