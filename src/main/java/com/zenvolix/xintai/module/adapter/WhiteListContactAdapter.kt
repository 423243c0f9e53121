/*
 * Lists whitelist contacts with their remark and number, and tags entries whose review is still
 * pending. The SOS marker appears only when the wSeries constructor flag is set. Rows offer no
 * actions here, because the more-action control is hidden on every bind.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import util.invisible
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvFSeriesContactBinding
import com.zenvolix.xintai.entity.FSeriesWhiteListContact
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class WhiteListContactAdapter(val wSeries: Boolean) :
    BaseBindingAdapter<FSeriesWhiteListContact, ItemRvFSeriesContactBinding>() {

    override fun convert(
        holder: BaseBindingAdapter.BaseBindViewHolder<ItemRvFSeriesContactBinding>,
        item: FSeriesWhiteListContact
    ) {
        // state 0 marks a pending entry, and delete_request then picks the label: 1 gives the
        // remark followed by the delete-in-review text in brackets, and 0 gives the add-in-review
        // text. Any other state, or state 0 with another delete_request value, shows the bare
        // remark.
        val contactName = if (item.state == 0 && item.delete_request == 1) {
            "${item.remark}(${getStringRes(R.string.del_in_review)})"
        } else if (item.state == 0 && item.delete_request == 0) {
            "${item.remark}(${getStringRes(R.string.add_in_review)})"
        } else {
            item.remark
        }
        // When wSeries is false the marker is hidden even if the contact has sosFlag set.
        holder.binding.sosFlag.isVisible = wSeries && item.sosFlag
        holder.binding.contactName.text = contactName
        holder.binding.contactNumber.text = item.whitenumber
        holder.binding.moreAction.invisible()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvFSeriesContactBinding {
        return ItemRvFSeriesContactBinding.inflate(inflater, parent, false)
    }
}
