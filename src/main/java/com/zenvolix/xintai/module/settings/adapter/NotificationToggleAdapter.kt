/*
 * Shows each NotificationToggle as a named row with a switch, and passes user flips to
 * checkedChangeListener as the row position and the new state.
 */
package com.zenvolix.xintai.module.settings.adapter

import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.entity.NotificationToggle
import com.kyleduo.switchbutton.SwitchButton

class NotificationToggleAdapter(collection: MutableList<NotificationToggle>) :
    BaseQuickAdapter<NotificationToggle, BaseViewHolder>(R.layout.item_rv_notification_toggle, collection) {



    var checkedChangeListener: ((Int, Boolean) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: NotificationToggle) {
        holder.setText(R.id.entranceName, item.name)
        holder.getView<SwitchButton>(R.id.toggle).apply{
            // Clearing the listener before setting isChecked keeps a rebound row from reporting
            // its old state change as a user flip.
            setOnCheckedChangeListener(null)
            isChecked = item.isTurnOn
            setOnCheckedChangeListener { button, isChecked ->
                checkedChangeListener?.invoke(holder.bindingAdapterPosition, isChecked)
            }
        }
    }
}
