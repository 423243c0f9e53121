/*
 * Shows function entries built from Triple resource ids: first is the title string, second the
 * description string and third the icon drawable. The unread badge can appear only on the row at
 * position 0, and only when unreadCount is positive.
 */
package com.zenvolix.xintai.module.home.health.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvolix.xintai.databinding.ItemRvXtHealthAppBarFunctionBinding
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class DescribedFunctionAdapter : BaseBindingAdapter<Triple<Int, Int, Int>, ItemRvXtHealthAppBarFunctionBinding>(){
    /**
     * This is a plain field with no setter, so rows already on screen keep their old badge until
     * the caller rebinds them.
     */
    var unreadCount: Int = 0

    override fun convert(
        holder: BaseBindViewHolder<ItemRvXtHealthAppBarFunctionBinding>,
        item: Triple<Int, Int, Int>
    ) {
        holder.binding.title.setText(item.first)
        holder.binding.desc.setText(item.second)
        holder.binding.icon.setImageResource(item.third)
        holder.binding.unreadMsgTip.visibility = if(holder.bindingAdapterPosition == 0 && unreadCount > 0) View.VISIBLE else View.GONE
        holder.binding.unreadMsgTip.text = unreadCount.toString()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvXtHealthAppBarFunctionBinding {
        return ItemRvXtHealthAppBarFunctionBinding.inflate(inflater, parent, false)
    }
}
