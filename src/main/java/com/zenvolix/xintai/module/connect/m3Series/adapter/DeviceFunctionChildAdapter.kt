/*
 * Binds each DeviceFunction row of a nested list by setting its functionTitle view from the item's
 * nameRes string resource, with no state of its own.
 */
package com.zenvolix.xintai.module.connect.m3Series.adapter

import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.entity.DeviceFunction

class DeviceFunctionChildAdapter :
    BaseQuickAdapter<DeviceFunction, BaseViewHolder>(R.layout.item_device_function_child) {
    override fun convert(holder: BaseViewHolder, item: DeviceFunction) {

        holder.setText(R.id.functionTitle, item.nameRes)
    }
}
