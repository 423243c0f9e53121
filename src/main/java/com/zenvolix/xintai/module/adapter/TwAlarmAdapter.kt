/*
 * Lists alarms with their time, on/off switch and repeat days, and passes switch changes out
 * through onToggle with the row position. The time format and text size are set once per adapter.
 * The switch listener is removed before the checked state is set and added back last, so binding
 * itself never fires onToggle.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvAlarmClockBinding
import com.zenvolix.xintai.entity.TwAlarm
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingAdapter

/**
 * With the default format an alarm at hour 7, minute 5 shows "07:05"; a null format leaves the
 * time text null, and a null size falls back to 14 sp.
 */
class TwAlarmAdapter(
    private val timeFormat: String? = "%02d:%02d",
    private val textSize: Float? = 14f
) : BaseBindingAdapter<TwAlarm, ItemRvAlarmClockBinding>() {

    override fun createBinding(
        inflater: LayoutInflater, parent: ViewGroup
    ) = ItemRvAlarmClockBinding.inflate(inflater, parent, false)

    var onToggle: ((Int, Boolean) -> Unit)? = null

    override fun convert(
        holder: BaseBindViewHolder<ItemRvAlarmClockBinding>, item: TwAlarm
    ) {
        holder.binding.let {
            it.time.text = timeFormat?.format(item.hour, item.minute)
            // A recycled holder still carries the previous row's listener, and setting isChecked
            // with it attached would report a change the user never made.
            it.toggle.setOnCheckedChangeListener(null)
            it.toggle.isChecked = item.isEnable
            it.time.textSize = textSize ?: 14f

            val repeatBuilder = StringBuilder()
            // Each character of weeks marks a day as on when it is '1'; if every character is '1'
            // the text is the everyday string instead of a list of days, and an empty weeks string
            // also counts as all on.
            if (item.weeks.all { w -> w == '1' }) {
                repeatBuilder.append(getStringRes(R.string.everyday))
            } else {
                // Index 0 is Sunday through 6 Saturday, so weeks must hold at least seven
                // characters here; for example "0100010" appends Monday and Friday, each followed
                // by a space.
                for (i in 0..6) {
                    if (item.weeks[i] != '1') continue
                    when (i) {
                        0 -> {
                            repeatBuilder.append(getStringRes(R.string.sunday))
                            repeatBuilder.append(" ")
                        }

                        1 -> {
                            repeatBuilder.append(getStringRes(R.string.monday))
                            repeatBuilder.append(" ")
                        }

                        2 -> {
                            repeatBuilder.append(getStringRes(R.string.tuesday))
                            repeatBuilder.append(" ")
                        }

                        3 -> {
                            repeatBuilder.append(getStringRes(R.string.wednesday))
                            repeatBuilder.append(" ")
                        }

                        4 -> {
                            repeatBuilder.append(getStringRes(R.string.thursday))
                            repeatBuilder.append(" ")
                        }

                        5 -> {
                            repeatBuilder.append(getStringRes(R.string.friday))
                            repeatBuilder.append(" ")
                        }

                        6 -> {
                            repeatBuilder.append(getStringRes(R.string.saturday))
                            repeatBuilder.append(" ")
                        }
                    }
                }
            }
            if (repeatBuilder.isNotEmpty()) {
                repeatBuilder.length
            }

            // Trimming removes the space left after the last day; when no day is on, the text is
            // empty.
            it.repeat.text = repeatBuilder.toString().trim()
            // The position is read at change time, so it follows moves of the row after binding.
            it.toggle.setOnCheckedChangeListener { buttonView, isChecked ->
                onToggle?.invoke(holder.bindingAdapterPosition, isChecked)
            }
        }
    }
}
