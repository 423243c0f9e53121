/*
 * Lists HRV results, one row per HRVResult, with the assessment time formatted by the "HH:mm"
 * pattern and the average HRV as whole milliseconds.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvolix.xintai.databinding.ItemRvHrvDailyDataBinding
import com.zenvolix.xintai.entity.HRVResult
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import app.util4.formatMillis
class HrvResultAdapter : BaseBindingAdapter<HRVResult, ItemRvHrvDailyDataBinding>() {

    override fun convert(holder: BaseBindViewHolder<ItemRvHrvDailyDataBinding>, item: HRVResult) {
        holder.binding.apply {
            timePeriod.text = item.assessTime.formatMillis("HH:mm")
            // toInt truncates toward zero instead of rounding, so an average of 42.9 shows as
            // "42ms".
            hrvValue.text = item.avgHrv.toInt().toString() + "ms"
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvHrvDailyDataBinding {
        return ItemRvHrvDailyDataBinding.inflate(inflater, parent, false)
    }
}
