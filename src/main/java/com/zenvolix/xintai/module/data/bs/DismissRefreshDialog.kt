/*
 * Invoking it hides the activity's progress dialog; it takes no arguments.
 */
package com.zenvolix.xintai.module.data.bs

class DismissRefreshDialog(private val activity: BloodSugarDataSummaryXtActivity) : () -> Unit {
    override fun invoke() {
        activity.dismissProgressDialog()
    }
}
