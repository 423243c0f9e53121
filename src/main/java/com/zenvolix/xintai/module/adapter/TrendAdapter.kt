/*
 * Shows weight figures in a fixed order where position, not the value, picks the label. Each
 * Double is formatted through NumberFormatUtils.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvWeightTrendBinding
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import app.util4.NumberFormatUtils

class TrendAdapter() : BaseBindingAdapter<Double, ItemRvWeightTrendBinding>() {

    override fun createBinding(
        inflater: LayoutInflater, parent: ViewGroup
    ) = ItemRvWeightTrendBinding.inflate(inflater, parent, false)

    override fun convert(
        holder: BaseBindViewHolder<ItemRvWeightTrendBinding>, item: Double
    ) {
        holder.binding.let {
            // Position 0 is labelled maximum, 1 minimum, and every later position gets the
            // difference label.
            it.title.setText(
                when (holder.bindingAdapterPosition) {
                    0 -> R.string.max_weight
                    1 -> R.string.min_weight
                    else -> R.string.dif_weight
                }
            )
            it.weight.text = NumberFormatUtils.format(item, 1)
        }
    }
}
