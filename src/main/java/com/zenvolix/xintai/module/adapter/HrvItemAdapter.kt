/*
 * Shows each prepared SpannedString as one text row and does no formatting of its own, so the
 * styling must already be built into the spans by the caller.
 */
package com.zenvolix.xintai.module.adapter

import android.text.SpannedString
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvolix.xintai.databinding.ItemRvHrvDetailBinding
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class HrvItemAdapter : BaseBindingAdapter<SpannedString, ItemRvHrvDetailBinding>() {

    override fun convert(holder: BaseBindViewHolder<ItemRvHrvDetailBinding>, item: SpannedString) {
        holder.binding.apply {
            // Assigning the Spanned directly keeps its spans; turning it into a String first would
            // drop the styling.
            textView.text = item
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvHrvDetailBinding {
        return ItemRvHrvDetailBinding.inflate(inflater, parent, false)
    }

}
