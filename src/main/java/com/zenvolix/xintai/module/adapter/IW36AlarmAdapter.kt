/*
 * Renders alarm rows with an HH:mm time, an on/off toggle and a repeat summary, and writes toggle
 * changes straight back into the bound IW36Alarm. time is read as minutes since midnight and
 * repeatValue as a string of '0'/'1' flags; convert checks the empty, one-off and every-day cases
 * before building a list of weekdays.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvAlarmClockBinding
import com.zenvolix.xintai.entity.IW36Alarm
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class IW36AlarmAdapter : BaseBindingAdapter<IW36Alarm, ItemRvAlarmClockBinding>() {


    /**
     * Changes the list item in place and notifies nothing, so the new enable value only lives in
     * the adapter's data until the caller reads it.
     */
    private fun onEnableChanged(item: IW36Alarm, button: CompoundButton, checked: Boolean) {
        item.enable = if (checked) 1 else 0
    }

    override fun convert(holder: BaseBindingAdapter.BaseBindViewHolder<ItemRvAlarmClockBinding>, item: IW36Alarm) {
        // time counts minutes since midnight: 545 gives hour "09" and minute "05", shown as
        // "09:05".
        var hour: String = "%02d".format(item.time / 60)
        var minute: String = "%02d".format(item.time % 60)
        holder.binding.time.text = "$hour:$minute"
        // The listener is removed before setting isChecked, so restoring a recycled row does not
        // fire the old item's listener and overwrite its enable flag.
        holder.binding.toggle.setOnCheckedChangeListener(null)
        holder.binding.toggle.isChecked = item.enable == 1
        holder.binding.toggle.setOnCheckedChangeListener { button, checked ->
            onEnableChanged(item, button, checked)
        }
        if (item.repeatValue.isEmpty()) {
            holder.binding.repeat.text = ""
            return
        }
        // a leading "0" marks a one-off alarm; otherwise the following flags run Sat..Sun
        if (item.repeatValue.first().toString() == "0") {
            holder.binding.repeat.setText(R.string.ring_only_once)
            return
        }
        // All characters, the leading one included, must be '1'; for example "11111111" shows the
        // every-day text.
        if (item.repeatValue.all { it.toString() == "1" }) {
            holder.binding.repeat.setText(R.string.everyday)
            return
        }
        val builder = StringBuilder()
        // Flags after the leading character map by index 0..6 to Sat, Fri, Thu, Wed, Tue, Mon,
        // Sun, and indices past 6 are ignored; "10000011" yields "Mon Sun ".
        item.repeatValue.substring(1, item.repeatValue.length).forEachIndexed { index, c ->
            if ((index == 0) && (c.toString() == "1")) {
                builder.append(R.string.sat.getStringRes()).append(" ")
            }
            if ((index == 1) && (c.toString() == "1")) {
                builder.append(R.string.fri.getStringRes()).append(" ")
            }
            if ((index == 2) && (c.toString() == "1")) {
                builder.append(R.string.thu.getStringRes()).append(" ")
            }
            if ((index == 3) && (c.toString() == "1")) {
                builder.append(R.string.wed.getStringRes()).append(" ")
            }
            if ((index == 4) && (c.toString() == "1")) {
                builder.append(R.string.tue.getStringRes()).append(" ")
            }
            if ((index == 5) && (c.toString() == "1")) {
                builder.append(R.string.mon.getStringRes()).append(" ")
            }
            if ((index == 6) && (c.toString() == "1")) {
                builder.append(R.string.sun.getStringRes()).append(" ")
            }
        }
        // The text keeps a trailing space after the last day; a leading '1' with no day flags set
        // leaves the repeat text empty.
        holder.binding.repeat.text = builder.toString()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvAlarmClockBinding {
        return ItemRvAlarmClockBinding.inflate(inflater, parent, false)
    }

}
