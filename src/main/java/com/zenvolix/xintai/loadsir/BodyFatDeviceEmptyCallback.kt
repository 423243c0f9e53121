package com.zenvolix.xintai.loadsir

import com.welvaria.za.R
import com.zenlenix.loadinglayout.Callback

class BodyFatDeviceEmptyCallback : Callback() {
    /**
     * Returns a layout id from the com.welvaria.za R class, not from this package.
     */
    override fun onCreateView(): Int {
        return R.layout.view_loadsir_body_fat_empty
    }
}
