/*
 * Binds app entrance rows whose name is a string resource id. The icon is hidden on every row, and
 * the description shows only when showExtraInfo is set. The description first gets the theme text
 * color on the unread-dot background with no tint, and the version upgrade entry then switches it
 * to a tinted card background.
 */
package com.zenvolix.xintai.module.home.personal.healthDoc.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvFunctionEntranceBinding
import com.zenvolix.xintai.entity.AboutAppEntrance
import com.zenvolix.xintai.tools.getColorCompat
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import toast.getThemeColor
import toast.gone
import java.util.ArrayList

class EntranceAdapter(entrances: ArrayList<AboutAppEntrance>) : BaseBindingAdapter<AboutAppEntrance, ItemRvFunctionEntranceBinding>(entrances) {
    override fun convert(holder: BaseBindingAdapter.BaseBindViewHolder<ItemRvFunctionEntranceBinding>, item: AboutAppEntrance) {
        holder.binding.entranceIcon.gone()
        holder.binding.entranceName.setText(item.name)
        holder.binding.entranceDesc.visibility = if (item.showExtraInfo) View.VISIBLE else View.GONE
        holder.binding.entranceDesc.text = item.info
        // Color, background and tint are reset on each bind, so a recycled row does not carry the
        // upgrade styling over to another entry.
        holder.binding.entranceDesc.setTextColor(getThemeColor(context, R.attr.text_1_rev))
        holder.binding.entranceDesc.setBackgroundResource(R.drawable.shape_unread_dot)
        holder.binding.entranceDesc.backgroundTintList = null
        // This compares resource ids, so the match is by the R.string constant and not by the
        // displayed text.
        if (item.name == R.string.version_upgrade) {
            holder.binding.entranceDesc.setBackgroundResource(R.drawable.shape_module_card_bg)
            holder.binding.entranceDesc.backgroundTintList = ColorStateList.valueOf(getColorCompat(R.color.label_error))
            holder.binding.entranceDesc.setTextColor(getColorCompat(R.color.text_1_rev))
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvFunctionEntranceBinding {
        return ItemRvFunctionEntranceBinding.inflate(inflater, parent, false)
    }
}
