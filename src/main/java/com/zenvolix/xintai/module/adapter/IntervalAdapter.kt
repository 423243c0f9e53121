/*
 * Offers a single-choice list of minute intervals; each row reads as the number followed by the
 * minute string, with a check mark only on the row at selectedPosition.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvSingleChoiceBinding
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class IntervalAdapter(collection: MutableList<Int>?) : BaseBindingAdapter<Int, ItemRvSingleChoiceBinding>(collection) {

    /**
     * -1 means no row is selected; changing this does not redraw any row, so the caller must
     * notify the adapter for the check mark to move.
     */
    var selectedPosition: Int = -1

    override fun convert(holder: BaseBindViewHolder<ItemRvSingleChoiceBinding>, item: Int) {
        with(holder.binding) {
            entranceName.text = "$item ${R.string.minute.getStringRes()}"
            checkMark.visibility = if (holder.bindingAdapterPosition == selectedPosition) View.VISIBLE else View.GONE
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvSingleChoiceBinding {
        return ItemRvSingleChoiceBinding.inflate(inflater, parent, false)
    }


}
