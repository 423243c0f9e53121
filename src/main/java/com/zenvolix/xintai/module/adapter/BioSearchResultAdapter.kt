/*
 * Lists Bluetooth search results by name, each with a connect button whose clicks are passed to
 * connectClickListener.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvolix.xintai.databinding.ItemRvBioBpDeviceBinding
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import com.inuker.bluetooth.library.search.SearchResult

class BioSearchResultAdapter : BaseBindingAdapter<SearchResult, ItemRvBioBpDeviceBinding>(){

    /**
     * Only the position is passed, so the caller looks up the SearchResult. It is NO_POSITION (-1)
     * if the row was removed.
     */
    var connectClickListener:((position:Int)->Unit)? = null

    override fun convert(
        holder: BaseBindViewHolder<ItemRvBioBpDeviceBinding>,
        item: SearchResult
    ) {
        // Only the name is shown, so two results with the same name look identical in the list.
        holder.binding.bioDeviceName.text = item.name
        // Each bind sets a new listener, which replaces the one from the holder's previous item
        // and reads the position only when clicked.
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
