/*
 * Renders alarms from the Yak SDK as rows with a zero-padded time, an on/off toggle and a summary
 * of repeat days. Toggle changes go to toggleListener with the row position. The summary is built
 * from the seven per-day flags and shows the everyday text when all of them are set.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import com.lannozo.yak.sdk.bean.YakAlarmBean
import com.zenvolix.xintai.databinding.ItemRvAlarmClockBinding
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class YakAlarmAdapter : BaseBindingAdapter<YakAlarmBean, ItemRvAlarmClockBinding>() {

    var toggleListener: ((Int, Boolean) -> Unit)? = null

    override fun convert(
        holder: BaseBindViewHolder<ItemRvAlarmClockBinding>,
        item: YakAlarmBean
    ) {
        holder.binding.time.text =
            "${formatTwoDigits(item.hour)}:${formatTwoDigits(item.minute)}"
        // The listener is cleared before isChecked is set, so restoring a recycled row's state
        // from data does not fire the listener left by the previous item. It is attached again
        // afterwards.
        holder.binding.toggle.setOnCheckedChangeListener(null)
        holder.binding.toggle.isChecked = item.isOpen
        holder.binding.toggle.setOnCheckedChangeListener { _, isChecked ->
            toggleListener?.invoke(holder.bindingAdapterPosition, isChecked)
        }
        // Each selected day is appended with a leading space, so the string starts with a space
        // whenever any day is set.
        val repeatString = StringBuilder()
        if (item.isOpenMonday) {
            repeatString.append(" ${getStringRes(R.string.monday)}")
        }
        if (item.isOpenTuesday) {
            repeatString.append(" ${getStringRes(R.string.tuesday)}")
        }
        if (item.isOpenWednesday) {
            repeatString.append(" ${getStringRes(R.string.wednesday)}")
        }
        if (item.isOpenThursday) {
            repeatString.append(" ${getStringRes(R.string.thursday)}")
        }
        if (item.isOpenFriday) {
            repeatString.append(" ${getStringRes(R.string.friday)}")
        }
        if (item.isOpenSaturday) {
            repeatString.append(" ${getStringRes(R.string.saturday)}")
        }
        if (item.isOpenSunday) {
            repeatString.append(" ${getStringRes(R.string.sunday)}")
        }
        val repeat = repeatString.toString()
        // With all seven days set, splitting on spaces yields the leading empty piece plus seven
        // names, 8 in all. Monday and Friday alone give 3 pieces and are shown as text. With no
        // day set the row shows an empty string.
        if (repeat.split(" ").size == 8) {
            holder.binding.repeat.setText(R.string.everyday)
        } else {
            holder.binding.repeat.text = repeat
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvAlarmClockBinding {
        return ItemRvAlarmClockBinding.inflate(inflater, parent, false)
    }

    // 将1位小时/分钟转换为两位
    fun formatTwoDigits(time: Int): String {
        // Single digits gain a leading zero, so 7 becomes 07, while 12 stays 12.
        return if (time > 9) time.toString() else "0${time}"
    }
}
