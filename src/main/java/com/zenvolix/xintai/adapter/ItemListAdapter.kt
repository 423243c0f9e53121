/*
 * A generic single-line dialog list in which the caller's converterBlock supplies each item's
 * text.
 */
package com.zenvolix.xintai.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvolix.xintai.databinding.ItemRvDialogListBinding
import com.zenlenix.jkit.adapter.BaseBindingAdapter

/**
 * The content list is copied into a mutable list for the base adapter, and converterBlock runs on
 * every bind.
 */
class ItemListAdapter<T>(listContent: List<T>, private val converterBlock: (T) -> String) : BaseBindingAdapter<T, ItemRvDialogListBinding>(listContent.toMutableList()) {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvDialogListBinding =
        ItemRvDialogListBinding.inflate(inflater, parent, false)

    override fun convert(holder: BaseBindViewHolder<ItemRvDialogListBinding>, item: T) {
        holder.binding.textPrimary.text = converterBlock(item)
    }
}
