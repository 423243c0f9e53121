/*
 * Binds daily health reports into list rows. convert fills each row from a DailyReport:
 * buildDateTitle makes the title and buildReportTimeText makes the subtitle, then a fixed report
 * image and a lock badge chosen by interpretStatus are set. buildDateTitle reformats the raw date
 * string through DateFormatUtils, while buildReportTimeText prints it unchanged.
 */
package com.zenvolix.xintai.module.home.health.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.entity.DailyReport
import com.zenvolix.xintai.tools.DateFormatUtils
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes

/**
 * 日报告列表
 * */
class DayReportAdapter : BaseQuickAdapter<DailyReport, BaseViewHolder>(R.layout.item_rv_health_report) {
    override fun convert(
        holder: BaseViewHolder,
        reportData: DailyReport
    ) {
        // When date is null the let blocks are skipped, so null is passed as both the title and
        // the description text.
        holder.setText(R.id.healthReportItemTitle, reportData.date?.let{ buildDateTitle(it) })
        holder.setText(R.id.healthReportItemDesc, reportData.date?.let { buildReportTimeText(
            it
        ) })
        holder.setBackgroundResource(R.id.ivReportType, R.drawable.img_day_rep)
        // 锁的状态
        if (reportData.interpretStatus == 0) {
            holder.setText(R.id.lockFlag, getStringRes(R.string.unlocked))
            holder.setTextColor(R.id.lockFlag, getColorCompat(R.color.color_FFB437))
            holder.setBackgroundResource(R.id.lockFlag, R.drawable.ripple_health_report_lock_three)
        } else {
            holder.setText(R.id.lockFlag, getStringRes(R.string.experts_read_flag))
            holder.setTextColor(R.id.lockFlag, getColorCompat(R.color.colorPrimary))
            holder.setBackgroundResource(R.id.lockFlag, R.drawable.ripple_health_report_lock_one)
        }

    }

    fun buildDateTitle(date: String): CharSequence {
        val formatDate = DateFormatUtils.formatDate(date)
        val title = formatDate + "·" + getStringRes(R.string.health_daily_report)
        // The size span covers only the first formatDate.length characters, so a 10-character date
        // enlarges characters 0 to 9 and the dot and report name keep the view's size.
        // coerceAtMost never trims here, because the title is always at least one character longer
        // than the date.
        val spannableString = SpannableString(title)
        // 只放大日期部分
        spannableString.setSpan(AbsoluteSizeSpan(20, true), 0, formatDate.length.coerceAtMost(title.length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }


    fun buildReportTimeText(date: String): String {
        return getStringRes(R.string.report_time) + ": " + date
    }

}
