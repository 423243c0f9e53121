/*
 * Shows picked images in a grid where the first position is always an add tile with no delete icon
 * and a plain rounded background, whatever media it holds. Every later position loads its media
 * path and shows a delete icon.
 */
package com.zenvolix.xintai.module.report.adapter

import android.widget.ImageView
import app.imageloader.ImageLoader
import media.LocalMedia
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PictureSelectedAdapter : BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.item_rv_upload_survey_report_pic) {

    override fun getItemCount(): Int {
        return data.size
    }

    override fun convert(holder: BaseViewHolder, item: LocalMedia) {
        if (holder.bindingAdapterPosition == 0) {
            holder.setGone(R.id.delPic, true)
            holder.setGone(R.id.addPicIv, false)
            holder.setImageResource(R.id.reportPic, R.drawable.shape_round_16_window_bg_2)
        } else {
            holder.setGone(R.id.delPic, false)
            holder.setGone(R.id.addPicIv, true)
            // A null path is passed to the loader as an empty string.
            ImageLoader.withContext(context).load(item.path ?: "").into(holder.getView<ImageView>(R.id.reportPic))
        }
    }
}
