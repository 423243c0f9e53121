/*
 * Binds toggle entries to switch rows checked from each entry's toggleState and passes clicks to
 * onToggleListener with the new state. While toggleEnabled is false, every row is dimmed and its
 * switch is disabled.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvolix.xintai.databinding.ItemRvFunctionToggleBinding
import com.zenvolix.xintai.entity.GSeriesToggleState
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class SocialSettingAdapter: BaseBindingAdapter<GSeriesToggleState, ItemRvFunctionToggleBinding>() {

    var onToggleListener:((GSeriesToggleState,Boolean)->Unit)? = null

    var toggleEnabled = false

    override fun convert(
        holder: BaseBindViewHolder<ItemRvFunctionToggleBinding>,
        item: GSeriesToggleState
    ) {
        holder.binding.functionTitle.setText(item.name)
        holder.binding.functionToggle.isChecked = item.toggleState
        holder.binding.functionToggle.setOnClickListener { holder.binding.functionToggle.let {
            onToggleListener?.invoke(item,it.isChecked)
        }}
        // Both branches set alpha and enabled, so a reused row never keeps its previous look.
        // toggleEnabled is read only here, so rows on screen need a rebind after it changes.
        if(toggleEnabled){
            holder.binding.root.alpha = 1.0f
            holder.binding.functionToggle.isEnabled = true
        }else{
            holder.binding.root.alpha = 0.5f
            holder.binding.functionToggle.isEnabled = false
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvFunctionToggleBinding {
        return ItemRvFunctionToggleBinding.inflate(inflater,parent,false)
    }
}
