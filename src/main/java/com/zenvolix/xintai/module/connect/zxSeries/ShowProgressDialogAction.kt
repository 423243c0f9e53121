/*
 * Wraps showing the fragment's progress dialog, labelled with the operating string resource, as a
 * () -> Unit callback.
 */
package com.zenvolix.xintai.module.connect.zxSeries

import com.welvaria.za.R

internal class ShowProgressDialogAction(private val fragment:ZxSeriesDeviceSettingsFragment) : () -> Unit {
    override fun invoke() {
        fragment.showProgressDialog(R.string.operating)
    }
}
