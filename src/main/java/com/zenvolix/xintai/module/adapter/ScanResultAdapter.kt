/*
 * Lists scanned devices with their name, signal strength and MAC address, and hands the device to
 * onConnectListener when its connect button is tapped.
 */
package com.zenvolix.xintai.module.adapter

import scan.ScanDevice
import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvScanResultDeviceBinding
import com.zenvolix.xintai.tools.getColorCompat
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class ScanResultAdapter: BaseBindingAdapter<ScanDevice, ItemRvScanResultDeviceBinding>() {

    var onConnectListener:((ScanDevice)->Unit)? = null

    override fun convert(
        holder: BaseBindViewHolder<ItemRvScanResultDeviceBinding>,
        item: ScanDevice
    ) {
        holder.binding.deviceName.setText(item.deviceName)
        holder.binding.deviceSignal.setText(item.rssi.toString())
        // The normal color is used only above -80. A reading of -75 is normal, while -80 and
        // weaker get the warning color.
        holder.binding.deviceSignal.setTextColor(
            getColorCompat(if(item.rssi > -80){ R.color.label_normal }else{R.color.label_warning})
        )
        holder.binding.deviceMacAddress.setText(item.mac)
        // The listener is read at click time, so it may be set after the rows are bound.
        holder.binding.actionConnect.setOnClickListener { onConnectListener?.invoke(item) }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvScanResultDeviceBinding {
        return ItemRvScanResultDeviceBinding.inflate(inflater,parent,false)
    }
}
