/*
 * Shows weight history records as rows with the weight in kilograms and the record time, and each
 * row has a delete button inside a swipe layout. A tap on that button passes the row's
 * SwipeMenuLayout and position to clickListener, and removal is left to the caller.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import util.formatDecimal
import util.formatMillis
import com.zenvolix.xintai.databinding.ItemRvWeightItemWithDeleteBinding
import com.zenvolix.xintai.entity.WeightHistory
import com.zenvolix.xintai.view.SwipeMenuLayout
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class WeightAdapter : BaseBindingAdapter<WeightHistory, ItemRvWeightItemWithDeleteBinding>() {

    var clickListener: ((SwipeMenuLayout, Int) -> Unit)? = null

    override fun convert(
        holder: BaseBindViewHolder<ItemRvWeightItemWithDeleteBinding>,
        item: WeightHistory
    ) {
        holder.binding.weight.text = "${item.weight.formatDecimal(1)} kg"
        // recordTime is formatted to the minute, so any seconds in the stored time are not shown.
        holder.binding.dateTime.text = item.recordTime.formatMillis("yyyy-MM-dd HH:mm")
        holder.binding.delDevice.setOnClickListener {
            // Position is looked up at tap time rather than captured at bind time, so it stays
            // correct after earlier rows are removed.
            clickListener?.invoke(holder.binding.swipeMenuLayout, holder.bindingAdapterPosition)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvWeightItemWithDeleteBinding {
        return ItemRvWeightItemWithDeleteBinding.inflate(inflater, parent, false)
    }
}
