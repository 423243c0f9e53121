/*
 * Shows DeviceFunctionGroup items, each with a title and its own nested RecyclerView of children
 * drawn by a new DeviceFunctionChildAdapter. A tap on a child is passed up through
 * childClickListener as the group and child positions.
 */
package com.zenvolix.xintai.module.connect.m3Series.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.entity.DeviceFunctionGroup
import com.zenvolix.xintai.tools.addDividerWithPadding15End

class DeviceFunctionGroupAdapter :
    BaseQuickAdapter<DeviceFunctionGroup, BaseViewHolder>(R.layout.item_device_function_group) {

    /**
     * Receives (group position, child position), so tapping the third child of the second group
     * gives (1, 2).
     */
    var childClickListener: ((Int, Int) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: DeviceFunctionGroup) {

        // Zero means no title, and zero is not a valid resource id, so the text is cleared
        // instead.
        if (item.groupNameRes == 0) {
            holder.setText(R.id.deviceFunGroupName, "")
        } else {
            holder.setText(R.id.deviceFunGroupName, item.groupNameRes)
        }

        holder.getView<RecyclerView>(R.id.deviceFunctionsRv).apply {
            layoutManager = LinearLayoutManager(this@DeviceFunctionGroupAdapter.context)
            val adapter = DeviceFunctionChildAdapter()
            setAdapter(adapter)

            addDividerWithPadding15End()

            adapter.setNewInstance(item.children.toMutableList())
            adapter.setOnItemClickListener { _, _, position ->
                childClickListener?.invoke(holder.bindingAdapterPosition, position)
            }
        }
    }
}
