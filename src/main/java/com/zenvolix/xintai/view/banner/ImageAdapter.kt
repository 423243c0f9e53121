/*
 * Feeds a banner carousel with full-size image pages: onCreateHolder builds one cropped ImageView
 * per holder, and onBindView fills a new or reused holder from an entry's drawable resource.
 */
package com.zenvolix.xintai.view.banner

import android.view.ViewGroup
import android.widget.ImageView
import com.zenvolix.xintai.entity.BannerEntity
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.holder.BannerImageHolder

class ImageAdapter(datas: List<BannerEntity>?) : BannerAdapter<BannerEntity, BannerImageHolder>(datas) {

    override fun onBindView(holder: BannerImageHolder, data: BannerEntity, position: Int, size: Int) {
        // A null imageRes clears whatever image the reused holder showed before.
        data.imageRes?.let { holder.imageView.setImageResource(it) } ?: holder.imageView.setImageDrawable(null)
    }

    /**
     * The page fills its parent on both axes, and CENTER_CROP scales the image to cover it,
     * trimming overflow instead of leaving bars.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerImageHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BannerImageHolder(imageView)
    }
}
