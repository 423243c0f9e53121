/*
 * Shows alarms as rows with a time, a repeat-day summary and an on/off switch whose changes go to
 * toggleListener with the row position. The repeat days come from the weeks string, in which each
 * digit from 0 to 6 stands for a day, starting with Sunday at 0.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvAlarmClockBinding
import com.zenvolix.xintai.entity.S6Alarm
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class ZxAlarmAdapter : BaseBindingAdapter<S6Alarm, ItemRvAlarmClockBinding>() {

    var toggleListener: ((Int, Boolean) -> Unit)? = null

    override fun convert(holder: BaseBindViewHolder<ItemRvAlarmClockBinding>, item: S6Alarm) {
        // Hours and minutes are padded to two digits, so 7 and 5 give 07:05.
        holder.binding.time.text = String.format("%02d:%02d", item.hour, item.minute)
        val repeatBuilder = StringBuilder()
        // Any weeks string of length 7 counts as every day, without checking its characters.
        // Shorter strings are scanned digit by digit.
        if (item.weeks.length == 7) {
            repeatBuilder.append(getStringRes(R.string.everyday))
        } else {
            // Each check looks for the digit anywhere in weeks, so the order in the string does
            // not matter: "531" gives Monday Wednesday Friday followed by a trailing space. Sunday
            // is listed first whenever it is set.
            if (item.weeks.contains(0.toString())) {
                repeatBuilder.append(getStringRes(R.string.sunday))
                repeatBuilder.append(" ")
            }
            if (item.weeks.contains(1.toString())) {
                repeatBuilder.append(getStringRes(R.string.monday))
                repeatBuilder.append(" ")
            }
            if (item.weeks.contains(2.toString())) {
                repeatBuilder.append(getStringRes(R.string.tuesday))
                repeatBuilder.append(" ")
            }
            if (item.weeks.contains(3.toString())) {
                repeatBuilder.append(getStringRes(R.string.wednesday))
                repeatBuilder.append(" ")
            }
            if (item.weeks.contains(4.toString())) {
                repeatBuilder.append(getStringRes(R.string.thursday))
                repeatBuilder.append(" ")
            }
            if (item.weeks.contains(5.toString())) {
                repeatBuilder.append(getStringRes(R.string.friday))
                repeatBuilder.append(" ")
            }
            if (item.weeks.contains(6.toString())) {
                repeatBuilder.append(getStringRes(R.string.saturday))
                repeatBuilder.append(" ")
            }
        }
        holder.binding.repeat.text = repeatBuilder.toString()
        // The listener is cleared before isChecked is set, so binding a recycled row does not fire
        // the listener of the item the row showed before.
        holder.binding.toggle.setOnCheckedChangeListener(null)
        holder.binding.toggle.isChecked = item.isEnable
        holder.binding.toggle.setOnCheckedChangeListener { _, isChecked ->
            toggleListener?.invoke(holder.bindingAdapterPosition, isChecked)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvAlarmClockBinding {
        return ItemRvAlarmClockBinding.inflate(inflater, parent, false)
    }
}
