/*
 * Lists SettingEntrance rows by icon, name and info, with a divider under each row but the last.
 */
package com.zenvolix.xintai.module.settings.adapter

import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.entity.SettingEntrance

class SettingEntranceAdapter(entrances: ArrayList<SettingEntrance>):
    BaseQuickAdapter<SettingEntrance, BaseViewHolder>(R.layout.item_rv_function_setting,entrances) {
    override fun convert(holder: BaseViewHolder, item: SettingEntrance) {
        holder.setImageResource(R.id.entranceIcon,item.icon)
        holder.setText(R.id.entranceName,item.name)
        holder.setText(R.id.entranceDesc,item.info)
        // With 4 entries, only position 3 hides the divider; a row that stops being last after an
        // append keeps it hidden until rebound.
        holder.setGone(R.id.bottom_line,holder.bindingAdapterPosition==(itemCount-1))
    }
}
