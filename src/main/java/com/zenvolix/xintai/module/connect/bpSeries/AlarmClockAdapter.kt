/*
 * Binds alarm rows through the binding adapter base. convert fills each row from an FSeriesAlarm,
 * and createBinding inflates the row layout. formatRepeat turns the alarm's repeat mode and day
 * flags into the text shown under the time. Taps on a row's toggle are passed to toggleListener,
 * which the owner sets to act on the change.
 */
package com.zenvolix.xintai.module.connect.bpSeries

import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvAlarmClockBinding
import com.zenvolix.xintai.entity.FSeriesAlarm
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import toast.gone
import toast.invisible
import toast.visible

class AlarmClockAdapter : BaseBindingAdapter<FSeriesAlarm, ItemRvAlarmClockBinding>() {

    /**
     * Called with the alarm, the toggle's checked state read at click time and the row's binding
     * adapter position; when null, taps are not passed on.
     */
    var toggleListener: ((FSeriesAlarm, Boolean, Int) -> Unit)? = null

    override fun convert(
        holder: BaseBindViewHolder<ItemRvAlarmClockBinding>,
        item: FSeriesAlarm
    ) {
        // An alarm without origin data is the "add new" placeholder entry
        if (item.origin.isNullOrEmpty()) {
            holder.binding.time.setText(R.string.add_new_down_clock)
            // The repeat line is collapsed with gone, while the toggle is made invisible so it
            // still takes its space in the row.
            holder.binding.repeat.gone()
            holder.binding.toggle.invisible()
        } else {
            holder.binding.time.text = item.time
            holder.binding.repeat.visible()
            holder.binding.toggle.visible()
            holder.binding.repeat.text = formatRepeat(item)
            holder.binding.toggle.isChecked = item.enable
            // The position is read inside the click handler, not captured at bind time, so it
            // gives the row's place when tapped.
            holder.binding.toggle.setOnClickListener {
                toggleListener?.invoke(
                    item,
                    holder.binding.toggle.isChecked,
                    holder.bindingAdapterPosition
                )
            }
        }

    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvAlarmClockBinding {
        return ItemRvAlarmClockBinding.inflate(inflater, parent, false)
    }


    /**
     * Builds the repeat description. For custom repeats the date string holds
     * seven day flags starting with Sunday.
     */
    fun formatRepeat(alarm: FSeriesAlarm): String {
        // Null fields become empty strings so the checks below need no null handling; an unknown
        // mode, or mode 3 with a date string not exactly seven characters long, gives an empty
        // description.
        val mode = alarm.repeatMode.orEmpty()
        val date = alarm.repeatDate.orEmpty()
        val repeatDesc = when {
            mode == "1" -> getStringRes(R.string.ring_only_once)
            mode == "2" -> getStringRes(R.string.everyday)
            mode == "3" && date.length == 7 -> {
                when (date) {
                    "0111110" -> getStringRes(R.string.from_monday_to_friday)
                    "1111111" -> getStringRes(R.string.everyday)
                    else -> {
                        val sb = StringBuilder()
                        // Each set flag appends that day's name followed by a space, because the
                        // space's append is chained onto the append inside the if; for example
                        // "1000001" gives Sunday, a space, Saturday and a trailing space.
                        if ("1" == date[0].toString()) sb.append(getStringRes(R.string.sunday))
                            .append(" ")
                        if ("1" == date[1].toString()) sb.append(getStringRes(R.string.monday))
                            .append(" ")
                        if ("1" == date[2].toString()) sb.append(getStringRes(R.string.tuesday))
                            .append(" ")
                        if ("1" == date[3].toString()) sb.append(getStringRes(R.string.wednesday))
                            .append(" ")
                        if ("1" == date[4].toString()) sb.append(getStringRes(R.string.thursday))
                            .append(" ")
                        if ("1" == date[5].toString()) sb.append(getStringRes(R.string.friday))
                            .append(" ")
                        if ("1" == date[6].toString()) sb.append(getStringRes(R.string.saturday))
                            .append(" ")
                        sb.toString()
                    }
                }

            }
            else ->""
        }
        return repeatDesc
    }

}
