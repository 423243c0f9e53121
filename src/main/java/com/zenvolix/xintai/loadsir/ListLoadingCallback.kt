/*
 * Callback subclass whose onCreateView always returns the list-loading layout resource id.
 */
package com.zenvolix.xintai.loadsir

import com.welvaria.za.R
import com.zenlenix.loadinglayout.Callback

//列表加载中
class ListLoadingCallback : Callback() {
    override fun onCreateView(): Int {
        return R.layout.view_loadsir_list_loading
    }
}
