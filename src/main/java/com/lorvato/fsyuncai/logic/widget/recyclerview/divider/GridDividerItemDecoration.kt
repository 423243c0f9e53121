/*
 * getItemOffsets splits each gap between neighbouring cells by column and leaves the first row
 * without a top gap. onDraw fills a strip to the right of and below each visible child in the
 * resolved color.
 */
package com.lorvato.fsyuncai.logic.widget.recyclerview.divider

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps of [space] px between the cells of a grid, none on its outer edges, painted in [colorRes].
 */
class GridDividerItemDecoration(private val space: Int, @ColorRes private val colorRes: Int) :
    RecyclerView.ItemDecoration() {

    private val paint = Paint()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Any other layout manager counts as one column, so items only get top gaps from the
        // second item on.
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        // Items without an adapter position (-1) return early and get no offsets.
        val position = parent.getChildAdapterPosition(view).takeIf { it >= 0 } ?: return
        val column = position % spanCount
        // Each cell gives up the same width, so the columns stay equal.
        outRect.left = column * space / spanCount
        // With 3 columns and space 30, left/right are 0/20, 10/10 and 20/0. Each column gives up
        // 20, and neighbours add up to 30; multiplying before dividing keeps the integer result
        // exact.
        outRect.right = space - (column + 1) * space / spanCount
        outRect.top = if (position >= spanCount) space else 0
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        paint.color = ContextCompat.getColor(parent.context, colorRes)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Strip to the right of the child, the child's full height.
            c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + space).toFloat(), child.bottom.toFloat(), paint)
            // Strip below the child, widened by space so it also covers the corner under the
            // right-hand strip.
            c.drawRect(child.left.toFloat(), (child.bottom).toFloat(), (child.right + space).toFloat(), (child.bottom + space).toFloat(), paint)
        }
    }
}
