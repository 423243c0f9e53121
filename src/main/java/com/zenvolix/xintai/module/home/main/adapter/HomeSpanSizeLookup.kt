/*
 * Gives every grid position a span of one, so each card fills one column.
 */
package com.zenvolix.xintai.module.home.main.adapter

import androidx.recyclerview.widget.GridLayoutManager

class HomeSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return 1
    }
}
