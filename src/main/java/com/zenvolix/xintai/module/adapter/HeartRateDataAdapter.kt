/*
 * Binds each HeartRateStatisticsVo to one list row, showing its title, value and unit; the base
 * adapter calls createBinding to build a row and convert to fill it.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.zenvolix.xintai.databinding.ItemRvHeartRateDataBinding
import com.zenvolix.xintai.entity.HeartRateStatisticsVo
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class HeartRateDataAdapter : BaseBindingAdapter<HeartRateStatisticsVo, ItemRvHeartRateDataBinding>() {

    override fun convert(holder: BaseBindViewHolder<ItemRvHeartRateDataBinding>, item: HeartRateStatisticsVo) {
        holder.binding.apply {
            itemTitle.text = item.title
            itemData.text = item.value
            infoValue.text = item.unit
            // An empty unit sets the unit view to GONE; visibility is set on every bind so a
            // recycled row never keeps the previous item's state.
            infoValue.isVisible = item.unit.isNotEmpty()
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvHeartRateDataBinding {
        return ItemRvHeartRateDataBinding.inflate(inflater, parent, false)
    }
}
