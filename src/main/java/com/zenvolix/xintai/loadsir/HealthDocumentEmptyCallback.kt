/*
 * onCreateView returns the view_loadsir_empty_health id from the com.welvaria.za resource class.
 */
package com.zenvolix.xintai.loadsir

import com.welvaria.za.R
import com.zenlenix.loadinglayout.Callback

/**
 * 健康档案
 */
class HealthDocumentEmptyCallback : Callback() {
    override fun onCreateView(): Int {
        return R.layout.view_loadsir_empty_health
    }
}
