/*
 * Binds each AlertSwitchConfig to a row showing its name and a SwitchButton, and reports the
 * user's toggles through onToggleListener along with that row's item. Rows whose config is not
 * supported are dimmed to half opacity and their switch is disabled.
 */
package com.zenvolix.xintai.adapter

import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.entity.AlertSwitchConfig
import com.kyleduo.switchbutton.SwitchButton

class AlertReminderAdapter : BaseQuickAdapter<AlertSwitchConfig, BaseViewHolder>(
    R.layout.item_rv_complex_entrance_alert, null
) {

    var onToggleListener: ((v: AlertSwitchConfig, checked: Boolean) -> Unit)? = null
    @JvmName("setOnToggleListenerBlock") fun setOnToggleListener(listener: (AlertSwitchConfig, Boolean) -> Unit) { onToggleListener = listener }

    override fun convert(holder: BaseViewHolder, item: AlertSwitchConfig) {
        holder.setText(R.id.functionTitle, item.name)
        val switchButton = holder.getView<SwitchButton>(R.id.functionToggle)
        // Detaching the listener before isChecked is set stops a recycled view from reporting the
        // programmatic state change as a toggle of the item it showed before.
        switchButton!!.setOnCheckedChangeListener(null)
        switchButton!!.isChecked = item.isEnable
        switchButton!!.isEnabled = item.isSupport
        switchButton.setOnCheckedChangeListener { button, isChecked ->
            onToggleListener?.invoke(item, switchButton.isChecked)
        }
        holder.itemView.isEnabled = item.isSupport
        holder.itemView.alpha = if (item.isSupport) 1f else 0.5f // 设置透明度

    }
}
