/*
 * A single-select list of severity options that reuses the first-type row layout. selectedItem is
 * the only state, and convert styles each row from it. A tap makes that row the selection, or
 * clears it if it was already selected, then rebinds all rows and passes the result, possibly
 * null, to onSelectionChanged.
 */
package com.zenvolix.xintai.module.home.personal.healthDoc.adapter

import android.graphics.Typeface
import android.widget.CheckBox
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.entity.PersonalData

class AllergySeverityAdapter : BaseQuickAdapter<PersonalData, BaseViewHolder>(R.layout.item_rv_allergy_type_first) {
    // 处理单选逻辑
    var selectedItem: PersonalData? = null

    // 定义回调函数
    var onSelectionChanged: ((PersonalData?) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: PersonalData) {
        val checkBox = holder.itemView.findViewById<CheckBox>(R.id.cbName)
        checkBox.text = item.name

        // 直接更新 CheckBox 状态
        val isSelected = selectedItem == item

        // 先设置选择状态
        checkBox.isSelected = isSelected
        // Both flags are written on every bind, so a recycled row does not keep another option's
        // checked look.
        checkBox.isChecked = isSelected

        // 更新样式
        updateCheckBox(checkBox, isSelected)

        // 设置点击监听
        checkBox.setOnClickListener {
            toggleItem(item)
        }
    }

    /**
     * Assigning selectedItem from outside does not refresh the rows, and only this path calls
     * notifyDataSetChanged.
     */
    private fun toggleItem(item: PersonalData) {
        // 单选逻辑
        selectedItem = if (selectedItem == item) null else item

        // 刷新列表显示
        notifyDataSetChanged()

        // 触发回调
        onSelectionChanged?.invoke(selectedItem)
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
