/*
 * Opens the pairing fragment's progress dialog with the operating text; given to runTask with
 * BindDeviceTask.
 */
package com.zenvolix.xintai.module.connect.fSeries

import com.welvaria.za.R

class ShowProgressAction(private val it: FSeriesPairFragment) : () -> Unit {
    override fun invoke() {
        it.showProgressDialog(R.string.operating)
    }
}
