/*
 * Binds each share-platform entry to a row showing its name and icon, and greys out and disables
 * the entry whose id is 3 unless the adapter was built with isShowReport set to true.
 */
package com.zenvolix.xintai.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import util.loadImage
import com.zenvolix.xintai.databinding.ItemRvSharePlatformBinding
import com.zenvolix.xintai.entity.Entrance
import com.zenlenix.jkit.adapter.BaseBindingAdapter

/**
 * 分享平台列表Adapter
 */
class ShareAdapter(collection: MutableList<Entrance>?,val isShowReport:Boolean = false) :
    BaseBindingAdapter<Entrance, ItemRvSharePlatformBinding>(collection) {
    override fun convert(
        holder: BaseBindViewHolder<ItemRvSharePlatformBinding>,
        item: Entrance
    ) {
        holder.binding.textAlias.setText(item.name)
        holder.binding.textAlias.loadImage(icon = item.icon)
        // Both branches set alpha and isEnabled because a reused holder keeps its old state; a
        // disabled id-3 row rebound to another item is restored to 1f and enabled.
        if(item.id == 3 && !isShowReport){
            holder.binding.textAlias.alpha = 0.5f
            holder.binding.textAlias.isEnabled = false
        }else{
            holder.binding.textAlias.alpha = 1f
            holder.binding.textAlias.isEnabled = true
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvSharePlatformBinding {
        return ItemRvSharePlatformBinding.inflate(inflater, parent, false)
    }

}
