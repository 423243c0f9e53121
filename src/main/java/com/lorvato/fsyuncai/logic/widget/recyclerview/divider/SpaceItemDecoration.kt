/*
 * Adds a fixed pixel gap below list items, and optionally above the first one, driven by mutable
 * properties that are read again on every offset pass.
 */
package com.lorvato.fsyuncai.logic.widget.recyclerview.divider

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(
) : RecyclerView.ItemDecoration(){
    //参数
    var spacing = 0
    var noTopSpacing: Boolean? = null
    /**
     * Null behaves like false here, so the last adapter item gets no bottom gap.
     */
    var includeLastSpacing: Boolean? = null

    /**
     * With spacing 8, three items and both flags null, position 0 gets top 8 and bottom 8,
     * position 1 bottom 8, and position 2 nothing.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // 位置为 -1 时不进行底部偏移；不包含最后一条时，最后一条也不偏移。
        if (includeLastSpacing == true) {
            if (parent.getChildLayoutPosition(view) != -1) {
                outRect.bottom = spacing
            }
        } else {
            if (parent.getChildLayoutPosition(view) != -1) {
                if (parent.getChildLayoutPosition(view) != (parent.adapter?.itemCount ?: 0) - 1) {
                    outRect.bottom = spacing
                }
            }
        }

        // 这个判断和上面的 -1 判断一致，来决定是否对第一个item进行顶部偏移。
        if (parent.getChildLayoutPosition(view) != -1) {

            if (parent.getChildLayoutPosition(view) ==0) {
                // Null noTopSpacing is treated the same as false, so the first item gets top spacing.
                if (noTopSpacing != true) {
                    outRect.top = spacing
                }
            }
        }
    }
}
