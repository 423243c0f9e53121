/*
 * Binds each system-notice row, with the content shown in the systemType view and nulls shown as
 * empty text.
 */
package com.zenvolix.xintai.module.home.message.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import com.zenvolix.xintai.databinding.ItemRvSystemMessageBinding
import com.zenvolix.xintai.entity.MessageResultEntity
import app.util4.gone
import app.util4.visible

/** System notices: title, content and date; the dot shows while readState is not 1 (read). */
class SystemMessageAdapter(context: Context) : BaseBindingAdapter<MessageResultEntity, ItemRvSystemMessageBinding>() {
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) =
        ItemRvSystemMessageBinding.inflate(inflater, parent, false)

    /**
     * Each bind overwrites all three texts, so recycled rows carry nothing over.
     */
    override fun convert(holder: BaseBindViewHolder<ItemRvSystemMessageBinding>, item: MessageResultEntity) {
        holder.binding.systemInfoTitle.text = item.title ?: ""
        holder.binding.systemType.text = item.content ?: ""
        holder.binding.systemMessageDate.text = item.createTime ?: ""
        // The icon is set in both cases because rows are reused; only a readState of 1 hides it.
        if (item.readState == 1) holder.binding.unreadIcon.gone() else holder.binding.unreadIcon.visible()
    }
}
