/*
 * Its onCreateView gives Callback the list-empty layout id from com.welvaria.za.
 */
package com.zenvolix.xintai.loadsir

import com.welvaria.za.R
import com.zenlenix.loadinglayout.Callback

//列表空数据
class ListEmptyCallback : Callback() {
    override fun onCreateView(): Int {
        return R.layout.view_loadsir_list_empty
    }
}
