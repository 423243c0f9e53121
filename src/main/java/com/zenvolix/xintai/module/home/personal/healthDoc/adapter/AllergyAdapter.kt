/*
 * Binds one allergy record per row: the allergen name, a type line, a severity line and an
 * optional label flow. Each of the two lines comes from a string resource formatted with its
 * value, and a span then colors the text after the full-width colon.
 */
package com.zenvolix.xintai.module.home.personal.healthDoc.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.entity.AllergyHisDataEntity
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.view.flow.JdFoldLayout
import tagflow.LabelFlowAdapter
import app.util4.formatString
/**
 * 过敏
 */
class AllergyAdapter : BaseQuickAdapter<AllergyHisDataEntity, BaseViewHolder>(R.layout.item_rv_allergy_his) {
    override fun convert(holder: BaseViewHolder, item: AllergyHisDataEntity) {
        holder.setText(R.id.tvTitleAllergy, item.allergenName ?: "")
        var formatText = getStringRes(R.string.allergy_type).formatString(item.typeName ?: "")
        var spannable = SpannableString(formatText)
        // If the formatted text has no full-width colon, indexOf gives -1, so the span starts at 0
        // and colors the whole line. With the colon at index 4, it covers index 5 to the end.
        spannable.setSpan(ForegroundColorSpan(getColorCompat(R.color.color_991A1A1A)), formatText.indexOf("：") + 1, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        holder.setText(R.id.tvTypeAllergy, spannable)


        formatText  = getStringRes(R.string.allergy_severity).formatString(item.severityName ?: "")
         spannable = SpannableString(formatText)
        // Severity id 93 picks label_weight_4, 94 picks label_weight_5, and any other id falls
        // back to label_weight_3.
        val color = when (item.severityId) {
            93 -> {
                 R.color.label_weight_4
            }
            94 -> {
                R.color.label_weight_5
            }
            else -> {
                R.color.label_weight_3
            }
        }
        spannable.setSpan(ForegroundColorSpan(holder.itemView.context.getColor( color)), formatText.indexOf("：") + 1, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        holder.setText(R.id.tvServiceAllergy, spannable)

        if (item.labels.isNullOrEmpty()) {
            holder.setGone(R.id.listTag, true)
        } else {
            holder.setGone(R.id.listTag, false)
            // A new LabelFlowAdapter is made on each bind, so a recycled row does not show the
            // previous record's labels.
            val flowAdapter = LabelFlowAdapter()
            holder.getView<JdFoldLayout>(R.id.listTag).setAdapter(flowAdapter)
            flowAdapter.setItems(item.labels?.toMutableList())
        }

    }

}
