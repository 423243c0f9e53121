/*
 * Renders each survey report row with a fixed title, the upload time after a localized label, and
 * a status badge. The badge's text, color and background all follow the report's isInterpret
 * value, and a missing create time leaves the date blank after the label.
 */
package com.zenvolix.xintai.module.report.adapter

import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.entity.SurveyReport
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes

class SurveyReportAdapter : BaseQuickAdapter<SurveyReport, BaseViewHolder>(R.layout.item_rv_survey_report) {
    override fun convert(holder: BaseViewHolder, item: SurveyReport) {
        holder.setText(R.id.surveyReportItemTitle, R.string.survey_report)
        holder.setText(R.id.surveyReportItemDate, "${getStringRes(R.string.upload_report_time)}: ${item.createTime ?: ""}")
        // Only 0 and 1 are matched; every other value falls to the pending-payment style.
        when (item.isInterpret) {
            0 -> {
                //待解读
                holder.setText(R.id.analyzedMark, R.string.to_be_analyze)
                holder.setTextColor(R.id.analyzedMark, getColorCompat(R.color.colorPrimary))
                // Resource 0 clears the background, so a recycled row that showed the read style
                // does not keep its drawable.
                holder.setBackgroundResource(R.id.analyzedMark, 0)
            }
            1 -> {
                //已解读
                holder.setText(R.id.analyzedMark, R.string.experts_read_flag)
                holder.setTextColor(R.id.analyzedMark, getColorCompat(R.color.colorPrimary))
                holder.setBackgroundResource(R.id.analyzedMark, R.drawable.ripple_health_report_lock_one)
            }
            else -> {
                //待付款
                holder.setText(R.id.analyzedMark, R.string.pending_payment)
                holder.setTextColor(R.id.analyzedMark, getColorCompat(R.color.color_EC8080))
                holder.setBackgroundResource(R.id.analyzedMark, 0)
            }
        }
    }
}
