/*
 * Shows each MedicalItem name as a row and marks it selected when the diseases list has an entry
 * whose disease equals that name. The list starts as the constructor argument, and updateDiseases
 * replaces it and then redraws every row.
 */
package com.zenvolix.xintai.module.home.personal.healthDoc.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvolix.xintai.databinding.ItemRvHealthDocumentRiskBinding
import com.zenvolix.xintai.entity.Diseases
import com.zenvolix.xintai.entity.MedicalItem
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class AllRiskAdapter(selectedSurgeries: List<Diseases> = listOf()) :
    BaseBindingAdapter<MedicalItem, ItemRvHealthDocumentRiskBinding>() {

    var diseases = selectedSurgeries

    override fun convert(
        holder: BaseBindingAdapter.BaseBindViewHolder<ItemRvHealthDocumentRiskBinding>,
        item: MedicalItem
    ) {
        holder.binding.tvRisk.text = item.name
        // Names must match exactly, and an empty diseases list leaves every row unselected.
        holder.binding.tvRisk.isSelected = diseases.any { it.disease == item.name }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvHealthDocumentRiskBinding {
        return ItemRvHealthDocumentRiskBinding.inflate(inflater, parent, false)
    }

    fun updateDiseases(surgeries: List<Diseases>) {
        diseases = surgeries
        notifyDataSetChanged()
    }
}
