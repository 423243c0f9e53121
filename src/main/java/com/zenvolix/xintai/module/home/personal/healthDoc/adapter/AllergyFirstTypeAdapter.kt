/*
 * Shows PersonalData names as checkbox rows in single or multi select mode, and the mode is set
 * only from the constructor. A tap calls toggleItem, which changes selectedItem or the
 * selectedItems set, rebinds every row and then passes getSelectedItems to onSelectionChanged.
 * convert only reads that state to choose bold, selected styling.
 */
package com.zenvolix.xintai.module.home.personal.healthDoc.adapter

import android.graphics.Typeface
import android.widget.CheckBox
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.entity.PersonalData

class AllergyFirstTypeAdapter( isMultiSelect: Boolean = false) : BaseQuickAdapter<PersonalData, BaseViewHolder>(R.layout.item_rv_allergy_type_first) {

    // 处理单选逻辑
    var selectedItem: PersonalData? = null

    // 处理多选逻辑
    private val selectedItems = mutableSetOf<PersonalData>()


    // 定义回调函数
    var onSelectionChanged: ((List<PersonalData>) -> Unit)? = null

    /**
     * true为多选 false为单选
     */
    private var multiSelect = isMultiSelect

    override fun convert(holder: BaseViewHolder, item: PersonalData) {
        val cb = holder.itemView.findViewById<CheckBox>(R.id.cbName)

        cb.text = item.name
        // Multi mode checks whether the item is in the set. Single mode compares it with
        // selectedItem, so at most one row is highlighted.
        updateCheckBox(cb, if (multiSelect) selectedItems.contains(item) else selectedItem == item)
        cb.setOnClickListener {
            toggleItem(item)
        }
    }

    private fun toggleItem(item: PersonalData) {
        if (multiSelect) {
            if (selectedItems.contains(item)) {
                selectedItems.remove(item)
            } else {
                selectedItems.add(item)
            }
        } else {
            // 单选逻辑
            selectedItem = if (selectedItem == item) null else item
            selectedItems.clear() // 清空多选集合
            selectedItem?.let { selectedItems.add(it) } // 将单选值添加到多选集合中
        }
        // A full refresh is needed because a single-mode tap can also unhighlight the previously
        // selected row elsewhere in the list.
        notifyDataSetChanged()
        // 触发回调
        onSelectionChanged?.invoke(getSelectedItems())
    }

    // 获取选中结果
    fun getSelectedItems(): List<PersonalData> {
        // In single mode this returns an empty list when nothing is selected and a one-element
        // list otherwise. Multi mode returns a new list copied from the set.
        return if (multiSelect) selectedItems.toList() else selectedItem?.let { listOf(it) } ?: emptyList()
    }

    // 更新 CheckBox 样式
    private fun updateCheckBox(checkBox: CheckBox?, isChecked: Boolean) {
        checkBox?.let { cb ->
            if (isChecked) {
                cb.typeface = Typeface.DEFAULT_BOLD
                cb.isSelected = true
            } else {
                cb.typeface = Typeface.DEFAULT
                cb.isSelected = false
            }
            cb.refreshDrawableState()
        }
    }




}
