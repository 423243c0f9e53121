package com.zenvolix.xintai.module.home.personal.adapter

import android.widget.ImageView
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.entity.ChatGroup
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.hexToString
import com.zenvolix.xintai.tools.parseDateMillis
import app.imageloader.ImageLoader
import app.util4.formatCalendar
import app.util4.getYear
import app.util4.isSameDay
import java.util.Calendar

class ChatRecordAdapter:
    BaseQuickAdapter<ChatGroup, BaseViewHolder>(R.layout.item_rv_chat_record) {

    /**
     * Set once when the adapter is built, so "today" means the day the adapter was created.
     */
    val todayCalendar: Calendar = Calendar.getInstance()
    /**
     * Reused for every row and overwritten on each bind.
     */
    val msgCalendar: Calendar = Calendar.getInstance()

    override fun convert(holder: BaseViewHolder, item: ChatGroup) {
        if (item.icon.isNullOrEmpty()) {
            holder.setImageResource(R.id.avatar, R.mipmap.ic_group_avatar)
        } else ImageLoader
            .loadUrl(ImageLoader.with(context), item.icon)
            .into(holder.getView<ImageView>(R.id.avatar))
        holder.setText(R.id.name, item.name)
        // Type 0 is plain text and type 1 is hex-encoded text. Any other type shows the audio
        // placeholder.
        holder.setText(R.id.preMessage,  when(item.msgType){
            0 ->  item.latestMessage
            1 -> item.latestMessage?.hexToString()
            else -> getStringRes(R.string.pre_audio_message)
        })

        holder.setText(R.id.unReadTip, item.unRead.toString())
        // The unread badge is hidden when the count is zero.
        holder.setGone(R.id.unReadTip, item.unRead == 0)
        item.latestTime?.apply {
            // latestTime must match "yyyy-MM-dd HH:mm".
            msgCalendar.timeInMillis = parseDateMillis(this, "yyyy-MM-dd HH:mm")
            // A message from today shows "14:05", one from earlier this year shows "03-09 14:05",
            // and an older one shows the raw string.
            var date = if (isSameDay(todayCalendar, msgCalendar)) {
                msgCalendar.formatCalendar("HH:mm")
            } else if (todayCalendar.getYear() == msgCalendar.getYear()){
                msgCalendar.formatCalendar("MM-dd HH:mm")
            } else this

            holder.setText(R.id.messageTime, date)
        }
    }
}
