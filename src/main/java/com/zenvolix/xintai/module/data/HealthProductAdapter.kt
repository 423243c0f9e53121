/*
 * Binds each HealthProduct into a recommendation row, writing the cover, name, introduction and
 * two price labels through the view binding rather than view ids. createBinding provides the row
 * that the base adapter passes back to convert.
 */
package com.zenvolix.xintai.module.data

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.imageloader.ImageLoader
import com.zenvolix.xintai.databinding.ItemRvRecommendDeviceBinding
import com.zenvolix.xintai.entity.HealthProduct
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class HealthProductAdapter :
    BaseBindingAdapter<HealthProduct, ItemRvRecommendDeviceBinding>() {


    override fun convert(
        holder: BaseBindViewHolder<ItemRvRecommendDeviceBinding>,
        item: HealthProduct
    ) {
        ImageLoader.withContext(context)
            .load(item.imagesUrl)
            .x0(holder.binding.recommendDeviceCover)
        holder.binding.recommendTitle.text = item.name
        // A null introduction becomes an empty string, so a reused row never keeps the previous
        // item's text.
        holder.binding.recommendSubTitle.text = item.introduction ?: ""

        // The strike line over the original price appears only when originalPrice exists. For
        // example, a null originalPrice hides it while currentPrice can still show.
        holder.binding.deleteLine.isVisible = item.originalPrice != null
        // Prices are prefixed with "¥". For example, an original price of 199 shows as "¥199". A
        // null price clears the text.
        holder.binding.recommendFakePrice.text = item.originalPrice?.let { "¥$it" } ?: ""
        holder.binding.recommendRealPrice.text = item.currentPrice?.let { "¥$it" } ?: ""
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvRecommendDeviceBinding {
        return ItemRvRecommendDeviceBinding.inflate(inflater, parent, false)
    }

}
