package com.zenvolix.xintai.loadsir

import com.welvaria.za.R
import com.zenlenix.loadinglayout.Callback

class HealthDataNoContentCallback : Callback() {
    /**
     * The layout must exist in the com.welvaria.za resources, or this will not compile.
     */
    override fun onCreateView(): Int {
        return R.layout.view_loadsir_health_data_no_content
    }
}
