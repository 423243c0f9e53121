/*
 * Binds each statistics entry to a list row with its title, value and unit, and adds a decrease
 * icon when the value is below 90.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvBrilevioDataBinding
import com.zenvolix.xintai.entity.BrilevioStatisticsVo
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class BrilevioDataAdapter: BaseBindingAdapter<BrilevioStatisticsVo, ItemRvBrilevioDataBinding>() {

    override fun convert(
        holder: BaseBindViewHolder<ItemRvBrilevioDataBinding>,
        item: BrilevioStatisticsVo
    ) {
        // The value is read as a number only for this test. 85 shows the icon, while 90 or more
        // passes resource 0, which clears any icon left from an earlier bind of the reused row.
        val show = item.value.toDouble() < 90
        holder.binding.itemTitle.setText(item.title)
        holder.binding.itemIcon.setImageResource(if(show) R.drawable.ic_decrease else 0)
        holder.binding.itemData.setText(item.value)
        holder.binding.itemUnit.setText(item.unit)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvBrilevioDataBinding {
        return ItemRvBrilevioDataBinding.inflate(inflater,parent,false)
    }

}
