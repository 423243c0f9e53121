/*
 * Shows a row of selectable period icons with their descriptions. Selection lives in
 * InputBloodSugarActivity.selectedPeriodIndex rather than in the adapter, so the highlight is
 * worked out at bind time. The owner has to update that index and rebind rows for the highlight to
 * move.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.zenvolix.xintai.databinding.ItemRvBloodSugarTimePeriodBinding
import com.zenvolix.xintai.module.data.bs.InputBloodSugarActivity
import com.zenlenix.jkit.adapter.BaseBindingAdapter

/**
 * The given list is copied into a mutable list for the base adapter, so later changes to the
 * caller's list are not seen here.
 */
class PeriodAdapter(periodResList: List<InputBloodSugarActivity.Companion.PeriodRes>) :
    BaseBindingAdapter<InputBloodSugarActivity.Companion.PeriodRes, ItemRvBloodSugarTimePeriodBinding>(
        periodResList.toMutableList()
    ) {

    var onPeriodClickListener: ((pos: Int)->Unit)? = null

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvBloodSugarTimePeriodBinding =
        ItemRvBloodSugarTimePeriodBinding.inflate(inflater, parent, false)

    override fun convert(
        holder: BaseBindViewHolder<ItemRvBloodSugarTimePeriodBinding>,
        item: InputBloodSugarActivity.Companion.PeriodRes
    ) {
        holder.binding.periodIcon.setImageResource(item.iconResId)
        holder.binding.periodIcon.setOnClickListener {
            // Clicking the already selected period does nothing
            if (holder.bindingAdapterPosition != InputBloodSugarActivity.selectedPeriodIndex) {
                onPeriodClickListener?.invoke(holder.bindingAdapterPosition)
            }
        }
        holder.binding.periodIcon.isSelected = holder.bindingAdapterPosition == InputBloodSugarActivity.selectedPeriodIndex
        holder.binding.period.setText(item.iconDescResId)
    }
}
