/*
 * Binds AlarmSetting rows as a zero-padded HH:MM title with a switch that shows isOpen, and
 * forwards switch clicks through itemToggleListener.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.setting.AlarmSetting
import com.zenvolix.xintai.databinding.ItemRvFunctionToggleBinding
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class AlarmSettingAdapter : BaseBindingAdapter<AlarmSetting, ItemRvFunctionToggleBinding>() {
    /**
     * Receives the holder's position at click time, which is NO_POSITION (-1) if the row was
     * removed. It also receives the bound item and the switch state read when clicked.
     */
    var itemToggleListener: ((position: Int, entity: AlarmSetting, isChecked: Boolean) -> Unit)? = null
    override fun convert(
        holder: BaseBindViewHolder<ItemRvFunctionToggleBinding>,
        item: AlarmSetting
    ) {
        // Values under 10 get a leading zero, so 9 and 5 become 09:05.
        val hourStr = if (item.alarmHour<10) "0" + item.alarmHour else item.alarmHour.toString()
        val minStr = if (item.alarmMinute<10) "0" + item.alarmMinute else item.alarmMinute.toString()
        holder.binding.functionTitle.text = "$hourStr:$minStr"
        holder.binding.functionToggle.isChecked = item.isOpen
        holder.binding.functionToggle.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                itemToggleListener?.invoke(holder.bindingAdapterPosition,item,holder.binding.functionToggle.isChecked)
            }
        })
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvFunctionToggleBinding {
       return ItemRvFunctionToggleBinding.inflate(inflater,parent,false)
    }
}
