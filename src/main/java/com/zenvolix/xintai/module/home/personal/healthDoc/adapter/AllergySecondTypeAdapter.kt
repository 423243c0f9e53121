/*
 * A single-select checkbox list in which selectedItem holds the chosen PersonalData, and convert
 * styles each row by comparing its item with it. A tap toggles the selection, refreshes all rows
 * and passes the new value to onSelectionChanged, or null after deselecting. clearSelection lets
 * callers reset the selection from outside.
 */
package com.zenvolix.xintai.module.home.personal.healthDoc.adapter

import android.graphics.Typeface
import android.widget.CheckBox
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.entity.PersonalData

class AllergySecondTypeAdapter : BaseQuickAdapter<PersonalData, BaseViewHolder>(R.layout.item_rv_allergy_type_second) {
    var selectedItem: PersonalData? = null
    var onSelectionChanged: ((PersonalData?) -> Unit)? = null  // 单选回调

    fun clearSelection() {
        selectedItem = null
        // The callback fires before the refresh, so a listener receives null before the rows are
        // redrawn.
        onSelectionChanged?.invoke(null)
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: PersonalData) {
        val checkBox = holder.itemView.findViewById<CheckBox>(R.id.cbName)
        checkBox.text = item.name

        // 直接更新 CheckBox 状态
        val isSelected = selectedItem == item

        // 先设置选择状态
        checkBox.isSelected = isSelected
        // isChecked is set along with isSelected, so the checkbox's checked state follows
        // selectedItem rather than its last tap.
        checkBox.isChecked = isSelected

        // 更新样式
        updateCheckBox(checkBox, isSelected)

        // 设置点击监听
        checkBox.setOnClickListener {
            toggleItem(item)
        }
    }

    /**
     * Tapping the selected item again clears it.
     */
    private fun toggleItem(item: PersonalData) {
        // 更新选中状态
        selectedItem = if (selectedItem == item) null else item

        // 刷新列表显示
        notifyDataSetChanged()

        // 触发回调
        onSelectionChanged?.invoke(selectedItem)
    }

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
