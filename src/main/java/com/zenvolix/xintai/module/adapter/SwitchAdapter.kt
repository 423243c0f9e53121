/*
 * Lists notification switches whose row title comes from the row position and whose checked state
 * comes from the Int item, where 1 means on. Each click writes 1 or 0 back into the adapter data
 * and then reports the position and new state through onToggle.
 */
package com.zenvolix.xintai.module.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvFunctionToggleBinding
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class SwitchAdapter : BaseBindingAdapter<Int, ItemRvFunctionToggleBinding>() {

    /**
     * Receives the clicked position and the state the switch has just taken, after the data entry
     * is already updated.
     */
    var onToggle: ((Int, Boolean) -> Unit)? = null

    /**
     * Read only during binding, so a change shows on rows only when they are bound again; when
     * false the row is dimmed to half alpha and the switch is disabled.
     */
    var enabled: Boolean = false

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseBindViewHolder<ItemRvFunctionToggleBinding>,
        item: Int
    ) {
        holder.binding.apply {
            // The title depends on position, not on the item value; position 3 and any position
            // above 15 fall to the else branch and show the "other" string.
            functionTitle.text = when (holder.bindingAdapterPosition) {
                0 -> getStringRes(R.string.incoming_call)
                1 -> getStringRes(R.string.sms)
                2 -> getStringRes(R.string.email)
                4 -> "QQ"
                5 -> getStringRes(R.string.wechat)
                6 -> getStringRes(R.string.sina)
                7 -> "Twitter"
                8 -> "Facebook"
                9 -> "Messenger"
                10 -> "WhatsApp"
                11 -> "LinkIn"
                12 -> "Instagram"
                13 -> "Skype"
                14 -> "Line"
                15 -> "Snapchat"
                else -> getStringRes(R.string.other)
            }
            functionToggle.isChecked = item == 1
            // A click toggles a CompoundButton before its click listener runs, so isChecked here
            // is already the new state; storing it in data keeps later rebinds showing what the
            // user chose.
            functionToggle.setOnClickListener {
                data[holder.bindingAdapterPosition] = if (functionToggle.isChecked) 1 else 0
                onToggle?.invoke(holder.bindingAdapterPosition, functionToggle.isChecked)
            }
            if (enabled){
                root.alpha = 1f
                functionToggle.isEnabled = true
            }else{
                root.alpha = 0.5f
                functionToggle.isEnabled = false

            }
        }
    }


    override fun createBinding(
        inflater: LayoutInflater, parent: ViewGroup
    ): ItemRvFunctionToggleBinding {
        return ItemRvFunctionToggleBinding.inflate(inflater, parent, false)
    }
}
