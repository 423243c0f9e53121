/*
 * Wraps the fragment's progress-dialog dismissal as a no-argument function, usable wherever a ()
 * -> Unit callback is expected.
 */
package com.zenvolix.xintai.module.connect.zxSeries

internal class DismissProgressDialogAction(private val fragment:ZxSeriesDeviceSettingsFragment) : () -> Unit{
    override fun invoke() {
        fragment.dismissProgressDialog()
    }
}
