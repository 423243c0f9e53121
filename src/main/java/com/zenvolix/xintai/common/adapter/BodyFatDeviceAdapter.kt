/*
 * Binds each body-fat device in a list to its row layout, showing the device model and model id,
 * joined by a space, as the row's name.
 */
package com.zenvolix.xintai.common.adapter

import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.entity.BodyFatDeviceEntity

class BodyFatDeviceAdapter :
    BaseQuickAdapter<BodyFatDeviceEntity, BaseViewHolder>(R.layout.item_rv_body_fat_device) {
    override fun convert(holder: BaseViewHolder, item: BodyFatDeviceEntity) {
        holder.setText(R.id.tvName, item.deviceModel + " " +item.modelId)
    }
}
