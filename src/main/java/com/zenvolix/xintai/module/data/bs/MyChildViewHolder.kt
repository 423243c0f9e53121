/*
 * Child view holder for the expandable list; it keeps the row view as view.
 */
package com.zenvolix.xintai.module.data.bs

import android.view.View
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder

class MyChildViewHolder(itemView: View) : AbstractExpandableItemViewHolder(itemView) {
    val view: View = itemView
}
