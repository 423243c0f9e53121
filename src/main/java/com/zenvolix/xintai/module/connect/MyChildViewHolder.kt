/*
 * Holder for a child row of an expandable list: it keeps the row's functionName text view and the
 * whole row view.
 */
package com.zenvolix.xintai.module.connect

import android.view.View
import android.widget.TextView
import com.welvaria.za.R
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder

class MyChildViewHolder(itemView: View) : AbstractExpandableItemViewHolder(itemView) {
    var nameText: TextView = itemView.findViewById(R.id.functionName)

    val rootView = itemView
}
