/*
 * Hides the view with id action inside the view it is given, through one shared instance usable as
 * a (Context, View) callback; the context is not used.
 */
package com.zenvolix.xintai.module.home.sport

import android.content.Context
import android.view.View
import com.welvaria.za.R
import util.invisible

class EmptyCallbackInitializer : (Context, View) -> Unit {
    override fun invoke(context: Context, view: View) {
        setupActionView(context, view)
    }

    fun setupActionView(context: Context, view: View) {

        val action = view.findViewById<View>(R.id.action)

        action.invisible()
    }

    companion object {
        val instance = EmptyCallbackInitializer()
    }
}
