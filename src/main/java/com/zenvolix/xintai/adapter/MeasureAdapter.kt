/*
 * Builds toggle rows from triples of a title string resource, a minute count and an enabled flag,
 * and reports switch changes through onToggleListener with that row's triple.
 */
package com.zenvolix.xintai.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvComplexEntranceBinding
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import util.visible

class MeasureAdapter : BaseBindingAdapter<Triple<Int, Int, Boolean>, ItemRvComplexEntranceBinding>() {

    var onToggleListener: ((v: Triple<Int, Int, Boolean>, checked: Boolean) -> Unit)? = null
    @JvmName("setOnToggleListenerBlock") fun setOnToggleListener(listener: (Triple<Int, Int, Boolean>, Boolean) -> Unit) { onToggleListener = listener }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvComplexEntranceBinding {
        return ItemRvComplexEntranceBinding.inflate(inflater, parent, false)
    }

    override fun convert(
        holder: BaseBindViewHolder<ItemRvComplexEntranceBinding>,
        item: Triple<Int, Int, Boolean>
    ) {
        holder.binding.functionTitleText.setText(item.first)
        // For example, second = 30 shows 30 followed by the minute string; the line is hidden when
        // second is 0.
        holder.binding.functionDescText.text = "${item.second}${getStringRes(R.string.minute)}"
        // The listener is cleared before isChecked is restored, so rebinding a recycled row does
        // not fire a toggle for the old triple.
        holder.binding.functionToggle.setOnCheckedChangeListener(null)
        holder.binding.functionToggle.isChecked = item.third
        holder.binding.functionDescText.isVisible = item.second != 0
        holder.binding.functionRightArrow.visible()
        holder.binding.functionToggle.visible()
        // The callback gets the triple as it was at bind time, with its unchanged third value; the
        // new state arrives only as isChecked.
        holder.binding.functionToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            onToggleListener?.invoke(item, isChecked)
        }
    }
}
