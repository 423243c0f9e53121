/*
 * Binds each ItemOtherHis to a risk-style row showing its name and optional date. The remove
 * button deletes the row from the adapter first, then passes the removed item to removeListener.
 */
package com.zenvolix.xintai.module.home.personal.healthDoc.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.zenvolix.xintai.databinding.ItemRvHealthDocumentSelectRiskBinding
import com.zenvolix.xintai.entity.ItemOtherHis
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class OtherHisAdapter : BaseBindingAdapter<ItemOtherHis, ItemRvHealthDocumentSelectRiskBinding>() {
    var removeListener: ((ItemOtherHis) -> Unit)? = null

    override fun convert(
        holder: BaseBindViewHolder<ItemRvHealthDocumentSelectRiskBinding>,
        item: ItemOtherHis
    ) {
        holder.binding.selectRiskName.text = item.hisName
        // The date view is hidden when the date is null or empty.
        holder.binding.riskTime.isVisible = item.date.isNullOrEmpty().not()
        holder.binding.riskTime.text = item.date
        // The position is read when the button is tapped, not when the row is bound, so it
        // reflects any rows removed earlier.
        holder.binding.removeRisk.setOnClickListener {
            removeAt(holder.bindingAdapterPosition)
            removeListener?.invoke(item)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvHealthDocumentSelectRiskBinding {
        return ItemRvHealthDocumentSelectRiskBinding.inflate(inflater, parent, false)
    }

}
