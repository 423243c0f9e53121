/*
 * Binds each body-target entry to a row, switching its icon and background between two drawable
 * styles by the item's selection flag. The name and description text are set the same way for
 * every row.
 */
package com.zenvolix.xintai.module.home.personal.adapter

import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.entity.BodyTypeEntity

class BodyTargetSelectAdapter:
    BaseQuickAdapter<BodyTypeEntity, BaseViewHolder>(R.layout.item_rv_body_target_select) {

    override fun convert(holder: BaseViewHolder, item: BodyTypeEntity) {

        // Only an explicit true counts as selected, so false and null both get the unselected
        // styling.
        if (item.isSelect == true) {
            item.iconSelected?.let {
                holder.setImageResource(R.id.ivBodyTarget, it)
            }
            holder.itemView.setBackgroundResource(R.drawable.shape_round_stroke_theme_color)
        } else {
            item.iconUnselect?.let {
                holder.setImageResource(R.id.ivBodyTarget, it)
            }
            holder.itemView.setBackgroundResource(R.drawable.shape_white_12_radio)
        }
        holder.setText(R.id.tvTargetName, item.name)
        holder.setText(R.id.tvTargetDesc, item.des)
    }
}
