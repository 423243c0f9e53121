/*
 * Lists past readings as rows of value, date-time and a colored grade label, taking each reading
 * as a Triple of the measured value, a time in milliseconds and a range code.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvValueTimeWithLabelBinding
import com.zenvolix.xintai.tools.getColorCompat
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import app.util4.formatMillis
/**
 * type picks the unit for every row: exactly "ua" shows R.string.umol, and any other value,
 * including a different case, shows R.string.mmolL.
 */
class HistoryAdapter(val type: String) : BaseBindingAdapter<Triple<Double, Long, Int>, ItemRvValueTimeWithLabelBinding>() {
    override fun convert(holder: BaseBindViewHolder<ItemRvValueTimeWithLabelBinding>, item: Triple<Double, Long, Int>) {
        holder.binding.apply {
            // Double.toString always prints a decimal part, so a reading of 5 shows as "5.0".
            value.text = item.first.toString()
            dateTime.text = item.second.formatMillis("yyyy-MM-dd HH:mm")
            unit.setText(if (type == "ua") R.string.umol else R.string.mmolL)
            // third: 50001 below range, 50003 above range, anything else normal
            when (item.third) {
                // Each branch sets both text and color, so a recycled row never keeps the color of
                // the previous item's grade.
                50001 -> {
                    grade.setText(R.string.too_low)
                    grade.setTextColor(getColorCompat(R.color.label_warning))
                }
                50003 -> {
                    grade.setText(R.string.too_high)
                    grade.setTextColor(getColorCompat(R.color.label_error))
                }
                else -> {
                    grade.setText(R.string.normal)
                    grade.setTextColor(getColorCompat(R.color.label_normal))
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvValueTimeWithLabelBinding {
        return ItemRvValueTimeWithLabelBinding.inflate(inflater, parent, false)
    }

}
