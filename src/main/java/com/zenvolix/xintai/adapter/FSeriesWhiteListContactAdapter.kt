/*
 * Shows white-list contacts, each with a checkbox, and lets the user pick at most two.
 * checkedPositions holds the selection, keyed by adapter position. The click handler toggles an
 * entry and updates canSelectMore from countChecked, and getCheckedItems maps the true entries
 * back to data. Contacts still under review are greyed out and their checkbox is disabled.
 */
package com.zenvolix.xintai.adapter

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvSelectContactToRemoveBinding
import com.zenvolix.xintai.entity.FSeriesWhiteListContact
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import app.util4.Toaster

class FSeriesWhiteListContactAdapter :
    BaseBindingAdapter<FSeriesWhiteListContact, ItemRvSelectContactToRemoveBinding>() {
    /**
     * Unchecking stores false instead of removing the key, so readers must test each value rather
     * than count keys.
     */
    val checkedPositions = SparseBooleanArray()

    /**
     *  如果已经选择了两个那么就禁止继续选择了，
     */
    var canSelectMore = true

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvSelectContactToRemoveBinding {
        return ItemRvSelectContactToRemoveBinding.inflate(inflater, parent, false)
    }

    override fun convert(
        holder: BaseBindViewHolder<ItemRvSelectContactToRemoveBinding>,
        item: FSeriesWhiteListContact
    ) {
        // Only state 0 gets a label: delete_request 1 means a removal is under review and 0 means
        // an addition is under review; any other case shows nothing.
        val contactStatus = when {
            item.state == 0 && item.delete_request == 1 -> getStringRes(R.string.del_in_review)
            item.state == 0 && item.delete_request == 0 -> getStringRes(R.string.add_in_review)
            else -> ""
        }

        holder.binding.checkbox.setImageResource(if (checkedPositions[holder.bindingAdapterPosition]) R.drawable.ic_checked else R.drawable.ic_unchecked)
        /**
         * 待审核的要置灰状态
         */
        if (item.state == 0) {
            holder.binding.root.alpha = 0.5f
            holder.binding.checkbox.isEnabled = false
        } else {
            holder.binding.root.alpha = 1f
            holder.binding.checkbox.isEnabled = true
        }

        holder.binding.contactName.text = item.remark
        holder.binding.contactPhone.text = item.whitenumber
        holder.binding.contactStatus.text = contactStatus

        /**
         * 点击有两个目的 1 更换选择到的 2. 如果已经选择了两个那么就禁止继续选择了，
         */
        holder.binding.checkbox.setOnClickListener {
            // With two boxes ticked, canSelectMore is false, so tapping a third shows the
            // at-most-two toast. Tapping a ticked box unticks it, the count drops to 1 and
            // selection opens again.
            val checked = checkedPositions[holder.bindingAdapterPosition]
            if (!canSelectMore && !checked) {
                Toaster.showText(R.string.two_contact_at_most)
            } else {
                checkedPositions.put(
                    holder.bindingAdapterPosition,
                    !checked
                )
                canSelectMore = countChecked() < 2
                // Redraws only this row so its checkbox icon shows the new state.
                notifyItemChanged(holder.bindingAdapterPosition)
            }
        }
    }

    fun countChecked(): Int {
        return checkedPositions.run {
            var count = 0
            for (index in 0 until size()) {
                if (valueAt(index)) count++
            }
            count
        }
    }

    fun getCheckedItems(): List<FSeriesWhiteListContact> {
        val checkedItems = mutableListOf<FSeriesWhiteListContact>()
        checkedPositions.apply {
            for (index in 0 until size()) {
                if (valueAt(index)) {
                    // SparseBooleanArray keys come back in ascending order, so the result follows
                    // list order; each key must still be a valid index into data.
                    checkedItems.add(data[keyAt(index)])
                }
            }
        }
        return checkedItems
    }
}
