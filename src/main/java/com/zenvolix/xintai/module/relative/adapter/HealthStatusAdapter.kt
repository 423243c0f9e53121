package com.zenvolix.xintai.module.relative.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welvaria.za.R

/** A relative's health risks in the relatives list, one tag each. */
class HealthStatusAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_health_status) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.healthStatusText, item)
    }
}
