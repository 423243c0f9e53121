/*
 * Renders function-entry rows with a title, icon, optional description, optional switch, sub-menu
 * arrow and divider. Switch changes are reported through the callback given to setOnToggleListener
 * as the row's adapter position and the switch's checked state. Rows whose item is not enabled
 * stop taking touches and are drawn at half opacity.
 */
package com.zenvolix.xintai.module.relative.adapter

import androidx.core.view.isVisible
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.entity.RelativeDetailEntrance
import com.kyleduo.switchbutton.SwitchButton

class RelativeDetailEntranceAdapter : BaseQuickAdapter<RelativeDetailEntrance, BaseViewHolder>(R.layout.item_rv_complex_entrance_relative) {
    /**
     * While this is null, switch changes are ignored.
     */
    private var onToggleListener: ((Int, Boolean) -> Unit)? = null

    fun setOnToggleListener(listener: ((Int, Boolean) -> Unit)?) {
        this.onToggleListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: RelativeDetailEntrance) {
        holder.setText(R.id.functionTitle, item.name)
        holder.setImageResource(R.id.ivIcons, item.icon)
        // name holds a string resource id, and the device_detail row skips these lines, so its
        // description view keeps whatever state the layout or an earlier bind left.
        if (item.name != R.string.device_detail) {
            holder.setGone(R.id.functionDesc, item.extraInfo.isNullOrEmpty())
            holder.setText(R.id.functionDesc, item.extraInfo ?: "")
        }
        val toggle = holder.getView<SwitchButton>(R.id.functionToggle)
        toggle.isVisible = item.hasToggle
        // The listener is detached before syncing the checked state, so setting it from
        // item.toggleState on a recycled view does not fire the callback as if the user had
        // toggled it.
        toggle.setOnCheckedChangeListener(null)
        // The state is written only when it differs, so a switch already in the right state is
        // left untouched.
        if (toggle.isChecked != item.toggleState) {
            toggle.isChecked = item.toggleState
        }
        toggle.setOnCheckedChangeListener { button, isChecked ->
            val toggleCallback = onToggleListener
            if (toggleCallback != null) {
                toggleCallback(holder.bindingAdapterPosition, toggle.isChecked)
            }
        }
        if (item.name == R.string.wearing_status) {
            holder.setTextColor(R.id.functionDesc, context.getColor(R.color.color_47B95A))
        }
        holder.setGone(R.id.functionRightArrow, !item.hasSubMenu)

        // The divider is hidden only on the last row, for example position 3 when itemCount is 4.
        holder.setGone(R.id.bottom_line, holder.bindingAdapterPosition == itemCount - 1)

        holder.itemView.isEnabled = item.enable
        holder.itemView.alpha = if (item.enable) 1f else 0.5f
    }
}
