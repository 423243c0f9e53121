/*
 * Shows a consultation chat history as a list with several row types. Each record's itemType is
 * returned by resolveItemType as the view type. createBinding uses it to inflate one of five sent
 * or received layouts. bindItem switches on it again to fill the row: it always sets the
 * timestamp, then sets the text for text and suggestion rows or loads the image for photo rows.
 */
package com.zenvolix.xintai.module.home.health

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import app.imageloader.ImageLoader
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvReceivePhotoBinding
import com.zenvolix.xintai.databinding.ItemRvReceiveSuggestBinding
import com.zenvolix.xintai.databinding.ItemRvReceiveTextMessageBinding
import com.zenvolix.xintai.databinding.ItemRvSendPhotoBinding
import com.zenvolix.xintai.databinding.ItemRvSendTextMessageBinding
import com.zenvolix.xintai.entity.ExpertConsultRecord
import com.zenlenix.jkit.adapter.BaseBindingMultiItemAdapter

class ExpertConsultRecordAdapter : BaseBindingMultiItemAdapter<ExpertConsultRecord>() {

    // Item types: 11 sent text, 12 sent photo, 21 received text, 22 received photo, 23 received suggestion
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewBinding {
        return when (viewType) {
            11 -> {
                ItemRvSendTextMessageBinding.inflate(inflater, parent, false)
            }
            12 -> {
                ItemRvSendPhotoBinding.inflate(inflater, parent, false)
            }
            21 -> {
                ItemRvReceiveTextMessageBinding.inflate(inflater, parent, false)
            }
            22 -> {
                ItemRvReceivePhotoBinding.inflate(inflater, parent, false)
            }
            23 -> {
                ItemRvReceiveSuggestBinding.inflate(inflater, parent, false)
            }
            else -> throw IllegalArgumentException("viewType not support")
        }

    }

    /**
     * The value returned here is the viewType that both createBinding and bindItem switch on, so
     * any itemType other than 11, 12, 21, 22 or 23 makes createBinding throw
     * IllegalArgumentException.
     */
    override fun resolveItemType(position: Int, item: ExpertConsultRecord): Int {
        return item.itemType
    }

    override fun bindItem(
        holder: BaseMultiBindViewHolder<ViewBinding>,
        item: ExpertConsultRecord,
        position: Int
    ) {
        // The timestamp is applied to every row before branching, so each of the five layouts is
        // expected to carry a messageTime view.
        holder.setText(R.id.messageTime, item.msgTime)
        when (holder.itemViewType) {
            11 -> {
                holder.setText(R.id.sendText, item.msgContent)
            }
            21 -> {
                holder.setText(R.id.receiveText, item.msgContent)
            }
            23 -> {
                holder.setText(R.id.receiveSuggest, item.msgContent)
            }
            // Sent and received photos share one path, and the view found under chatPhoto is cast
            // to ImageView in both layouts.
            12,
            22 -> {
                // With null or empty content the image comes from localeUri; otherwise msgContent
                // itself is loaded as the image URL.
                if (item.msgContent.isNullOrEmpty()) {
                    ImageLoader.withContext(context)
                        .load(item.localeUri)
                        .V(400, 300)
                        .c()
                        .j1()
                        .x0(holder.getView(R.id.chatPhoto) as ImageView)
                } else {
                    // The ?: "" only satisfies the String parameter type, because this branch is
                    // reached only when msgContent is non-empty.
                    ImageLoader.loadUrl(ImageLoader.withContext(context), item.msgContent ?: "")
                        .V(400, 300)
                        .c()
                        .j1()
                        .x0(holder.getView(R.id.chatPhoto) as ImageView)
                }
            }

        }
    }
}
