/*
 * Reserves space below each row that is not the last adapter item and draws the divider drawable
 * into it. The drawable is loaded from the first RecyclerView seen and then kept. getItemOffsets
 * and onDraw use the same isLast test and the same height, so the drawn divider fills the reserved
 * gap.
 */
package com.zenvolix.xintai.view.itemDecoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * A divider drawable under every row but the last, inset by paddingStart and paddingEnd (dp).
 */
class NoLastDividerItemDecoration(
    @DrawableRes private val dividerRes: Int,
    private val paddingStart: Int = 0,
    private val paddingEnd: Int = 0
) : RecyclerView.ItemDecoration() {

    private var divider: Drawable? = null

    private fun divider(parent: RecyclerView) =
        divider ?: ContextCompat.getDrawable(parent.context, dividerRes)?.also { divider = it }

    private fun isLast(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // A child with no adapter position, such as one being removed, counts as last and gets no
        // divider. With no adapter the last index is -1, which is NO_POSITION too.
        return position == RecyclerView.NO_POSITION || position == (parent.adapter?.itemCount ?: 0) - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A drawable without an intrinsic height reports -1, so at least 1 px is kept; with no
        // drawable the offset is 0.
        outRect.set(0, 0, 0, if (isLast(view, parent)) 0 else divider(parent)?.intrinsicHeight?.coerceAtLeast(1) ?: 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider(parent) ?: return
        val metrics = parent.resources.displayMetrics
        val left = parent.paddingLeft + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingStart.toFloat(), metrics).toInt()
        val right = parent.width - parent.paddingRight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingEnd.toFloat(), metrics).toInt()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent)) continue
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            d.setBounds(left, top, right, top + d.intrinsicHeight.coerceAtLeast(1))
            d.draw(c)
        }
    }
}
