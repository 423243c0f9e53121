package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvolix.xintai.databinding.ItemRvBioBpDeviceBinding
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import md.g_2 as ScanResult2

class BioSearchResultAdapter : BaseBindingAdapter<ScanResult2, ItemRvBioBpDeviceBinding>(){

    /**
     * Only the position is passed, so the caller looks up the ScanResult2. It is NO_POSITION (-1)
     * if the row was removed.
     */
    var connectClickListener:((position:Int)->Unit)? = null

    override fun convert(
        holder: BaseBindViewHolder<ItemRvBioBpDeviceBinding>,
        item: ScanResult2
    ) {
        holder.binding.bioDeviceName.text = item.b()
        // Each bind sets a new listener, replacing the one from the item this recycled holder
        // showed before.
        holder.binding.connectBioDevice.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                connectClickListener?.invoke(holder.bindingAdapterPosition)
            }
        })
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvBioBpDeviceBinding {
        return ItemRvBioBpDeviceBinding.inflate(inflater,parent,false)
    }
}
