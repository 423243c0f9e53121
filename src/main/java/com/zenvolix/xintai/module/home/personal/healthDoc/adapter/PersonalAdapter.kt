/*
 * Shows PersonalData entries as checkbox rows and tracks the selection, in single-choice mode (the
 * default) or multi-choice mode. A tap calls toggleSelection, which updates the state, rebinds
 * every row so both the old and new selection redraw, and then reports the selection to
 * selectionListener. In single mode selectedItem holds the choice and selectedSet is kept as a
 * copy of it. Multi mode uses selectedSet alone.
 */
package com.zenvolix.xintai.module.home.personal.healthDoc.adapter

import android.widget.CheckBox
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.entity.PersonalData

class PersonalAdapter(val isSingleChoose: Boolean = true) :
    BaseQuickAdapter<PersonalData, BaseViewHolder>(R.layout.item_rv_personal_his) {


    // 使用Set存储选中项，自动去重
    private val selectedSet = mutableSetOf<PersonalData>()

    // 单选模式下存储当前选中项
    private var selectedItem: PersonalData? = null

    // 选中状态变化回调 - 直接返回PersonalData列表
    var selectionListener: ((List<PersonalData>) -> Unit)? = null

    override fun convert(
        holder: BaseViewHolder,
        item: PersonalData
    ) {
        holder.setText(R.id.cbName, item.name ?: "")

        // Rows are matched by PersonalData equality, not by position or id.
        val isSelected = if (isSingleChoose) {
            selectedItem == item
        } else {
            selectedSet.contains(item)
        }

        holder.getView<CheckBox>(R.id.cbName).isSelected = isSelected

        holder.getView<CheckBox>(R.id.cbName).setOnClickListener {
            toggleSelection(item)
        }

    }

    /**
     * 切换选中状态
     */
    private fun toggleSelection(item: PersonalData) {
        if (isSingleChoose) {
            // 单选模式：如果点击的是当前选中项，则取消选中；否则选中新项
            selectedItem = if (selectedItem == item) {
                null
            } else {
                item
            }
            selectedSet.clear()
            selectedItem?.let { selectedSet.add(it) }
        } else {
            // 多选模式
            if (selectedSet.contains(item)) {
                selectedSet.remove(item)
            } else {
                selectedSet.add(item)
            }
        }

        notifyDataSetChanged()
        selectionListener?.invoke(getSelectedItems())
    }

    /**
     * 获取所有选中的 PersonalData 对象
     */
    fun getSelectedItems(): List<PersonalData> {
        return if (isSingleChoose) {
            selectedItem?.let { listOf(it) } ?: emptyList()
        } else {
            // mutableSetOf keeps insertion order, so items are returned in the order they were
            // first selected.
            selectedSet.toList()
        }
    }

    /**
     * 获取所有选中的 ID
     */
    fun getSelectedIds(): List<Int> {
        // Items whose id is null are dropped, so this list can be shorter than the selection.
        return getSelectedItems().mapNotNull { it.id }
    }

    /**
     * 根据 PersonalData 列表设置选中状态
     */
    fun setSelectedItems(items: List<PersonalData>) {
        // In single mode only the first item is kept, and an empty list clears the selection.
        // Unlike a tap, this does not call selectionListener.
        if (isSingleChoose) {
            selectedItem = items.firstOrNull()
            selectedSet.clear()
            selectedItem?.let { selectedSet.add(it) }
        } else {
            selectedSet.clear()
            selectedSet.addAll(items)
        }
        notifyDataSetChanged()
    }

}
