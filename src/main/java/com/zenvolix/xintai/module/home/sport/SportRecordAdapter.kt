/*
 * Binds each SingleSportRecordData to one inflated row: an icon chosen by the record's type, its
 * time as MM/dd HH:mm, the activity name, and a detail line that joins duration, calories and
 * heart rate.
 */
package com.zenvolix.xintai.module.home.sport

import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvSportRecordBinding
import com.zenvolix.xintai.entity.SingleSportRecordData
import com.zenvolix.xintai.tools.formatCaloriesWithUnit
import com.zenvolix.xintai.tools.formatHoursMinutes
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import app.util4.formatMillis
class SportRecordAdapter : BaseBindingAdapter<SingleSportRecordData, ItemRvSportRecordBinding>() {
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvSportRecordBinding {
        // Passing false leaves attaching the row to the RecyclerView.
        return ItemRvSportRecordBinding.inflate(inflater, parent, false)
    }

    override fun convert(
        holder: BaseBindViewHolder<ItemRvSportRecordBinding>,
        item: SingleSportRecordData
    ) {
        holder.binding.sportType.setImageResource(item.getIconByType())
        holder.binding.sportTime.text = item.recordTime.formatMillis("MM/dd HH:mm")
        holder.binding.sportTypeName.text = item.activityName

        val durationStr = formatHoursMinutes(item.duration)
        val caloriesStr = formatCaloriesWithUnit(item.calorie)
        val frequencyStr = StringBuilder()
        // Heart rate is appended as is, then the per-minute unit string, giving a detail like
        // "duration · calories · 85" plus that unit.
        frequencyStr.append(item.heartRate)
        frequencyStr.append(getStringRes(R.string.beats_per_min))
        val text = StringBuilder()
        text.append(durationStr)
        text.append(" · ")
        text.append(caloriesStr)
        text.append(" · ")
        text.append(frequencyStr)
        holder.binding.sportDetail.text = text
    }


}
