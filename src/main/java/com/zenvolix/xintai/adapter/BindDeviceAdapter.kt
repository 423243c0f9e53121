/*
 * Shows bound devices, loading each icon from iconPath into deviceImg and filling in the name and
 * IMEI text.
 */
package com.zenvolix.xintai.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvolix.xintai.databinding.ItemRvBindDeviceBinding
import com.zenvolix.xintai.entity.BindDevice
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import app.imageloader.ImageLoader

/**
 * The incoming list is turned into a mutable list before it is handed to the base adapter.
 */
class BindDeviceAdapter(toMutableList: List<BindDevice>): BaseBindingAdapter<BindDevice, ItemRvBindDeviceBinding>(toMutableList.toMutableList()) {
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvBindDeviceBinding {
        return ItemRvBindDeviceBinding.inflate(inflater, parent, false)
    }

    override fun convert(holder: BaseBindViewHolder<ItemRvBindDeviceBinding>, item: BindDevice) {
        ImageLoader.withContext(context)
            .load(item.iconPath)
            .O0()
            .x0(holder.binding.deviceImg)
        // A null name or IMEI is shown as an empty string, so text left from a recycled row is
        // always overwritten.
        holder.binding.deviceName.text = item.deviceName ?: ""
        holder.binding.deviceImei.text = item.imei ?: ""
    }
}
