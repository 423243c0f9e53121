/*
 * Binds WSeriesContact rows with their name and phone. Only non-SOS contacts show a relieveConnect
 * button, and its clicks go to contactClickListener.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvolix.xintai.databinding.ItemRvWSeriesContactBinding
import com.zenvolix.xintai.entity.WSeriesContact
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class BPSeriesContactAdapter : BaseBindingAdapter<WSeriesContact, ItemRvWSeriesContactBinding>(){

    var contactClickListener:((entity:WSeriesContact, position:Int)->Unit)? = null

    override fun convert(
        holder: BaseBindViewHolder<ItemRvWSeriesContactBinding>,
        item: WSeriesContact
    ) {
        holder.binding.name.text = item.name
        holder.binding.phoneNum.text = item.phone
        // The SOS marker and the relieveConnect button never show together, so only non-SOS
        // contacts can fire the listener.
        holder.binding.sosFlag.visibility = if(item.sosFlag) View.VISIBLE else View.GONE
        holder.binding.relieveConnect.visibility = if(item.sosFlag) View.GONE else View.VISIBLE
        holder.binding.relieveConnect.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // The position is read at click time, so it is NO_POSITION (-1) if the row was
                // removed.
                contactClickListener?.invoke(item, holder.bindingAdapterPosition)
            }

        })
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvWSeriesContactBinding {
        return ItemRvWSeriesContactBinding.inflate(inflater,parent,false)
    }
}
