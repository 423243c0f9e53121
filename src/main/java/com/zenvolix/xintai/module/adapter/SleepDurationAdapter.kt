/*
 * Shows one sleep statistic per row, chosen by the entry's type. Type 1 formats allSleepTime as
 * hours and minutes, and types 2 to 4 show deepSleepTime, lowSleepTime or remSleepTime as a
 * percentage of allSleepTime. Type 5 shows wakeCount. Each type grades its value against fixed
 * bounds and sets a matching label and color. setNewInstance drops type 4 rows with no
 * remSleepTime and type 5 rows with no wakes, and convert repeats that test to collapse such rows.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvSleepingDataBinding
import com.zenvolix.xintai.entity.SleepStatisticVo
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import utils.gone

class SleepDurationAdapter: BaseBindingAdapter<SleepStatisticVo, ItemRvSleepingDataBinding>() {

    override fun convert(
        holder: BaseBindViewHolder<ItemRvSleepingDataBinding>,
        item: SleepStatisticVo
    ) {
        val data = item.data
        // && binds tighter than ||, so this reads as (type 4 with remSleepTime at or below 0) or
        // (type 5 with wakeCount at or below 0).
        if(item.type == 4 && data.remSleepTime <= 0 || item.type == 5 && data.wakeCount <= 0.0){
            holder.binding.rootAlias.gone()
        }else{

            holder.binding.itemTitle.setText(item.title)
            when(item.type){
                1 -> {
                    // The bounds count 3600 units per hour. Above 36000 is too high and below
                    // 21600 is too low; both bounds themselves count as regular.
                    if(data.allSleepTime > (10 * 3600)){
                        holder.binding.itemGrade.setText(R.string.too_high)
                        holder.binding.itemGrade.setTextColor(getColorCompat(R.color.label_warning))
                    }else if(data.allSleepTime < (6 * 3600)){
                        holder.binding.itemGrade.setText(R.string.too_low)
                        holder.binding.itemGrade.setTextColor(getColorCompat(R.color.label_error))
                    }else{
                        holder.binding.itemGrade.setText(R.string.regular)
                        holder.binding.itemGrade.setTextColor(getColorCompat(R.color.label_normal))
                    }


                    // A value of 27000 gives hv 7 and mv 30, shown as 7 hours and then 30 minutes.
                    // A zero part is left out, so 2700 shows only minutes and 0 leaves the text
                    // empty.
                    val hv = data.allSleepTime.div(3600)
                    val mv =data.allSleepTime.rem(3600).div(60)
                    holder.binding.itemData.setText(
                        "${
                            if(hv > 0) "$hv${getStringRes(R.string.hour)}" else ""
                        }${
                            if(mv > 0) "$mv${getStringRes(R.string.minute)}" else ""
                        }"
                    )
                }
                2 -> {
                    // The ratio is scaled to percent and truncated by toInt. For example, 5400 of
                    // 27000 gives 20, which is regular because only values below 20 are too low.
                    // If allSleepTime is 0 the division yields NaN or infinity, which toInt maps
                    // to 0 or Int.MAX_VALUE.
                    val pv = (100 * data.deepSleepTime.div(data.allSleepTime.toDouble())).toInt()
                    if(pv > 60){
                        holder.binding.itemGrade.setText(R.string.too_high)
                        holder.binding.itemGrade.setTextColor(getColorCompat(R.color.label_warning))
                    }else if( pv < 20){
                        holder.binding.itemGrade.setText(R.string.too_low)
                        holder.binding.itemGrade.setTextColor(getColorCompat(R.color.label_error))
                    }else{
                        holder.binding.itemGrade.setText(R.string.regular)
                        holder.binding.itemGrade.setTextColor(getColorCompat(R.color.label_normal))
                    }
                    // A 0 percent leaves the value text empty, but the grade above is still shown.
                    holder.binding.itemData.setText(
                        if(pv > 0) "${pv}%" else ""
                    )
                }
                3 -> {
                    val pv = (100 * data.lowSleepTime.div(data.allSleepTime.toDouble())).toInt()
                    // This type has only an upper bound. 55 percent and above is too high, and
                    // anything lower, including 0, is regular.
                    if(pv >= 55){
                        holder.binding.itemGrade.setText(R.string.too_high)
                        holder.binding.itemGrade.setTextColor(getColorCompat(R.color.label_warning))
                    }else{
                        holder.binding.itemGrade.setText(R.string.regular)
                        holder.binding.itemGrade.setTextColor(getColorCompat(R.color.label_normal))
                    }
                    holder.binding.itemData.setText(
                        if(pv > 0) "${pv}%" else ""
                    )
                }
                4 -> {

                    val pv = (100 * data.remSleepTime.div(data.allSleepTime.toDouble())).toInt()
                    // Regular spans 10 to 30 percent inclusive.
                    if(pv >30){
                        holder.binding.itemGrade.setText(R.string.too_high)
                        holder.binding.itemGrade.setTextColor(getColorCompat(R.color.label_warning))
                    }else if( pv < 10){
                        holder.binding.itemGrade.setText(R.string.too_low)
                        holder.binding.itemGrade.setTextColor(getColorCompat(R.color.label_error))
                    }else{
                        holder.binding.itemGrade.setText(R.string.regular)
                        holder.binding.itemGrade.setTextColor(getColorCompat(R.color.label_normal))
                    }
                    holder.binding.itemData.setText(
                        if(pv > 0) "${pv}%" else ""
                    )
                }
                5 -> {
                    // Up to 2.0 is regular. The count is shown truncated, so 3.0 reads as 3
                    // followed by the times string.
                    if(data.wakeCount > 2.0){
                        holder.binding.itemGrade.setText(R.string.too_high)
                        holder.binding.itemGrade.setTextColor(getColorCompat(R.color.label_warning))
                    }else{
                        holder.binding.itemGrade.setText(R.string.regular)
                        holder.binding.itemGrade.setTextColor(getColorCompat(R.color.label_normal))
                    }
                    holder.binding.itemData.setText(
                        if(data.wakeCount > 0) "${data.wakeCount.toInt()} ${getStringRes(
                            R.string.times)}" else ""
                    )
                }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvSleepingDataBinding {
        return ItemRvSleepingDataBinding.inflate(inflater,parent,false)
    }

    /**
     * Entries are removed from the passed list itself before the base adapter receives it, so the
     * caller's list loses them too. A null list skips removal.
     */
    override fun setNewInstance(list: MutableList<SleepStatisticVo>?) {
        list?.removeAll {
            it.type == 4 && it.data.remSleepTime <= 0 || it.type == 5 && it.data.wakeCount <= 0.0
        }
        super.setNewInstance(list)
    }
}
