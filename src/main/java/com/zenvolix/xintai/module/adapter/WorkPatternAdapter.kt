/*
 * Shows a list of work modes whose names and descriptions are string resource ids held in each
 * Pair, and marks the one chosen by workPatternIndex with a check flag.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import com.zenvolix.xintai.databinding.ItemRvJiaiFSeriesWorkPatternBinding
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class WorkPatternAdapter(var workPatternIndex: Int) :
    BaseBindingAdapter<Pair<Int, Int>, ItemRvJiaiFSeriesWorkPatternBinding>() {

    override fun convert(
        holder: BaseBindViewHolder<ItemRvJiaiFSeriesWorkPatternBinding>,
        item: Pair<Int, Int>
    ) {
        holder.binding.workModeName.setText(item.first)
        holder.binding.workModeDesc.setText(item.second)
        // workPatternIndex counts from 1, so a value of 2 checks the second row, at position 1.
        // Unchecked rows use invisible rather than gone, so every row keeps the same layout.
        // Changing the field only affects rows bound after the change.
        holder.binding.checkFlag.isInvisible = workPatternIndex != holder.bindingAdapterPosition + 1
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvJiaiFSeriesWorkPatternBinding {
        return ItemRvJiaiFSeriesWorkPatternBinding.inflate(inflater, parent, false)
    }
}
