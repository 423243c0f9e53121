/*
 * Closes the pairing fragment's progress dialog; given to runTask with BindDeviceTask.
 */
package com.zenvolix.xintai.module.connect.fSeries

class DismissProgressAction(private val it: FSeriesPairFragment) : () -> Unit {
    override fun invoke() {
        it.dismissProgressDialog()
    }
}
