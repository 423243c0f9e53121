/*
 * Uses the same row layout and Triple items as the described variant. The description view is
 * always hidden and the second Triple value is never read, so only the title and icon show.
 */
package com.zenvolix.xintai.module.home.health.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvolix.xintai.databinding.ItemRvXtHealthAppBarFunctionBinding
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class FunctionAdapter : BaseBindingAdapter<Triple<Int, Int, Int>, ItemRvXtHealthAppBarFunctionBinding>(){
    var unreadCount: Int = 0

    override fun convert(
        holder: BaseBindViewHolder<ItemRvXtHealthAppBarFunctionBinding>,
        item: Triple<Int, Int, Int>
    ) {
        holder.binding.title.setText(item.first)
        holder.binding.desc.visibility = View.GONE
        holder.binding.icon.setImageResource(item.third)
        // Only position 0 can show the badge, and only while unreadCount is above 0. The count
        // text is still written on every row, even where the badge is hidden.
        holder.binding.unreadMsgTip.visibility = if(holder.bindingAdapterPosition == 0 && unreadCount > 0) View.VISIBLE else View.GONE
        holder.binding.unreadMsgTip.text = unreadCount.toString()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvXtHealthAppBarFunctionBinding {
        return ItemRvXtHealthAppBarFunctionBinding.inflate(inflater, parent, false)
    }
}
