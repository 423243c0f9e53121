/*
 * Binds risk factor rows with an icon, a name, a description and a switch. The switch state comes
 * from checkItems, keyed by factor id, where 1 means on. A tap reports the new state, the row
 * position and the factor to onCheckChangedListener.
 */
package com.zenvolix.xintai.module.adapter

import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvolix.xintai.databinding.ItemRvCvdRiskFactorBinding
import com.zenvolix.xintai.entity.CVDRiskFactor
import com.zenlenix.jkit.adapter.BaseBindingAdapter

/**
 * Read but not written here, so the listener's owner must update it for a rebound row to keep its
 * new state.
 */
class FactorAdapter(val checkItems: SparseIntArray) :
    BaseBindingAdapter<CVDRiskFactor, ItemRvCvdRiskFactorBinding>() {

    var onCheckChangedListener: ((checked: Boolean, position: Int, riskFactor: CVDRiskFactor) -> Unit)? = null

    override fun convert(holder: BaseBindViewHolder<ItemRvCvdRiskFactorBinding>, item: CVDRiskFactor) {
        holder.binding.run {
            riskFactorIcon.setImageResource(item.iconRes)
            riskTitleText.setText(item.factorName)
            riskDescText.setText(item.factorDesc)
            // SparseIntArray.get returns 0 for a missing key, so a factor id absent from the map
            // shows unchecked.
            riskFactorSwitch.isChecked = checkItems.get(item.id) == 1
            // A click fires after the switch toggles, so isChecked is the new state. The position
            // is read at tap time and can be RecyclerView.NO_POSITION for a row being removed.
            riskFactorSwitch.setOnClickListener {
                onCheckChangedListener?.invoke(
                    riskFactorSwitch.isChecked,
                    holder.absoluteAdapterPosition,
                    item
                )
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvCvdRiskFactorBinding {
        return ItemRvCvdRiskFactorBinding.inflate(inflater, parent, false)
    }
}
