/*
 * Binds alarm entries to list rows showing the formatted time, the repeat days, a type label and
 * an enable switch. convert turns the raw fields into text through the three extension helpers
 * below. Switch clicks go to toggleListener with the state read after the click.
 */
package com.zenvolix.xintai.module.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvJiaiSeriesAlarmClockBinding
import com.zenvolix.xintai.entity.JiAiAlarmClock
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class JiAiAlarmClockAdapter :
    BaseBindingAdapter<JiAiAlarmClock, ItemRvJiaiSeriesAlarmClockBinding>() {

    var toggleListener: ((position: Int, toggleState: Boolean)->Unit)? = null

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvJiaiSeriesAlarmClockBinding =
        ItemRvJiaiSeriesAlarmClockBinding.inflate(inflater, parent, false)

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseBindViewHolder<ItemRvJiaiSeriesAlarmClockBinding>,
        item: JiAiAlarmClock
    ) {
        holder.binding.apply {
            time.text = item.time.formatTime()
            repeat.text = item.week.formatWeek()
            type.text = item.typeId.getTypeLabel()
            toggle.isChecked = item.isEnable == 1
            toggle.setOnClickListener {
                // The position is read at click time rather than captured at bind, so it follows
                // moves in the list; it is RecyclerView.NO_POSITION if the row is no longer bound.
                toggleListener?.invoke(holder.bindingAdapterPosition, toggle.isChecked)
            }
        }
    }

    /**
     * Maps type codes 1 to 3 to their label strings, and any other code yields an empty string
     * instead of failing.
     */
    fun Int.getTypeLabel(): String {
        return when (this) {
            0x01 -> R.string.remind_take_medicine
            0x02 -> R.string.drink_remind
            0x03 -> R.string.sedentary_remind
            else -> null
        }?.run {
            getStringRes(this)
        } ?: ""
    }

    // "HHmm" -> "HH:mm"
    fun String.formatTime(): String {
        // Needs at least two characters or substring throws; every character after the second
        // becomes part of the minutes.
        val hour = substring(0, 2)
        val minute = substring(2)
        return "$hour:$minute"
    }

    // Each character is a weekday number, 1 = Monday ... 7 = Sunday
    fun String.formatWeek(): String {
        // Any seven-character value counts as every day, without checking which digits it holds.
        if (length == 7) {
            return getStringRes(R.string.everyday)
        }

        val sb = StringBuilder()
        // Digits outside 1 to 7 are skipped, and each match adds the day name plus a space. So
        // "135" gives Monday, Wednesday and Friday with a trailing space, and an empty string
        // gives an empty result.
        repeat(length) { index ->
            when (get(index).toString()) {
                "1" -> {
                    sb.append(getStringRes(R.string.monday))
                    sb.append(" ")
                }

                "2" -> {
                    sb.append(getStringRes(R.string.tuesday))
                    sb.append(" ")
                }

                "3" -> {
                    sb.append(getStringRes(R.string.wednesday))
                    sb.append(" ")
                }

                "4" -> {
                    sb.append(getStringRes(R.string.thursday))
                    sb.append(" ")
                }

                "5" -> {
                    sb.append(getStringRes(R.string.friday))
                    sb.append(" ")
                }

                "6" -> {
                    sb.append(getStringRes(R.string.saturday))
                    sb.append(" ")
                }

                "7" -> {
                    sb.append(getStringRes(R.string.sunday))
                    sb.append(" ")
                }
            }
        }
        return sb.toString()
    }
}
