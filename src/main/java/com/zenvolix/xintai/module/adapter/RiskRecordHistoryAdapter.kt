/*
 * Binds each historical risk assessment to a row. The row has the risk names joined into a title,
 * an optional interpretation, a short date, a flag for extra data, and source and level labels
 * looked up in StatusLabels. The constructor's infoShowFlag sets the layout for every row. When it
 * is true, the level label and the source get their own views; when it is false, only the second
 * source view is shown.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvRiskHistoryBinding
import com.zenvolix.xintai.entity.HistoryRisk
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import fence.StatusLabels
import app.util4.formatMillis
import app.util4.getThemeColor

class RiskRecordHistoryAdapter(val infoShowFlag: Boolean) : BaseBindingAdapter<HistoryRisk, ItemRvRiskHistoryBinding>() {

    override fun convert(
        holder: BaseBindViewHolder<ItemRvRiskHistoryBinding>,
        item: HistoryRisk
    ) {
        holder.binding?.let {
            // Joins the names with single spaces, so ["a", "b", "c"] gives "a b c". A null list
            // leaves the title null.
            val title = item.riskList?.reduce { acc, i ->
                "$acc $i"
            }
            it.riskTitle.text = title
            it.riskDesc.visibility = if (item.riskInterpret.isNullOrEmpty().not()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            it.riskDesc.text = item.riskInterpret
            it.historyDate.text = item.riskAssessmentTime.formatMillis("MM/dd HH:mm")

            // This is null when riskSource has no label. In that case the source text is cleared.
            val source = StatusLabels.getClassificationLabels()[item.riskSource]
            // The extra flag only reports whether data is present; the contents of data are not
            // read here.
            if (item.data != null) {
                it.extraFlag.visibility = View.VISIBLE
            } else {
                it.extraFlag.visibility = View.GONE
            }
            it.infoValue.visibility = if (infoShowFlag) View.VISIBLE else View.GONE
            it.infoSource.visibility = if (infoShowFlag) View.VISIBLE else View.GONE
            it.infoSource2.visibility = if (infoShowFlag) View.GONE else View.VISIBLE
            if (infoShowFlag.not()) {
                it.infoSource2.text = source?.let { s ->
                    "${getStringRes(R.string.source)} : $s"
                }
                // let is inline, so this return exits convert itself. In this mode the level text
                // and its color are never set, and those views were hidden just above.
                return
            }
            it.infoValue.text =
                StatusLabels.getRiskLabels()[item.healthStatus]
                    ?: getStringRes(R.string.no_risk_level)
            // A healthStatus with no color entry falls back to the theme's text_4 color, which
            // matches the no_risk_level fallback text.
            val color = StatusLabels.getRiskColors(context)[item.healthStatus]
            val c = color ?: context.getThemeColor(R.attr.text_4)
            it.infoValue.setTextColor(c)
            it.infoSource.text = source?.let { s ->
                "${getStringRes(R.string.source)} : $s"
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvRiskHistoryBinding {
        return ItemRvRiskHistoryBinding.inflate(inflater, parent, false)
    }
}
