/*
 * A callback for a layout. It sets the error text to the weak-network message and hides the action
 * view.
 */
package com.zenvolix.xintai.module.connect.iw36Series

import android.content.Context
import android.view.View
import android.widget.TextView
import com.welvaria.za.R
import toast.invisible

internal object ErrorViewBinder : (Context, View) -> Unit {
    override fun invoke(context: Context, view: View) {
        view.findViewById<TextView>(R.id.errorText).setText(R.string.network_weak)
        view.findViewById<View>(R.id.action).invisible()
    }
}
