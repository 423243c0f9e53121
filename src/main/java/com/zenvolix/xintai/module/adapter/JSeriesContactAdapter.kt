/*
 * Lists JiAiSeriesContact entries by name and phone in the same row layout as IW36ContactAdapter,
 * but never sets the sos flag view, leaving it as the layout inflates it.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvolix.xintai.databinding.ItemRvFSeriesContactBinding
import com.zenvolix.xintai.entity.JiAiSeriesContact
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class JSeriesContactAdapter : BaseBindingAdapter<JiAiSeriesContact, ItemRvFSeriesContactBinding>() {

    /**
     * Receives the tapped row's position; while it is null, taps on the more button are ignored.
     */
    var moreListener: ((position: Int) -> Unit)? = null

    override fun convert(holder: BaseBindViewHolder<ItemRvFSeriesContactBinding>, item: JiAiSeriesContact) {
        with(holder.binding) {
            contactName.text = item.name
            contactNumber.text = item.phone
            moreAction.setOnClickListener {
                // bindingAdapterPosition is read at click time, so it reflects moves made after
                // binding and can be NO_POSITION (-1) for a row being removed.
                moreListener?.invoke(holder.bindingAdapterPosition)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvFSeriesContactBinding {
        return ItemRvFSeriesContactBinding.inflate(inflater, parent, false)
    }
}
