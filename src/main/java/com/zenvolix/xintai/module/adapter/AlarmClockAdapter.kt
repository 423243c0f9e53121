/*
 * Binds FSeriesAlarm rows. An alarm with null or empty origin is shown as an add-new-alarm row,
 * with the repeat text hidden and the toggle invisible. Real alarms show their time, their enabled
 * state and the repeat text built by formatRepeat. Toggle clicks go through toggleListener with
 * the alarm, the toggle state and the holder's adapter position, all read at click time.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.View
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
     * Set by the owner; while it is null, toggle clicks are not forwarded anywhere.
     */
    var toggleListener: ((t: FSeriesAlarm, on: Boolean, position: Int) -> Unit)? = null

    override fun convert(holder: BaseBindViewHolder<ItemRvAlarmClockBinding>, item: FSeriesAlarm) {
        if (item.origin.isNullOrEmpty()) {
            holder.binding.time.setText(R.string.add_new_alarm_clock)
            holder.binding.repeat.gone()
            // Invisible keeps the toggle's space in the row layout, while the gone repeat text
            // takes no space.
            holder.binding.toggle.invisible()
        } else {
            holder.binding.time.text = item.time
            holder.binding.repeat.visible()
            holder.binding.toggle.visible()
            holder.binding.repeat.text = formatRepeat(item)
            holder.binding.toggle.isChecked = item.enable

            holder.binding.toggle.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    toggleListener?.invoke(item, holder.binding.toggle.isChecked, holder.bindingAdapterPosition)
                }

            })
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvAlarmClockBinding {
        return ItemRvAlarmClockBinding.inflate(inflater, parent, false)
    }


    /**
     * Maps repeatMode and repeatDate to display text. Mode 1 means once, mode 2 means every day,
     * and mode 3 needs a seven-character repeatDate whose characters run Sunday to Saturday. A
     * null or empty mode, any other mode, or mode 3 with a date that is not seven characters long
     * all give an empty string.
     */
    fun formatRepeat(entity: FSeriesAlarm):String{
        val repeatMode = entity.repeatMode?:""
        val repeatDate = entity.repeatDate?:""
        var repeatStr = ""
        if(repeatMode.isEmpty()){
            repeatStr = ""
        }else{
            if(repeatMode== "1"){
                repeatStr = getStringRes(R.string.ring_only_once)
            }else if(repeatMode== "2"){
                repeatStr = getStringRes(R.string.everyday)
            }else if(repeatMode== "3"&&repeatDate.length==7){
                // Whole patterns are checked first: weekdays only gives the Monday-to-Friday
                // label, and all ones gives every day.
                if(repeatDate=="0111110"){
                    repeatStr = getStringRes(R.string.from_monday_to_friday)
                }else if(repeatDate=="1111111"){
                    repeatStr = getStringRes(R.string.everyday)
                }else{
                    // Any other pattern lists its days with a space after each, so 1000001 gives
                    // Sunday Saturday followed by a trailing space.
                    val sb = StringBuilder()
                    if("1" == repeatDate[0].toString()) {
                        sb.append(getStringRes(R.string.sunday)).append(" ")
                    }
                    if ("1" == repeatDate[1].toString()) {
                        sb.append(getStringRes(R.string.monday)).append(" ")
                    }
                    if ("1" == repeatDate[2].toString()) {
                        sb.append(getStringRes(R.string.tuesday)).append(" ")
                    }
                    if ("1" == repeatDate[3].toString()) {
                        sb.append(getStringRes(R.string.wednesday)).append(" ")
                    }
                    if ("1" == repeatDate[4].toString()) {
                        sb.append(getStringRes(R.string.thursday)).append(" ")
                    }
                    if ("1" == repeatDate[5].toString()) {
                        sb.append(getStringRes(R.string.friday)).append(" ")
                    }
                    if ("1" == repeatDate[6].toString()) {
                        sb.append(getStringRes(R.string.saturday)).append(" ")
                    }
                    repeatStr = sb.toString()
                }
            }
        }
        return repeatStr
    }

}
