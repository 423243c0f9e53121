/*
 * Lists GHbHisItem readings, each with its value, its preformatted record time and a grade label
 * whose text and color are chosen from the item's status.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvValueTimeWithLabelBinding
import com.zenvolix.xintai.entity.GHbHisItem
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import toast.getThemeColor

class GHbHistoryAdapter :
    BaseBindingAdapter<GHbHisItem, ItemRvValueTimeWithLabelBinding>() {
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvValueTimeWithLabelBinding {
        return ItemRvValueTimeWithLabelBinding.inflate(inflater, parent, false)
    }

    override fun convert(
        holder: BaseBindViewHolder<ItemRvValueTimeWithLabelBinding>,
        item: GHbHisItem
    ) {
        holder.binding.value.text = "${item.ghb}"
        holder.binding.dateTime.text = item.formatRecordTime

        // Status 0 is too low, 1 is normal and 2 is too high. Any other status falls back to the
        // normal text and color.
        val (grade, labelColor) = when (item.status) {
            0 -> Pair(R.string.too_low, R.attr.label_3)
            1 -> Pair(R.string.normal, R.attr.label_normal)
            2 -> Pair(R.string.too_high, R.attr.label_4)
            else -> {
                Pair(R.string.normal, R.attr.label_normal)
            }
        }
        holder.binding.grade.setText(grade)
        // The color is a theme attribute resolved against the adapter's context, so the label
        // follows the current theme.
        holder.binding.grade.setTextColor(getThemeColor(context, labelColor))
    }
}
