/*
 * Binds alarm rows held as untyped maps, read through getIntValue with the keys alarmHour,
 * alarmMin and alarmRepeat. convert zero-pads the time and expands alarmRepeat into a bit list
 * padded to eight entries. It takes the toggle state from the first entry and the repeat text from
 * formatDays. Each toggle then gets a ToggleListener, which sends the change to ASeriesBleService.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvAlarmClockBinding
import com.zenvolix.xintai.tools.getIntValue
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.toBinaryBits
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class AlarmAdapter : BaseBindingAdapter<Map<String, Any>, ItemRvAlarmClockBinding>(){

    override fun convert(
        holder: BaseBindViewHolder<ItemRvAlarmClockBinding>,
        item: Map<String, Any>
    ) {

        // Values under 10 get a leading zero, so hour 7 and minute 5 show as 07:05.
        val hourStr = if (item.getIntValue("alarmHour")<10) "0" + item.getIntValue("alarmHour") else item.getIntValue("alarmHour").toString()
        val minStr = if (item.getIntValue("alarmMin")<10) "0" + item.getIntValue("alarmMin") else item.getIntValue("alarmMin").toString()

        val reverseBinaryList = item.getIntValue("alarmRepeat")
            .toBinaryBits()
        // Zeros are inserted at the front, so a shorter list keeps its entries at the end: a
        // three-entry list gets five zeros prepended. Lists of eight or more are left unchanged.
        if(reverseBinaryList.size<8){
            repeat(8-reverseBinaryList.size){
                reverseBinaryList.add(0,0)
            }
        }

        holder.binding.time.text = "$hourStr:$minStr"
        holder.binding.toggle.isChecked = reverseBinaryList.firstOrNull()== 1

        holder.binding.time.alpha = if (holder.binding.toggle.isChecked) 1f else 0.5f
        holder.binding.repeat.alpha = if (!holder.binding.toggle.isChecked) 0.5f else 1f
        holder.binding.repeat.text = formatDays(reverseBinaryList)

        holder.binding.toggle.setOnClickListener(ToggleListener(holder, item))
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvAlarmClockBinding {
        return ItemRvAlarmClockBinding.inflate(inflater, parent, false)
    }


    /**
     * Walks the list from its end. Reversed indexes 0 to 6 map to Monday through Sunday, and index
     * 7 is skipped. For example, reversed 0,1,0,0,0,0,1,1 gives Tuesday Sunday. A space follows
     * every day except Sunday, so text without Sunday ends in a space.
     */
    fun formatDays(binaryList: List<Int>): String {
        val sb = StringBuilder()
        // The sum covers the seven weekday entries only, not the enabled bit.
        val sum = binaryList.reversed().take(7).sum()
        if(sum>=7){
            return getStringRes(R.string.everyday)
        }

        for ((index, b) in binaryList.reversed().withIndex()) {
            if (b != 0 && index != 7) {
                val day = when (index) {
                    0 -> getStringRes(R.string.monday)
                    1 -> getStringRes(R.string.tuesday)
                    2 -> getStringRes(R.string.wednesday)
                    3 -> getStringRes(R.string.thursday)
                    4 -> getStringRes(R.string.friday)
                    5 -> getStringRes(R.string.saturday)
                    6 -> getStringRes(R.string.sunday)
                    else -> ""
                }
                sb.append(day)
                if (index != 6) {
                    sb.append(" ")
                }
            }
        }
        return sb.toString()
    }
}
