/*
 * Binds each past questionnaire result to a row showing its cover image, the questionnaire name
 * and the creation time formatted as month/day.
 */
package com.zenvolix.xintai.module.evaluation

import android.widget.ImageView
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.entity.EvaluationHistoryResult
import com.zenvolix.xintai.tools.getStringRes
import app.imageloader.ImageLoader
import app.questionnaire.PidFilter
import util.formatMillis

class EvaluationHistoryAdapter : BaseQuickAdapter<EvaluationHistoryResult, BaseViewHolder>(
    R.layout.item_rv_evaluation_history) {
    override fun convert(holder: BaseViewHolder, item: EvaluationHistoryResult) {
        val pid = item.questionnairePid

        with(ImageLoader) {
            withContext(context).load(item.coverUrl).j1()
                .x0(holder.getView<ImageView>(R.id.articleCover))
        }
        holder.setText(R.id.evaluationTitle, item.questionnaireName)
        holder.setText(R.id.evaluationTime,
            "${getStringRes(R.string.evaluate_time)} : ${item.createTime.formatMillis("MM/dd")}")
        // The result indicator is removed from the layout when PidFilter rejects the pid; the
        // history fragment's click handler uses the same check for every pid other than 1.
        holder.setGone(R.id.evaluationResult, !PidFilter.isAllowedPid(pid))
    }
}
