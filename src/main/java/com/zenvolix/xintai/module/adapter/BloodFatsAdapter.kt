/*
 * Binds each blood-fat history record to a swipeable list row. It fills in the time and the total,
 * LDL and HDL readings, each followed by the mmol/L unit text, and wires the row's delete button.
 * The screen sets onSwipeMenuAction to learn which row's delete was tapped, and this adapter
 * removes nothing itself.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import util.formatMillis
import com.zenvolix.xintai.databinding.ItemRvBloodFatsHistoryBinding
import com.zenvolix.xintai.entity.BloodFatsItem
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.view.SwipeMenuLayout
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class BloodFatsAdapter : BaseBindingAdapter<BloodFatsItem, ItemRvBloodFatsHistoryBinding>() {
    /**
     * Receives the row's swipe menu and its adapter position. While it is null, taps on delete do
     * nothing.
     */
    var onSwipeMenuAction: ((swipeMenu: SwipeMenuLayout, position: Int) -> Unit)? = null

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvBloodFatsHistoryBinding {
        return ItemRvBloodFatsHistoryBinding.inflate(inflater, parent, false)
    }

    override fun convert(
        holder: BaseBindViewHolder<ItemRvBloodFatsHistoryBinding>,
        item: BloodFatsItem
    ) {
        holder.binding.dateTime.text = item.recordTime.formatMillis("yyyy-MM-dd HH:mm")
        holder.binding.totalValue.text = "${item.totalValue} ${getStringRes(R.string.mmolL)}"
        holder.binding.ldlValue.text = "${item.ldlValue} ${getStringRes(R.string.mmolL)}"
        holder.binding.hdlValue.text = "${item.hdlValue} ${getStringRes(R.string.mmolL)}"
        holder.binding.delDevice.setOnClickListener {
            // The position is read when delete is tapped, not when the row is bound.
            onSwipeMenuAction?.invoke(holder.binding.swipeMenuLayout, holder.bindingAdapterPosition)
        }
    }
}
