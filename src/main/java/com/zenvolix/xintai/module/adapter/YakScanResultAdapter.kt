/*
 * Lists devices found by a scan with their name, signal strength and MAC address. When a row's
 * connect button is tapped, that row's item is passed to clickListener.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import com.lannozo.yak.sdk.bean.SearchResultBean
import com.zenvolix.xintai.databinding.ItemRvScanResultDeviceBinding
import com.zenvolix.xintai.tools.getColorCompat
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class YakScanResultAdapter : BaseBindingAdapter<SearchResultBean, ItemRvScanResultDeviceBinding>() {

    var clickListener: ((SearchResultBean) -> Unit)? = null

    override fun convert(
        holder: BaseBindViewHolder<ItemRvScanResultDeviceBinding>,
        item: SearchResultBean
    ) {
        holder.binding.deviceName.text = item.name
        holder.binding.deviceSignal.text = item.rssi.toString()
        // Signal strength above -80 uses the normal color. A reading of -80 itself or anything
        // weaker, such as -85, uses the warning color.
        holder.binding.deviceSignal.setTextColor(getColorCompat(if (item.rssi > -80) R.color.label_normal else R.color.label_warning))
        holder.binding.deviceMacAddress.text = item.address
        holder.binding.actionConnect.setOnClickListener {
            clickListener?.invoke(item)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvScanResultDeviceBinding {
        return ItemRvScanResultDeviceBinding.inflate(inflater, parent, false)
    }
}
