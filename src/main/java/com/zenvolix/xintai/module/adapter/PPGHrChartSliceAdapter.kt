/*
 * Shows one trend-styled chart per 15-second slice of period results, with each row taking a
 * List<PeriodResultPpg>. The title comes from the row position, and the view tag makes styling run
 * once per chart view. chartIndex and scrollView apply to every row and are read at bind time.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView

import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvPpgLineChartSliceBinding
import com.zenvolix.xintai.entity.PeriodResultPpg
import com.zenvolix.xintai.tools.ChartStyler
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class PPGHrChartSliceAdapter :
    BaseBindingAdapter<List<PeriodResultPpg>, ItemRvPpgLineChartSliceBinding>() {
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
        item: List<PeriodResultPpg>
    ) {
        holder.binding.apply {
            // Position 0 gives "0 ~ 15" and position 3 gives "45 ~ 60", each followed by the
            // seconds label.
            ppgChartSliceTitle.text =
                "${holder.bindingAdapterPosition * 15} ~ ${holder.bindingAdapterPosition * 15 + 15} ${getStringRes(R.string.second)}"
            // Style each chart view only once, recycled views keep the tag
            if (ppgSliceLineChart.tag != styleTag) {
                ChartStyler.styleTrendLineChart(context, ppgSliceLineChart, scrollView)
                ppgSliceLineChart.tag = styleTag
            }

            // Passes the slice's start second, the shared chartIndex and a mutable copy of the
            // row's results.
            ChartStyler.showPeriodPpgLines(
                context,
                holder.bindingAdapterPosition * 15,
                chartIndex,
                item.toMutableList(),
                ppgSliceLineChart
            )
        }
    }
}
