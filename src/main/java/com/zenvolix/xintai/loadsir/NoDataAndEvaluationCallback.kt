/*
 * onCreateView hands back the no-data-and-evaluation layout id, resolved from com.welvaria.za's R
 * class.
 */
package com.zenvolix.xintai.loadsir

import com.welvaria.za.R
import com.zenlenix.loadinglayout.Callback

//无数据
class NoDataAndEvaluationCallback : Callback() {
    override fun onCreateView(): Int {
        return R.layout.view_loadsir_no_data_and_evaluation
    }
}
