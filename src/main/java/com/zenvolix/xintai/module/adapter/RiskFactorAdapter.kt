/*
 * Binds each risk item to a two-line row, with its key in the main text view and its value in the
 * sub text view. Neither is formatted and neither has a fallback.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvolix.xintai.databinding.ItemRvRiskFactorBinding
import com.zenvolix.xintai.entity.RiskItem
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class RiskFactorAdapter : BaseBindingAdapter<RiskItem, ItemRvRiskFactorBinding>() {

    override fun convert(
        holder: BaseBindViewHolder<ItemRvRiskFactorBinding>,
        item: RiskItem
    ) {
        holder.binding?.let {
            it.factorMain.text = item.key
            it.factorSub.text = item.value
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvRiskFactorBinding {
        return ItemRvRiskFactorBinding.inflate(inflater, parent, false)
    }
}
