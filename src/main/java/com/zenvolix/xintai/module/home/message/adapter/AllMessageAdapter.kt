package com.zenvolix.xintai.module.home.message.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welvaria.za.R
import com.zenvolix.xintai.entity.MessageEntity

/**
 * The message tab's rows, one per message type (0 early warning, 1 AI health notice, 2 system
 * notice): the type's name, its latest message and unread count; the swipe menu holds
 * do-not-disturb (status true = muted) and delete.
 */
class AllMessageAdapter : BaseQuickAdapter<MessageEntity, BaseViewHolder>(R.layout.item_rv_all_message_info) {
    override fun convert(holder: BaseViewHolder, item: MessageEntity) {
        holder.setText(
            R.id.tvMessageType, when (item.type) {
                0 -> R.string.early_warning_message
                1 -> R.string.ai_health_notification
                else -> R.string.system_notification
            }
        )
        holder.setText(R.id.tvMessageContent, item.result?.title ?: item.result?.content ?: "")
        holder.setText(R.id.tvMessageDate, item.result?.createTime ?: "")
        val num = item.num ?: 0
        holder.setText(R.id.tvUnreadNum, if (num > 99) "99+" else num.toString())
        holder.setGone(R.id.tvUnreadNum, num <= 0)
        holder.setGone(R.id.ivNotDisturb, item.status != true)
        holder.setText(R.id.tvNotDisturb, if (item.status == true) R.string.cancel_not_disturb else R.string.not_disturb)
    }
}
