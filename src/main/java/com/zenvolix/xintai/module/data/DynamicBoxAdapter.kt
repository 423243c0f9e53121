/*
 * Binds each DynamicCardInfo into an inflated card row. convert fills the icon, the arrow, the
 * title and the subtitle for one item. createBinding supplies the row layout whose holder the base
 * adapter passes to convert.
 */
package com.zenvolix.xintai.module.data

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import app.imageloader.ImageLoader
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvDynamicCardBinding
import com.zenvolix.xintai.entity.DynamicCardInfo
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class DynamicBoxAdapter :
    BaseBindingAdapter<DynamicCardInfo, ItemRvDynamicCardBinding>() {

    override fun convert(
        holder: BaseBindViewHolder<ItemRvDynamicCardBinding>,
        item: DynamicCardInfo
    ) {
        // A null or empty iconImg hides the icon and requests no image. The else branch sets the
        // icon visible again, so a reused row does not keep a hidden icon.
        if (item.iconImg.isNullOrEmpty()) {
            holder.setGone(R.id.dynamicCardIcon, true)
        } else {
            holder.setGone(R.id.dynamicCardIcon, false)
            ImageLoader.loadUrl(ImageLoader.withContext(context), item.iconImg)
                .h1(200).j1().c().x0(holder.getView<ImageView>(R.id.dynamicCardIcon))
        }
        // The right arrow is shown only when params is non-null.
        holder.setGone(R.id.dynamicCardRightArrow, item.params == null)
        holder.setText(R.id.dynamicCardTitle, item.title)
        holder.setText(R.id.dynamicCardSubTitle, item.subTitle)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvDynamicCardBinding {
        return ItemRvDynamicCardBinding.inflate(inflater, parent, false)
    }

}
