/*
 * Displays reference images with captions, each item a Pair of resource ids: first a drawable for
 * the image, second a string for its caption.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvolix.xintai.databinding.ItemRvHrvReferenceImgBinding
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class HrvReferImgAdapter : BaseBindingAdapter<Pair<Int, Int>, ItemRvHrvReferenceImgBinding>() {

    override fun convert(holder: BaseBindViewHolder<ItemRvHrvReferenceImgBinding>, item: Pair<Int, Int>) {
        holder.binding.referImg.setImageResource(item.first)
        // second must be a string resource id; setText(Int) throws Resources.NotFoundException for
        // an id that does not resolve.
        holder.binding.imgDesc.setText(item.second)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvHrvReferenceImgBinding {
        return ItemRvHrvReferenceImgBinding.inflate(inflater, parent, false)
    }

}
