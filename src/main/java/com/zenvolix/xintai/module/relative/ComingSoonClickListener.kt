/*
 * Click listener that ignores which view was clicked and only shows the stay-tuned toast message.
 */
package com.zenvolix.xintai.module.relative

import android.view.View
import com.welvaria.za.R
import app.util4.Toaster

class ComingSoonClickListener:View.OnClickListener {
    override fun onClick(view: View) {
        Toaster.showText(R.string.stay_tune_for_new_function)
    }
}
