/*
 * Grid span lookup driven by the adapter's isHeader and isFooter checks. spanCount is read from
 * the layout manager on every call, so a later change to the column count takes effect.
 */
package com.zenvolix.xintai.tools

import androidx.recyclerview.widget.GridLayoutManager

/**
 * 让头部项和底部项占满整行
 */
class SectionedSpanSizeLookup(
    val adapter: SectionedRecyclerViewAdapter<*, *, *>,
    val layoutManager: GridLayoutManager
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // Example: with spanCount 3, a header returns 3 and an ordinary item returns 1, so items
        // fill three to a row between full-width headers.
        return if (adapter.isHeader(position) || adapter.isFooter(position)) {
            // 头部项和底部项占整行
            layoutManager.spanCount
        } else {
            // 普通项占一个 span
            1
        }
    }
}
