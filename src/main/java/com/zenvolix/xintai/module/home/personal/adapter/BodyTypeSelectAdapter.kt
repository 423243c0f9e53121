/*
 * Binds each body-type entry to a cell with its selected or unselected icon. The label switches
 * between the primary colour in bold and a muted colour in normal weight.
 */
package com.zenvolix.xintai.module.home.personal.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.entity.BodyTypeEntity
import com.zenvolix.xintai.tools.getColorCompat

class BodyTypeSelectAdapter:
    BaseQuickAdapter<BodyTypeEntity, BaseViewHolder>(R.layout.item_rv_body_type_select) {

    override fun convert(holder: BaseViewHolder, item: BodyTypeEntity) {

        // A null flag falls to the unselected branch, just as false does.
        if (item.isSelect == true) {
            item.iconSelected?.let {
                holder.setImageResource(R.id.ivBodyType, it)
            }
            holder.setTextColor(R.id.tvBodyType, getColorCompat(R.color.colorPrimary))
            // The typeface is set in both branches, so a recycled view never keeps the bold face
            // of an earlier selected item.
            holder.getView<TextView>(R.id.tvBodyType).typeface = Typeface.DEFAULT_BOLD
        } else {
            item.iconUnselect?.let {
                holder.setImageResource(R.id.ivBodyType, it)
            }
            holder.setTextColor(R.id.tvBodyType, getColorCompat(R.color.color_CC1A1A1A))
            holder.getView<TextView>(R.id.tvBodyType).typeface = Typeface.DEFAULT
        }
        holder.setText(R.id.tvBodyType, item.name)
    }
}
