/*
 * Lists contacts with their name, phone number and an SOS flag, and reports a tap on a row's more
 * button through onMoreClick with that row's position.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvolix.xintai.databinding.ItemRvFSeriesContactBinding
import com.zenvolix.xintai.entity.FSeriesContact
import com.zenlenix.jkit.adapter.BaseBindingAdapter

/**
 * enableSos is nullable, and null counts as not enabled because only true makes the flag follow
 * each contact.
 */
class ContactAdapter(val enableSos: Boolean? = true) : BaseBindingAdapter<FSeriesContact, ItemRvFSeriesContactBinding>() {

    var onMoreClick: ((Int) -> Unit)? = null

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvFSeriesContactBinding {
        return ItemRvFSeriesContactBinding.inflate(inflater, parent, false)
    }

    override fun convert(holder: BaseBindViewHolder<ItemRvFSeriesContactBinding>, item: FSeriesContact) {
        // With SOS enabled the flag follows the contact; otherwise it is always shown
        holder.binding.sosFlag.setVisibility(if (if (enableSos == true) item.sosFlag else true) View.VISIBLE else View.GONE)
        holder.binding.contactName.text = item.contactName
        holder.binding.contactNumber.text = item.contactPhone
        holder.binding.moreAction.setOnClickListener {
            // The position is read when the button is tapped, not when the row is bound, so it
            // follows later moves of the row.
            onMoreClick?.invoke(holder.bindingAdapterPosition)
        }
    }
}
