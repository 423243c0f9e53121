/*
 * Lists Bluetooth search results with the device name, signal strength, MAC address and a connect
 * button. The button passes the tapped SearchResult to onConnectListener.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvScanResultDeviceBinding
import com.zenvolix.xintai.tools.getColorCompat
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import com.inuker.bluetooth.library.search.SearchResult

class GSeriesScanResultAdapter :
    BaseBindingAdapter<SearchResult, ItemRvScanResultDeviceBinding>() {
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvScanResultDeviceBinding {
        return ItemRvScanResultDeviceBinding.inflate(inflater, parent, false)
    }

    override fun convert(
        holder: BaseBindViewHolder<ItemRvScanResultDeviceBinding>,
        item: SearchResult
    ) {
        holder.binding.deviceName.text = item.name
        holder.binding.deviceSignal.text = item.rssi.toString()
        // An RSSI above -80 gets the normal color, and -80 or weaker gets the warning color. For
        // example, -65 is normal and -80 is a warning.
        holder.binding.deviceSignal.setTextColor(getColorCompat(if (item.rssi > -80) R.color.label_normal else R.color.label_warning))
        holder.binding.deviceMacAddress.text = item.address
        // The lambda captures the item bound right now; binding the holder again replaces the
        // listener.
        holder.binding.actionConnect.setOnClickListener {
            onConnectListener?.invoke(item)
        }
    }

    /**
     * While this is null, connect taps do nothing.
     */
    var onConnectListener: ((SearchResult) -> Unit)? = null
}
