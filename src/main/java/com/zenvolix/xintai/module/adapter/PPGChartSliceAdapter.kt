/*
 * Shows a heart-rate line chart for each 15-second slice of samples, with one List<Int> per row.
 * Chart styling is applied once per chart view. chartIndex and scrollView are shared by all rows
 * and read at bind time, so they should be set before rows bind.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView

import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvPpgLineChartSliceBinding
import com.zenvolix.xintai.tools.ChartStyler
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class PPGChartSliceAdapter :
    BaseBindingAdapter<List<Int>, ItemRvPpgLineChartSliceBinding>() {
    val styleTag = "setStyle"
    var chartIndex = 0
    var scrollView: NestedScrollView? = null

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvPpgLineChartSliceBinding =
        ItemRvPpgLineChartSliceBinding.inflate(inflater, parent, false)

    override fun convert(
        holder: BaseBindViewHolder<ItemRvPpgLineChartSliceBinding>,
        item: List<Int>
    ) {
        holder.binding.apply {
            // The row position sets the time window: position 2 gives "30 ~ 45" followed by the
            // seconds label.
            ppgChartSliceTitle.text =
                "${holder.bindingAdapterPosition * 15} ~ ${holder.bindingAdapterPosition * 15 + 15} ${getStringRes(
                    R.string.second
                )}"
            // Style each chart view only once, recycled views keep the tag
            if (ppgSliceLineChart.tag != styleTag) {
                ChartStyler.styleHeartLineChart(context, ppgSliceLineChart, scrollView)
                ppgSliceLineChart.tag = styleTag
            }
            // Passes the shared chartIndex, the slice's start second and a mutable copy of the
            // row's samples.
            ChartStyler.showHeartRateLine(
                chartIndex,
                holder.bindingAdapterPosition * 15,
                item.toMutableList(),
                context,
                ppgSliceLineChart
            )
        }
    }
}
