package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvScanResultDeviceBinding
import com.zenvolix.xintai.tools.getColorCompat
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import md.g_2 as ScanResult2

class GSeriesScanResultAdapter :
    BaseBindingAdapter<ScanResult2, ItemRvScanResultDeviceBinding>() {
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvScanResultDeviceBinding {
        return ItemRvScanResultDeviceBinding.inflate(inflater, parent, false)
    }

    override fun convert(
        holder: BaseBindViewHolder<ItemRvScanResultDeviceBinding>,
        item: ScanResult2
    ) {
        holder.binding.deviceName.text = item.b()
        holder.binding.deviceSignal.text = item.b.toString()
        // RSSI above -80, for example -65, uses the normal color. -80 or weaker, for example -90,
        // uses the warning color.
        holder.binding.deviceSignal.setTextColor(getColorCompat(if (item.b > -80) R.color.label_normal else R.color.label_warning))
        holder.binding.deviceMacAddress.text = item.a()
        // Passes the item captured at bind time. Each rebind replaces the listener with one for
        // the new item.
        holder.binding.actionConnect.setOnClickListener {
            onConnectListener?.invoke(item)
        }
    }

    var onConnectListener: ((ScanResult2) -> Unit)? = null
}
