/*
 * A callback for a layout. It sets the empty-state text to the no-footprint message and hides the
 * action view.
 */
package com.zenvolix.xintai.module.connect.iw36Series

import android.content.Context
import android.view.View
import android.widget.TextView
import com.welvaria.za.R
import toast.invisible

internal object EmptyViewBinder: (Context, View) -> Unit {
    override fun invoke(context: Context, view: View) {
        view.findViewById<TextView>(R.id.emptyText).setText(R.string.no_foot_print_data)
        view.findViewById<View>(R.id.action).invisible()
    }
}
