/*
 * Click listener that reruns the fragment's contact fetch, used to reload the empty list.
 */
package com.zenvolix.xintai.module.connect.kSeries

import android.view.View

class ReloadClickListener(private val fragment: KSeriesWhiteListContactFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.initListeners()
    }

}
