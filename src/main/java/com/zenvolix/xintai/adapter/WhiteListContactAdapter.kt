/*
 * Shows white-list contacts as rows with a remark, number and SOS badge, appending a review-status
 * label to the remark while a contact is pending.
 */
package com.zenvolix.xintai.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import util.invisible
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvFSeriesContactBinding
import com.zenvolix.xintai.entity.FSeriesWhiteListContact
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class WhiteListContactAdapter :
    BaseBindingAdapter<FSeriesWhiteListContact, ItemRvFSeriesContactBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvFSeriesContactBinding {
        return ItemRvFSeriesContactBinding.inflate(inflater, parent, false)
    }

    override fun convert(
        holder: BaseBindViewHolder<ItemRvFSeriesContactBinding>,
        item: FSeriesWhiteListContact
    ) {
        // state 0 marks a pending entry; delete_request 1 labels it a deletion under review and 0
        // an addition under review, while any other state or delete_request value shows the bare
        // remark.
        val remark = if(item.state == 0 && item.delete_request == 1){
            item.remark + "(${getStringRes(R.string.del_in_review)})"
        }else if(item.state == 0 && item.delete_request == 0){
            item.remark + "(${getStringRes(R.string.add_in_review)})"
        }else{
            item.remark
        }
        // GONE takes the badge out of layout entirely when sosFlag is false.
        holder.binding.sosFlag.visibility = if (item.sosFlag) View.VISIBLE else View.GONE
        holder.binding.contactName.text = remark
        holder.binding.contactNumber.text = item.whitenumber
        // The more-action control is hidden on every contact in this list.
        holder.binding.moreAction.invisible()
    }

}
