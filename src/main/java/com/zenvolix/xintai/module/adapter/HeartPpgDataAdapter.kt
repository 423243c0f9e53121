/*
 * Shows PPG measurement results. Each PPGList is matched to an EnumPPGRaging grade by gradeCode,
 * and that grade supplies the tip background and the grade name. Each row also shows the average
 * heart rate in beats per minute and the assessment time.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvPpgMeasureResultBinding
import com.zenvolix.xintai.entity.EnumPPGRaging
import com.zenvolix.xintai.entity.PPGList
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import toast.formatMillis

class HeartPpgDataAdapter : BaseBindingAdapter<PPGList, ItemRvPpgMeasureResultBinding>() {
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvPpgMeasureResultBinding {
        return ItemRvPpgMeasureResultBinding.inflate(inflater, parent, false)
    }

    override fun convert(
        holder: BaseBindViewHolder<ItemRvPpgMeasureResultBinding>,
        item: PPGList
    ) {
        // The first enum constant with an equal gradeCode is used; an unknown code falls back to
        // UNCERTAINTY instead of failing.
        val rageCode = EnumPPGRaging.values().firstOrNull { item.gradeCode == it.gradeCode }
            ?: EnumPPGRaging.UNCERTAINTY
        holder.binding.resultTip.setBackgroundResource(rageCode.colorResId)
        holder.binding.resultText.text = rageCode.gradeName
        // toInt drops the fraction without rounding, so an average of 72.9 is shown as 72.
        holder.binding.data.text = "${item.avgHeart.toInt()} ${getStringRes(R.string.beats_per_min)}"
        // assessTime is formatted as year-month-day followed by hours and minutes on a 24-hour
        // clock.
        holder.binding.time.text = item.assessTime.formatMillis("yyyy-MM-dd HH:mm")
    }
}
