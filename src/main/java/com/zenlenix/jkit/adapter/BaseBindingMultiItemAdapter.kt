/*
 * Handles several row types: resolveItemType picks each row's type, createBinding inflates a
 * binding for that type, and convert passes each item with its adapter position to bindItem.
 * Holders are typed to plain ViewBinding, so bindItem has to cast holder.binding to the concrete
 * class made for the row's type.
 */
package com.zenlenix.jkit.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseBindingMultiItemAdapter<T : MultiItemEntity>(
    data: MutableList<T>? = null,
) : BaseMultiItemQuickAdapter<T, BaseBindingMultiItemAdapter.BaseMultiBindViewHolder<ViewBinding>>(data) {

    /**
     * block: how to create a new ViewBinding with ViewType
     */
    abstract fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewBinding

    /**
     * bind your data to ViewBinding
     */
    abstract fun bindItem(holder: BaseMultiBindViewHolder<ViewBinding>, item: T, position: Int)

    abstract fun resolveItemType(position: Int, item: T): Int

    override fun convert(holder: BaseMultiBindViewHolder<ViewBinding>, item: T) {
        bindItem(holder, item, holder.bindingAdapterPosition)
    }

    /**
     * Overrides the base lookup so the type comes from resolveItemType rather than from the item
     * itself; a null result from getItem gives type 0.
     */
    override fun getDefItemViewType(position: Int): Int {
        return getItem(position)?.let { resolveItemType(position, it) } ?: 0
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseMultiBindViewHolder<ViewBinding> {
        // viewType is whatever getDefItemViewType returned, so createBinding has to handle every
        // value resolveItemType can give, and 0 as well.
        return LayoutInflater.from(parent.context).run {
            createBinding(this, parent, viewType).let {
                BaseMultiBindViewHolder(it, it.root)
            }
        }
    }

    class BaseMultiBindViewHolder<VB : ViewBinding>(val binding: VB, view: View) : BaseViewHolder(view)
}
