/*
 * Binds toggle entries to switch rows and passes clicks to onToggleListener. The checked state
 * comes from the shared toggleList in SSeriesMessageNotificationFragment, indexed by row position,
 * not from the entry.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvolix.xintai.databinding.ItemRvFunctionToggleBinding
import com.zenvolix.xintai.entity.GSeriesToggleState
import com.zenvolix.xintai.module.connect.sSeries.SSeriesMessageNotificationFragment
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class SSeriesMNAdapter: BaseBindingAdapter<GSeriesToggleState, ItemRvFunctionToggleBinding>() {

    var onToggleListener:((GSeriesToggleState,Boolean)->Unit)? = null

    var toggleEnabled = false

    override fun convert(
        holder: BaseBindViewHolder<ItemRvFunctionToggleBinding>,
        item: GSeriesToggleState
    ) {
        holder.binding.functionTitle.setText(item.name)
        // toggleList must be set and hold an element for every position. An element equal to 1
        // means checked, and any other value means unchecked.
        holder.binding.functionToggle.isChecked = SSeriesMessageNotificationFragment.toggleList!![holder.bindingAdapterPosition].toInt() == 1
        holder.binding.functionToggle.setOnClickListener { holder.binding.functionToggle.let {
            onToggleListener?.invoke(item,it.isChecked)
        }}
        // toggleEnabled is read only here, so rows already on screen change only after a rebind.
        // When it is false the row is drawn at half opacity and the switch is disabled.
        holder.binding.root.alpha = if(toggleEnabled) 1.0f else 0.5f
        holder.binding.functionToggle.isEnabled = toggleEnabled
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvFunctionToggleBinding {
        return ItemRvFunctionToggleBinding.inflate(inflater,parent,false)
    }
}
