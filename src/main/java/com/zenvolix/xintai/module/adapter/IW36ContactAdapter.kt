/*
 * Lists contacts by name and phone, showing the sos flag on every row, and reports taps on a row's
 * more button to the caller through moreListener.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvolix.xintai.databinding.ItemRvFSeriesContactBinding
import com.zenvolix.xintai.entity.FSeriesContact
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class IW36ContactAdapter : BaseBindingAdapter<FSeriesContact, ItemRvFSeriesContactBinding>() {

    /**
     * Set by the owner of the adapter; while it is null, taps on the more button do nothing.
     */
    var moreListener: ((position: Int) -> Unit)? = null

    override fun convert(holder: BaseBindViewHolder<ItemRvFSeriesContactBinding>, item: FSeriesContact) {
        with(holder.binding) {
            sosFlag.visibility = View.VISIBLE
            contactName.text = item.contactName
            contactNumber.text = item.contactPhone

            moreAction.setOnClickListener {
                // The position is read when the click happens, not at bind time, so it stays
                // current after items move; it can be RecyclerView.NO_POSITION (-1) while a row is
                // being removed.
                moreListener?.invoke(holder.bindingAdapterPosition)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvFSeriesContactBinding {
        return ItemRvFSeriesContactBinding.inflate(inflater, parent, false)
    }
}
