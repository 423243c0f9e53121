/*
 * Binds health document type rows, each with an optional image, a title and a description from its
 * HealthDocTypeEntity.
 */
package com.zenvolix.xintai.module.home.personal.healthDoc.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvolix.xintai.databinding.ItemRvHealthDocumentTypeBinding
import com.zenvolix.xintai.entity.HealthDocTypeEntity
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import toast.hide

class HealthDocumentAdapter : BaseBindingAdapter<HealthDocTypeEntity, ItemRvHealthDocumentTypeBinding>() {
    override fun convert(holder: BaseBindingAdapter.BaseBindViewHolder<ItemRvHealthDocumentTypeBinding>, item: HealthDocTypeEntity) {
        // imageId is used as a drawable resource, and zero or a negative value hides the image
        // view.
        if (item.imageId > 0) {
            // Visibility is restored here because a recycled holder may have been hidden by an
            // earlier item.
            holder.binding.healthDocImg.visibility = View.VISIBLE
            holder.binding.healthDocImg.setImageResource(item.imageId)
        } else
            holder.binding.healthDocImg.hide()
        holder.binding.healDocTitle.setText(item.title)
        holder.binding.HealDocDesc.setText(item.description)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvHealthDocumentTypeBinding {
        return ItemRvHealthDocumentTypeBinding.inflate(inflater, parent, false)
    }
}
