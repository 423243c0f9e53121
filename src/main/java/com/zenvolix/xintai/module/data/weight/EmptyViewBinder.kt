/*
 * Prepares the shared empty-state view for this list by setting its text to the no-data message
 * and hiding the view with id action.
 */
package com.zenvolix.xintai.module.data.weight

import android.content.Context
import android.view.View
import android.widget.TextView
import com.welvaria.za.R
import toast.gone

object EmptyViewBinder : (Context, View) -> Unit {
    override fun invoke(context: Context, view: View) {
        view.findViewById<TextView>(R.id.emptyText).setText(R.string.no_data_yet)
        view.findViewById<TextView>(R.id.action).gone()
    }
}
