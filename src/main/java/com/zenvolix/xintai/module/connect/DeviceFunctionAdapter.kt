/*
 * Drives an expandable RecyclerView of device functions with one header row per group and one row
 * per function. Each child row shows the name, dimmed at 0.5 alpha when unsupported, plus an
 * optional toggle and an optional arrow. Row clicks and toggle changes go out through the two
 * nullable callback fields. Item ids come from the entities because stable ids are enabled, and
 * tapping a group never expands or collapses it.
 */
package com.zenvolix.xintai.module.connect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvolix.xintai.databinding.ItemRvDeviceFunChildBinding
import com.zenvolix.xintai.databinding.ItemRvDeviceFunGroupBinding
import com.zenvolix.xintai.entity.DeviceFunction
import com.zenvolix.xintai.entity.DeviceFunctionGroup
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter

class DeviceFunctionAdapter(val items: List<DeviceFunctionGroup>) :
    AbstractExpandableItemAdapter<MyGroupViewHolder, MyChildViewHolder>() {

    /**
     * Both lateinit fields are overwritten on every inflate, so they hold only the most recently
     * created row; binding re-binds from each holder instead.
     */
    lateinit var groupBinding: ItemRvDeviceFunGroupBinding
    lateinit var childBinding: ItemRvDeviceFunChildBinding

    var onItemClickListener: ((Int, Int) -> Unit)? = null
    var onToggleListener: ((DeviceFunction, Boolean) -> Unit)? = null

    init {
        setHasStableIds(true)
    }

    override fun onBindChildViewHolder(
        holder: MyChildViewHolder,
        groupPosition: Int,
        childPosition: Int,
        viewType: Int
    ) {
        // Children are cast to DeviceFunction, so any other child type throws here.
        val child = items[groupPosition].children[childPosition] as DeviceFunction
        val childBinding = ItemRvDeviceFunChildBinding.bind(holder.itemView)
        holder.nameText.setText(child.nameRes)
        holder.nameText.alpha = if (child.isSupport) 1f else 0.5f
        childBinding.functionToggle.visibility = if (child.hasToggle) View.VISIBLE else View.GONE
        // The listener is cleared before isChecked is restored so that a recycled row does not
        // report the previous item's state as a user toggle.
        childBinding.functionToggle.setOnCheckedChangeListener(null)
        childBinding.functionToggle.isChecked = child.toggleState
        childBinding.functionToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            onToggleListener?.invoke(child, isChecked)
        }
        childBinding.functionToggle.isEnabled = child.isSupport

        holder.rootView.isEnabled = child.isSupport
        // Positions are captured at bind time and passed to onItemClickListener as group and child
        // indices.
        holder.rootView.setOnClickListener {
            onItemClickListener?.invoke(groupPosition, childPosition)
        }

        // At bind time hasSubMenu decides the arrow, overriding the visibility set from viewType
        // at creation.
        childBinding.functionRightArrow.visibility = if (child.hasSubMenu) View.VISIBLE else View.GONE
    }

    override fun onBindGroupViewHolder(
        holder: MyGroupViewHolder,
        groupPosition: Int,
        viewType: Int
    ) {
        val group = items[groupPosition]
        // A resource id of 0 means the group has no title, so the text is blanked instead of
        // calling setText with an invalid id.
        if (group.groupNameRes == 0) {
            holder.groupNameText.text = ""
        } else {
            holder.groupNameText.setText(group.groupNameRes)
        }
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): MyChildViewHolder {
        // viewType 1 shows the arrow at creation, but onBindChildViewHolder resets it from
        // hasSubMenu.
        val isLastChild = viewType == 1
        childBinding = ItemRvDeviceFunChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        childBinding.functionRightArrow.visibility = if (isLastChild) View.VISIBLE else View.GONE
        return MyChildViewHolder(childBinding.root)
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): MyGroupViewHolder {
        groupBinding = ItemRvDeviceFunGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyGroupViewHolder(groupBinding.root)
    }

    override fun getChildCount(groupPosition: Int): Int {
        return items[groupPosition].children.size
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // With setHasStableIds(true), ids must be unique and unchanging per function.
        return (items[groupPosition].children[childPosition] as DeviceFunction).id
    }

    override fun getGroupCount(): Int {
        return items.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return items[groupPosition].id
    }

    override fun onCheckCanExpandOrCollapseGroup(
        holder: MyGroupViewHolder,
        groupPosition: Int,
        x: Int,
        y: Int,
        expand: Boolean
    ): Boolean {
        // Returning false refuses expand and collapse from a tap on a group row.
        return false
    }
}
