/*
 * Binds each measure-member entry to a list row by setting its name on the text view and its icon
 * resource on the image view.
 */
package com.zenvolix.xintai.common

import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.entity.MeasureMemberSelectEntity

class MeasureMemberAdapter : BaseQuickAdapter<MeasureMemberSelectEntity, BaseViewHolder>(R.layout.item_rv_measure_member) {
    override fun convert(holder: BaseViewHolder, item: MeasureMemberSelectEntity) {
        holder.setText(R.id.tvMeasureMember, item.name).setImageResource(R.id.ivMeasureMember, item.icon)
    }
}
