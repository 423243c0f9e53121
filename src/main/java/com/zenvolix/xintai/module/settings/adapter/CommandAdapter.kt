/*
 * Lists CommandItem rows by title in the single-choice layout, with no check mark shown.
 */
package com.zenvolix.xintai.module.settings.adapter

import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.module.settings.SendCommandTestFragment.Commands.CommandItem

/**
 * toMutableList copies the list, so later changes to the caller's list don't reach the adapter.
 */
class CommandAdapter(collection: List<CommandItem>) :
    BaseQuickAdapter<CommandItem, BaseViewHolder>(R.layout.item_rv_single_choice, collection.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: CommandItem) {
        // The row label is the title.
        holder.setText(R.id.entranceName, item.title)
        holder.setVisible(R.id.checkMark, false)
    }
}
