/*
 * Binds share-platform entries to the same row layout as the share list, showing only name and
 * icon with no per-item disabling, and starts with no collection passed to the base adapter.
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
class ShareReportAdapter() :
    BaseBindingAdapter<Entrance, ItemRvSharePlatformBinding>() {
    override fun convert(
        holder: BaseBindViewHolder<ItemRvSharePlatformBinding>,
        item: Entrance
    ) {
        holder.binding.textAlias.setText(item.name)
        holder.binding.textAlias.loadImage(icon = item.icon)
    }

    /**
     * attachToRoot is false, so the parent only supplies layout params and attaching the row is
     * left to the list.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvSharePlatformBinding {
        return ItemRvSharePlatformBinding.inflate(inflater, parent, false)
    }

}
