/*
 * Binds sport library entries to cards with a cover image loaded from the entry's picture URL, the
 * sport name, and a line that joins an intensity label with the duration in minutes.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.imageloader.ImageLoader
import utils.joinWithSeparator
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvHealthLibraryBinding
import com.zenvolix.xintai.entity.SportLibraryItem
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class SportLibraryAdapter: BaseBindingAdapter<SportLibraryItem, ItemRvHealthLibraryBinding>() {

    override fun convert(
        holder: BaseBindViewHolder<ItemRvHealthLibraryBinding>,
        item: SportLibraryItem
    ) {
        // The adapter's context and the picture URL enter ImageLoader's call chain, which ends by
        // receiving the cover view.
        with(ImageLoader) {
            withContext(context).loadUrl(item.picture)
                .V(345,120)
                .c()
                .j1()
                .x0(holder.binding.libraryItemCover)
        }
        holder.binding.libraryItemTitle.setText(item.sportName)
        // Intensity codes map to labels, and any code not listed here falls back to the very high
        // label. For a sportTime of 30, the second part is 30 followed by the minute string,
        // joined to the label by " · ".
        holder.binding.libraryItemDesc.setText(
            joinWithSeparator(
                " · ",
                getStringRes(when(item.sportIntensity){
                    "LOW_GRADE" -> R.string.low_intensity
                    "VERY_LOW_GRADE" -> R.string.very_low_intensity
                    "MED_GRADE" -> R.string.mid_intensity
                    "HIGH_GRADE" -> R.string.high_intensity
                    else -> R.string.very_high_intensity
                }),
                "${item.sportTime}${getStringRes(R.string.minute)}"
            )
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvHealthLibraryBinding {
        return ItemRvHealthLibraryBinding.inflate(inflater,parent,false)
    }
}
