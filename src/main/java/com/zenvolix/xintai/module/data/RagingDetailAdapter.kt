/*
 * Turns a list of caller-defined records into a flat three-level list: one header row, a subtitle
 * row for each source group, and detail rows. Subclasses supply toStyleEntity to map T to
 * RagingStyleEntity. loadGroupedData builds the list and hands it to setNewInstance. After that,
 * resolveItemType uses titleLevel to pick the layout in createBinding and the branch in bindItem.
 * Levels 1 and 2 are headers, and any other level is a detail row.
 */
package com.zenvolix.xintai.module.data

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvRagingDetailBinding
import com.zenvolix.xintai.databinding.ItemRvRagingDetailSubTitleBinding
import com.zenvolix.xintai.databinding.ItemRvRagingDetailTitleBinding
import com.zenvolix.xintai.entity.RagingStyleEntity
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingMultiItemAdapter

abstract class RagingDetailAdapter<T> :
    BaseBindingMultiItemAdapter<RagingStyleEntity>() {

    abstract fun T.toStyleEntity(): RagingStyleEntity

    /**
     * The list is indexed by source. A source of 0 maps to the first label and 5 to the last,
     * while sources outside 0..5 fall back to the other label.
     */
    val classifications = listOf(
        getStringRes(R.string.system_classification),
        getStringRes(R.string.data_classification),
        getStringRes(R.string.report_classification),
        getStringRes(R.string.official_modification),
        getStringRes(R.string.questionnaire_classification),
        getStringRes(R.string.timing_classification)
    )

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewBinding {
        // viewType comes from titleLevel, so these numbers must match the branches in bindItem.
        return when (viewType) {
            1 -> ItemRvRagingDetailTitleBinding.inflate(inflater, parent, false)
            2 -> ItemRvRagingDetailSubTitleBinding.inflate(inflater, parent, false)
            else -> ItemRvRagingDetailBinding.inflate(inflater, parent, false)
        }
    }

    override fun bindItem(
        holder: BaseMultiBindViewHolder<ViewBinding>,
        item: RagingStyleEntity,
        position: Int
    ) {
        when (item.titleLevel) {
            1 -> {
                holder.setText(R.id.ragingHeadTitle, item.label)
                holder.setText(R.id.ragingHeadTitleCount, "${item.count}${getStringRes(R.string.times)}")
            }

            2 -> {
                holder.setText(R.id.ragingSubTitle, item.label)
            }

            else -> {
                holder.setText(R.id.ragingLabel, item.label)
                holder.setText(R.id.ragingCountWithUnit, "${item.count}${getStringRes(R.string.times)}")
                (holder.getView(R.id.ragingLabel) as TextView)
                    .setCompoundDrawableTintList(ColorStateList.valueOf(getColorCompat(item.labelColorRes)))
            }
        }
    }

    override fun resolveItemType(position: Int, item: RagingStyleEntity): Int {
        return item.titleLevel
    }

    // Builds a header row with the total count, then a subtitle row per source followed by its items
    open fun loadGroupedData(title: String, data: List<T>) {
        val parentList = mutableListOf<RagingStyleEntity>()
        val children = data.map { it.toStyleEntity() }
        // groupBy keeps sources in the order they first appear, and items inside each group keep
        // their original order.
        val groupedMap = children.groupBy { it.source }

        // For example, three items with counts 2, 3 and 5 give a header count of 10.
        val count = children.sumOf { it.count }
        parentList.add(
            RagingStyleEntity(
                label = title,
                count = count,
                titleLevel = 1
            )
        )

        groupedMap.toList().forEach { (type, list) ->
            val classificationName =
                if (type in classifications.indices) classifications[type] else getStringRes(R.string.other)

            parentList.add(
                RagingStyleEntity(
                    label = classificationName,
                    titleLevel = 2
                )
            )
            parentList.addAll(list)
        }

        // With empty data only the header was added, so the adapter keeps its current list instead
        // of showing a lone header.
        if (parentList.size <= 1) {
            return
        }

        setNewInstance(parentList)
    }
}
