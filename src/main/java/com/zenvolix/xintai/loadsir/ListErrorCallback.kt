/*
 * onCreateView returns one fixed layout id, view_loadsir_list_error, from com.welvaria.za.
 */
package com.zenvolix.xintai.loadsir

import com.welvaria.za.R
import com.zenlenix.loadinglayout.Callback

//列表错误
class ListErrorCallback : Callback() {
    override fun onCreateView(): Int {
        return R.layout.view_loadsir_list_error
    }
}
