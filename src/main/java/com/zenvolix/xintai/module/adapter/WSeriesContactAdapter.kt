/*
 * Binds contact entries to rows showing name, phone number and an SOS marker, and reports taps on
 * each row's relieveConnect button to whoever set clickListener. The base adapter uses
 * createBinding to inflate a row and convert to fill it.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.zenvolix.xintai.databinding.ItemRvWSeriesContactBinding
import com.zenvolix.xintai.entity.WSeriesContact
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class WSeriesContactAdapter : BaseBindingAdapter<WSeriesContact, ItemRvWSeriesContactBinding>() {

    var clickListener: ((WSeriesContact, Int) -> Unit)? = null

    override fun convert(holder: BaseBindViewHolder<ItemRvWSeriesContactBinding>, item: WSeriesContact) {
        holder.binding.name.text = item.name
        holder.binding.phoneNum.text = item.phone
        holder.binding.sosFlag.isVisible = item.sosFlag
        holder.binding.relieveConnect.setOnClickListener {
            // The position is read when the tap happens, not when the row is bound, so it reflects
            // the row's current place in the list.
            clickListener?.invoke(item, holder.bindingAdapterPosition)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvWSeriesContactBinding {
        return ItemRvWSeriesContactBinding.inflate(inflater, parent, false)
    }
}
