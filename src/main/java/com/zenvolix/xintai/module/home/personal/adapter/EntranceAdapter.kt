/*
 * Renders function-entry rows with an icon, a name and a description, and hides the divider under
 * the last row. For the entry whose name resource is the data-sync string, the description is
 * coloured by matching it against two authorization status texts.
 */
package com.zenvolix.xintai.module.home.personal.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.entity.Entrance
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes

class EntranceAdapter:
    BaseQuickAdapter<Entrance, BaseViewHolder>(R.layout.item_rv_function_entrance) {



    override fun convert(holder: BaseViewHolder, item: Entrance) {
        holder.setImageResource(R.id.entranceIcon, item.icon)
        holder.setText(R.id.entranceName, item.name)
        // The position is compared with the last index, so with four items only position 3 has its
        // bottom line hidden.
        holder.setGone(R.id.bottom_line, holder.bindingAdapterPosition == itemCount - 1)
        if (item.name != R.string.huawei_sport_health_data_sync) {
            holder.setText(R.id.entranceDesc, item.desc)
        } else {
            // The description text picks the colour. The unauthorized text gives text_4, the
            // limited-authorization text gives label_4, and any other text gives label_normal.
            val codeColor =if (item.desc == getStringRes(R.string.unauthorized)) R.color.text_4
            else if (item.desc == getStringRes(R.string.be_authorized_limited)) R.color.label_4
            else R.color.label_normal

            val colorString = SpannableStringBuilder ()
            val colorWord = getColorCompat(codeColor)

            val colorSpan = ForegroundColorSpan(colorWord)
            val colorStart = colorString.length
            colorString.append(item.desc)
            // The builder starts empty, so colorStart is 0 and the span covers the whole
            // description.
            colorString.setSpan(colorSpan, colorStart, colorString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            holder.setText(R.id.entranceDesc, SpannedString(colorString))
        }
    }
}
