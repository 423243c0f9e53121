/*
 * Shows ECG index rows, pairing each HeartEcgIndex title with its value followed directly by its
 * unit text.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvolix.xintai.databinding.ItemRvEcgDataBinding
import com.zenvolix.xintai.entity.HeartEcgIndex
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class IndexAdapter : BaseBindingAdapter<HeartEcgIndex, ItemRvEcgDataBinding>() {

    override fun convert(holder: BaseBindViewHolder<ItemRvEcgDataBinding>, item: HeartEcgIndex) {
        holder.binding.apply {
            itemTitle.text = item.title
            // Value and unit are joined with no space: value 72 and unitText "bpm" show as
            // "72bpm".
            itemValue.text = item.value.toString() + item.unitText
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvEcgDataBinding {
        return ItemRvEcgDataBinding.inflate(inflater, parent, false)
    }
}
