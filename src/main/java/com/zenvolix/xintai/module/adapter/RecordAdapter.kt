/*
 * Binds each ECG summary statistic to a row of title text and value text. A value of 0 is shown as
 * an empty field rather than as a digit.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvolix.xintai.databinding.ItemRvEcgSummaryDataBinding
import com.zenvolix.xintai.entity.HeartEcgSummaryStatisticVo
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class RecordAdapter :
    BaseBindingAdapter<HeartEcgSummaryStatisticVo, ItemRvEcgSummaryDataBinding>() {

    override fun convert(
        holder: BaseBindViewHolder<ItemRvEcgSummaryDataBinding>,
        item: HeartEcgSummaryStatisticVo
    ) {
        holder.binding?.let {
            it.itemTitle.setText(item.title)
            // Any nonzero value, negative ones included, is shown through toString, so 12 becomes
            // "12", while 0 leaves the field blank.
            it.itemData.setText(if (item.value == 0) "" else item.value.toString())
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvEcgSummaryDataBinding {
        return ItemRvEcgSummaryDataBinding.inflate(inflater, parent, false)
    }
}
