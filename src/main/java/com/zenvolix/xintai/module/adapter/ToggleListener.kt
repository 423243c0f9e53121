/*
 * Click handler for AlarmAdapter toggles. It dims the time and repeat text to half opacity when
 * the toggle is off. It then calls setRepeatAlarm with alarmRepeat raised by 128 when on or
 * lowered by 128 when off.
 */
package com.zenvolix.xintai.module.adapter

import android.view.View
import com.zenvolix.xintai.databinding.ItemRvAlarmClockBinding
import com.zenvolix.xintai.module.connect.aSeries.ASeriesBleService
import com.zenvolix.xintai.tools.getIntValue
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class ToggleListener(
    private val holder: BaseBindingAdapter.BaseBindViewHolder<ItemRvAlarmClockBinding>,
    private val item: Map<String, Any>
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val isChecked = holder.binding.toggle.isChecked
        holder.binding.time.alpha = if (isChecked) 1f else 0.5f
        holder.binding.repeat.alpha = if (!isChecked) 0.5f else 1f
        ASeriesBleService.setRepeatAlarm(
            item.getIntValue("alarmHour"),
            item.getIntValue("alarmMin"),
            7,
            item.getIntValue("alarmHour"),
            item.getIntValue("alarmMin"),
            item.getIntValue("alarmRepeat") + if (isChecked) 128 else -128,
            0
        )
    }
}
