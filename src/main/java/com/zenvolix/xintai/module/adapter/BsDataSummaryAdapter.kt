/*
 * Shows one blood-sugar summary row per BsData. Each row has a value with the mmol/L unit, a
 * time-period description from a string resource, and a grade label whose text, colour and
 * background follow gradeCode. The value is rebuilt on every bind by clearing the text and then
 * appending a scaled number followed by the unit.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import app.util4.NumberFormatUtils
import util.invisible
import util.visible
import com.zenvolix.xintai.databinding.ItemRvBsDataSummaryBinding
import com.zenvolix.xintai.module.data.bs.BloodSugarDataSummaryXtActivity.Companion.BsData
import com.zenvolix.xintai.tools.createScaledText
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class BsDataSummaryAdapter :
    BaseBindingAdapter<BsData, ItemRvBsDataSummaryBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvBsDataSummaryBinding {
        return ItemRvBsDataSummaryBinding.inflate(inflater, parent, false)
    }

    override fun convert(
        holder: BaseBindViewHolder<ItemRvBsDataSummaryBinding>,
        item: BsData
    ) {
        // Cleared first because the next lines append; without this, a recycled row would keep the
        // previous row's text in front of the new one.
        holder.binding.valueText.text = ""
        // A ghb of zero or below leaves the number out, so the row shows only the unit; a ghb of
        // 6.5 is formatted by NumberFormatUtils and then followed by the unit.
        holder.binding.valueText.append(createScaledText(if (item.ghb > 0) NumberFormatUtils.formatNumber(item.ghb) else ""))
        holder.binding.valueText.append(getStringRes(R.string.mmolL))
        holder.binding.descText.setText(item.timePeriodStringRes)
        when (item.gradeCode) {
            "BS_HIGH" -> {
                visible(holder.binding.labelText)
                holder.binding.labelText.setText(R.string.too_high)
                holder.binding.labelText.setTextColor(getColorCompat(R.color.label_error))
                holder.binding.labelText.setBackgroundResource(R.drawable.shape_error_label)
            }
            "BS_LOW" -> {
                visible(holder.binding.labelText)
                holder.binding.labelText.setText(R.string.too_low)
                holder.binding.labelText.setTextColor(getColorCompat(R.color.label_warning))
                holder.binding.labelText.setBackgroundResource(R.drawable.shape_warning_label)
            }
            "BS_NORMAL" -> {
                visible(holder.binding.labelText)
                holder.binding.labelText.setText(R.string.normal)
                holder.binding.labelText.setTextColor(getColorCompat(R.color.label_normal))
                holder.binding.labelText.setBackgroundResource(R.drawable.shape_normal_label)
            }
            else -> {
                // Codes other than the three known ones hide the label with invisible instead of
                // gone.
                invisible(holder.binding.labelText)
            }
        }
    }
}
