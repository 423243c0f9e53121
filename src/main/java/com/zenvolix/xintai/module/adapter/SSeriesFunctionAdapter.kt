/*
 * Binds function entries to rows with a title, a description, an optional arrow and an optional
 * switch, and reports switch clicks through onToggleListener. The find-phone and call-remind
 * switches take their state from two adapter fields, which callers set before the rows are bound;
 * every other switch follows its entry's toggleState.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvComplexEntranceBinding
import com.zenvolix.xintai.entity.SSeriesFunction
import com.google.android.material.switchmaterial.SwitchMaterial
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class SSeriesFunctionAdapter:
    BaseBindingAdapter<SSeriesFunction, ItemRvComplexEntranceBinding>() {

    var onToggleListener:(((SSeriesFunction,Boolean)->Unit))? = null
    var findPhoneChecked = false
    var callRemindChecked = false

    override fun convert(
        holder: BaseBindViewHolder<ItemRvComplexEntranceBinding>,
        item: SSeriesFunction
    ) {
        holder.setText(R.id.functionTitle, item.name)
        holder.setText(R.id.functionDesc, item.extraInfo)
        val switchMaterial = holder.getView<SwitchMaterial>(R.id.functionToggle)
        // Matched on the name string resource, so only entries whose name is exactly one of these
        // two ids use the adapter fields.
        switchMaterial.isChecked = when (item.name) {
            R.string.find_phone -> findPhoneChecked
            R.string.call_remind -> callRemindChecked;
            else -> item.toggleState
        }
        holder.setGone(R.id.functionRightArrow, !item.hasSubMenu)
        holder.setGone(R.id.functionToggle, !item.hasToggle)
        if (item.hasToggle) {
            // The switch has already flipped when this listener runs, so isChecked is the state
            // the user just chose.
            switchMaterial.setOnClickListener {
                onToggleListener?.invoke(item,switchMaterial.isChecked)
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): ItemRvComplexEntranceBinding {
        return ItemRvComplexEntranceBinding.inflate(inflater,parent,false)
    }
}
