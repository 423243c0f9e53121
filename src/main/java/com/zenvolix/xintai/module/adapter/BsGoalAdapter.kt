/*
 * Binds each blood-sugar control goal to a row, setting the goal name and its target value from
 * the BsGoal item with setText. It keeps no state and handles no clicks, so rows change only when
 * the list given to the adapter changes.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvolix.xintai.databinding.ItemRvBsControlTargetBinding
import com.zenvolix.xintai.module.data.bs.BloodSugarDataSummaryXtActivity.Companion.BsGoal
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class BsGoalAdapter :
    BaseBindingAdapter<BsGoal, ItemRvBsControlTargetBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvBsControlTargetBinding {
        return ItemRvBsControlTargetBinding.inflate(inflater, parent, false)
    }

    override fun convert(
        holder: BaseBindViewHolder<ItemRvBsControlTargetBinding>,
        item: BsGoal
    ) {
        holder.binding.targetNameText.setText(item.title)
        holder.binding.targetValueText.setText(item.targetValue)
    }

}
