/*
 * Binds named on/off switches to rows and reports each click as the item's id with the new checked
 * state.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.zenvolix.xintai.databinding.ItemRvFunctionToggleBinding
import com.zenvolix.xintai.entity.GSeriesToggleState
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class MessageNotifyAdapter : BaseBindingAdapter<GSeriesToggleState, ItemRvFunctionToggleBinding>() {

    var onToggleListener: ((id: Int, toggleState: Boolean)->Unit)? = null
    /**
     * This one flag applies to all rows. Rows already on screen only pick up a change when convert
     * runs again, so the list has to be rebound after setting it.
     */
    var itemsEnabled: Boolean = false

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvFunctionToggleBinding = ItemRvFunctionToggleBinding.inflate(inflater, parent, false)

    override fun convert(
        holder: BaseBindViewHolder<ItemRvFunctionToggleBinding>,
        item: GSeriesToggleState
    ) {
        holder.binding.apply {
            functionTitle.text = item.name
            functionToggle.isChecked = item.toggleState
            functionToggle.setOnClickListener {
                onToggleListener?.invoke(item.id, functionToggle.isChecked)
            }
            // While disabled, every row is shown at half opacity.
            root.alpha = if (itemsEnabled) 1.0f else 0.5f
            functionToggle.isEnabled = itemsEnabled
        }
    }

}
