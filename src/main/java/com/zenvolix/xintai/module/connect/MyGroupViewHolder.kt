package com.zenvolix.xintai.module.connect

import android.view.View
import android.widget.TextView
import com.welvaria.za.R
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder

/**
 * Group header row. The item layout must contain R.id.textPrimary.
 */
class MyGroupViewHolder(itemView: View) : AbstractExpandableItemViewHolder(itemView) {
    var groupNameText: TextView = itemView.findViewById(R.id.textPrimary)
}
