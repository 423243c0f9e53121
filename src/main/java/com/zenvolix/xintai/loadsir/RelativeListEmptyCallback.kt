/*
 * Callback subclass whose onCreateView returns view_loadsir_empty_relative_list, a layout id from
 * com.welvaria.za resources.
 */
package com.zenvolix.xintai.loadsir

import com.welvaria.za.R
import com.zenlenix.loadinglayout.Callback

/**
 *相对定位居中 可自定义边距
 */
class RelativeListEmptyCallback : Callback() {
    override fun onCreateView(): Int {
        return R.layout.view_loadsir_empty_relative_list
    }
}
