/*
 * Lists SurgeryItem names in the risk row layout and highlights each one that matches the
 * operation of any Surgery in the surgeries list. updateSurgeries swaps that list and then redraws
 * all rows.
 */
package com.zenvolix.xintai.module.home.personal.healthDoc.adapter

import android.widget.TextView
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.entity.Surgery
import com.zenvolix.xintai.entity.SurgeryItem

class AllSurgeryAdapter(selectedSurgeries: List<Surgery> = listOf()) : BaseQuickAdapter<SurgeryItem, BaseViewHolder>(R.layout.item_rv_health_document_risk) {

    var surgeries = selectedSurgeries

    override fun convert(holder: BaseViewHolder, item: SurgeryItem) {
        holder.setText(R.id.canSelectRiskName, item.name)
        // Setting isSelected on every bind, including to false, keeps a recycled row from keeping
        // an old highlight.
        holder.getView<TextView>(R.id.canSelectRiskName).isSelected = surgeries.any { it.operation == item.name }
    }

    fun updateSurgeries(surgeries: List<Surgery>) {
        this.surgeries = surgeries
        notifyDataSetChanged()
    }
}
