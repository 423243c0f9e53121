/*
 * Shows one sport record per row: an icon chosen by the item, its record time, the activity name
 * and a one-line summary. Each bind writes every view from the item alone, so a recycled row keeps
 * nothing from its last record.
 */
package com.zenvolix.xintai.module.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvSportRecordRectBinding
import com.zenvolix.xintai.entity.SingleSportRecordData
import com.zenvolix.xintai.tools.formatCaloriesWithUnit
import com.zenvolix.xintai.tools.formatHoursMinutes
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import util.formatMillis

class SportRecordRectAdapter : BaseBindingAdapter<SingleSportRecordData, ItemRvSportRecordRectBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvSportRecordRectBinding {
        return ItemRvSportRecordRectBinding.inflate(inflater, parent, false)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseBindViewHolder<ItemRvSportRecordRectBinding>, item: SingleSportRecordData
    ) {
        holder.binding.apply {
            sportType.setImageResource(item.getIconByType())
            // The record time is shown with the pattern MM/dd HH:mm, so the year and seconds are
            // left out.
            sportTime.text = item.recordTime.formatMillis("MM/dd HH:mm")
            sportTypeName.text = item.activityName

            // The detail line is built from three formatted parts joined by " · ": duration,
            // calories with their unit, then heart rate followed by the localized beats-per-minute
            // string.
            val timeStr = formatHoursMinutes(item.duration)
            val caloriesStr = formatCaloriesWithUnit(item.calorie)
            val heartRateStr = "${item.heartRate}${getStringRes(R.string.beats_per_min)}"
            sportDetail.text = "$timeStr · $caloriesStr · $heartRateStr"
        }
    }
}
