package com.zenvolix.xintai.module.home.personal.healthDoc

import android.content.Context
import android.view.View
import android.widget.TextView
import com.welvaria.za.R
import utils.gone

// Hides the action button of the empty-list view.
object EmptyActionBinder : (Context, View) -> Unit {
    /**
     * The empty-list layout must contain a TextView with id action.
     */
    override fun invoke(context: Context, view: View) {
        view.findViewById<TextView>(R.id.action).gone()
    }
}
