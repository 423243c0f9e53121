/*
 * Binds a list of toggle states given at construction, showing each name and its stored on or off
 * state. Clicks go out through onToggle with the item itself instead of its position.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvolix.xintai.databinding.ItemRvFunctionToggleBinding
import com.zenvolix.xintai.entity.GSeriesToggleState
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class ToggleSettingAdapter(functions: ArrayList<GSeriesToggleState>) :
    BaseBindingAdapter<GSeriesToggleState, ItemRvFunctionToggleBinding>(functions) {

    var onToggle: ((GSeriesToggleState, Boolean) -> Unit)? = null

    override fun convert(
        holder: BaseBindViewHolder<ItemRvFunctionToggleBinding>,
        item: GSeriesToggleState
    ) {

        holder.binding.let {
            it.functionTitle.text = item.name
            it.functionToggle.isChecked = item.toggleState
            // Nothing here writes the new state back into item, so a later rebind shows
            // item.toggleState again unless the onToggle handler updates it.
            it.functionToggle.setOnClickListener {
                onToggle?.invoke(item, holder.binding.functionToggle.isChecked)
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater, parent: ViewGroup
    ): ItemRvFunctionToggleBinding {
        return ItemRvFunctionToggleBinding.inflate(inflater, parent, false)

    }
}
