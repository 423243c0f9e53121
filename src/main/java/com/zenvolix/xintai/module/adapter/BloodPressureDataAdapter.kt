/*
 * Fills a blood pressure statistics row with the item's title, its value turned into text by a
 * string template, and the item's icon placed on the value view through setDrawables. It keeps no
 * state and wires no clicks.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import util.setDrawables
import com.zenvolix.xintai.databinding.ItemRvBloodPressureDataBinding
import com.zenvolix.xintai.entity.BloodPressureStatisticsVo
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class BloodPressureDataAdapter : BaseBindingAdapter<BloodPressureStatisticsVo, ItemRvBloodPressureDataBinding>() {
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvBloodPressureDataBinding {
        return ItemRvBloodPressureDataBinding.inflate(inflater, parent, false)
    }

    override fun convert(
        holder: BaseBindViewHolder<ItemRvBloodPressureDataBinding>,
        item: BloodPressureStatisticsVo
    ) {
        holder.binding.itemTitle.setText(item.title)
        holder.binding.itemData.text = "${item.value}"
        holder.binding.itemData.setDrawables(item.icon)
    }
}
