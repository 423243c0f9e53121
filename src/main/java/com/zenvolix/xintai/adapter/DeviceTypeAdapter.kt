/*
 * Lists selectable device models; each row shows the model icon loaded from iconPath and its
 * deviceName.
 */
package com.zenvolix.xintai.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvolix.xintai.databinding.ItemRvScanDeviceTypeBinding
import com.zenvolix.xintai.entity.DeviceModelInfo
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import app.imageloader.ImageLoader

class DeviceTypeAdapter: BaseBindingAdapter<DeviceModelInfo, ItemRvScanDeviceTypeBinding>() {
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvScanDeviceTypeBinding {
        return ItemRvScanDeviceTypeBinding.inflate(inflater, parent, false)
    }

    /**
     * The image request runs on every bind, so a recycled row loads the new model's icon each
     * time.
     */
    override fun convert(holder: BaseBindViewHolder<ItemRvScanDeviceTypeBinding>, item: DeviceModelInfo) {
        ImageLoader.withContext(context)
            .load(item.iconPath)
            .x0(holder.binding.deviceIcon)

        holder.binding.deviceTypeName.text = item.deviceName
    }
}
