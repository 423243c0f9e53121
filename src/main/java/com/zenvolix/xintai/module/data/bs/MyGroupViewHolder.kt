/*
 * Group view holder for the expandable list; it finds the month text and the indicator image once,
 * when the holder is created.
 */
package com.zenvolix.xintai.module.data.bs

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.welvaria.za.R
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder

class MyGroupViewHolder(itemView: View) : AbstractExpandableItemViewHolder(itemView) {
    var monthText: TextView = itemView.findViewById(R.id.month)
    val indicator: ImageView = itemView.findViewById(R.id.indicator)
}
