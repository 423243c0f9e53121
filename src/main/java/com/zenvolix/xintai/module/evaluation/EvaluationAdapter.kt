/*
 * Binds each questionnaire to a list row showing its title, its summary, a combined line with the
 * question count and the last evaluation, and a cover image loaded through ImageLoader.
 */
package com.zenvolix.xintai.module.evaluation

import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvEvaluationBinding
import com.zenvolix.xintai.entity.Questionnaire
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import app.imageloader.ImageLoader
import util.formatMillis

class EvaluationAdapter : BaseBindingAdapter<Questionnaire, ItemRvEvaluationBinding>() {
    override fun convert(
        holder: BaseBindViewHolder<ItemRvEvaluationBinding>,
        item: Questionnaire
    ) {
        // The plural form is chosen by questionNum, and the same number fills the format
        // placeholder.
        val questionCount =
            context.resources.getQuantityString(R.plurals.questionnaire_count, item.questionNum, item.questionNum)
        // A lastDate of 0 marks a questionnaire that was never taken; any other value is read as
        // millis and shown as month/day after the label.
        val recentlyEvaluateTime = when (item.lastDate) {
            0L -> {
                "${getStringRes(R.string.not_evaluate_yet)}"
            }
            else -> "${getStringRes(R.string.recently_evaluate_time)} : ${item.lastDate.formatMillis("MM/dd")}"
        }
        holder.binding.evaluationTitle.text = item.title
        holder.binding.evaluationSummary.text = item.explains
        // Both parts share one text view, joined by a vertical bar.
        holder.binding.evaluationDesc.text = "$questionCount | $recentlyEvaluateTime"
        with(ImageLoader) {
            withContext(context).load(item.coverUrl).j1().c().x0(holder.binding.articleCover)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvEvaluationBinding {
        return ItemRvEvaluationBinding.inflate(inflater, parent,false)
    }
}
