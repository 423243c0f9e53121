/*
 * Binds each early-warning message row, turning a null title, content or date into empty text.
 */
package com.zenvolix.xintai.module.home.message.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import com.zenvolix.xintai.databinding.ItemRvEarlyWarningMessageBinding
import com.zenvolix.xintai.entity.MessageResultEntity
import app.util4.gone
import app.util4.visible

/** Early-warning messages: title, content and date; the dot shows while readState is not 1 (read). */
class EarlyWarningMessageAdapter : BaseBindingAdapter<MessageResultEntity, ItemRvEarlyWarningMessageBinding>() {
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) =
        ItemRvEarlyWarningMessageBinding.inflate(inflater, parent, false)

    /**
     * Every field is set on each bind, with empty strings for nulls, so a recycled row never keeps
     * another message's text.
     */
    override fun convert(holder: BaseBindViewHolder<ItemRvEarlyWarningMessageBinding>, item: MessageResultEntity) {
        holder.binding.tvMessageName.text = item.title ?: ""
        holder.binding.tvMessageDesc.text = item.content ?: ""
        holder.binding.tvDate.text = item.createTime ?: ""
        // Both branches set the dot, because a recycled row may arrive in either state. Any
        // readState other than 1 counts as unread.
        if (item.readState == 1) holder.binding.ivUnread.gone() else holder.binding.ivUnread.visible()
    }
}
