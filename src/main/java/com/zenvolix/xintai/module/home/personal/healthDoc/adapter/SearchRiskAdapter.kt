/*
 * Lists MedicalItem names and colors every case-insensitive occurrence of the keyword with the
 * primary color. Setting keyword rebinds all rows. Each bind rebuilds the text from the item name,
 * so highlights never carry over from an earlier keyword.
 */
package com.zenvolix.xintai.module.home.personal.healthDoc.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.entity.MedicalItem

class SearchRiskAdapter : BaseQuickAdapter<MedicalItem, BaseViewHolder>(R.layout.item_rv_search_risk) {

    var keyword: String = ""
        set(value) {
            field = value
            notifyDataSetChanged()  // 关键词变化时刷新所有项
        }

    override fun convert(holder: BaseViewHolder, item: MedicalItem) {
        val originalText = item.name ?: ""

        // An empty keyword, or a name with no match, shows the plain name.
        if (keyword.isNotEmpty() && originalText.contains(keyword, ignoreCase = true)) {
            // 创建可变的 SpannableString
            val spannableString = SpannableString(originalText)

            // 获取主色
            val primaryColor = holder.itemView.context.getColor(R.color.colorPrimary)

            // 查找所有匹配索引（忽略大小写）
            var startIndex = 0
            while (startIndex < originalText.length) {
                val index = originalText.indexOf(keyword, startIndex, ignoreCase = true)
                if (index == -1) break

                // 设置前景色为主色
                spannableString.setSpan(
                    ForegroundColorSpan(primaryColor),
                    index,
                    index + keyword.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // 继续查找下一个
                startIndex = index + keyword.length
            }

            holder.setText(R.id.tvNameRisk, spannableString)
        } else {
            holder.setText(R.id.tvNameRisk, originalText)
        }
    }

}
