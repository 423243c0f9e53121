/*
 * Shows a contact's name and phone number, with an SOS marker only for contacts flagged as SOS.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvolix.xintai.databinding.ItemRvFSeriesContactBinding
import com.zenvolix.xintai.entity.TwContact
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class TwContactAdapter : BaseBindingAdapter<TwContact, ItemRvFSeriesContactBinding>() {

    override fun createBinding(
        inflater: LayoutInflater, parent: ViewGroup
    ) = ItemRvFSeriesContactBinding.inflate(inflater, parent, false)

    override fun convert(
        holder: BaseBindViewHolder<ItemRvFSeriesContactBinding>, item: TwContact
    ) {
        holder.binding.let {
            it.contactName.text = item.name
            it.contactNumber.text = item.phone
            // Both branches set visibility, so a recycled row never keeps the marker from an
            // earlier SOS contact.
            it.sosFlag.visibility = if (item.isSos) View.VISIBLE else View.GONE
        }
    }


}
