/*
 * Invoking it shows the activity's progress dialog with the R.string.loading text.
 */
package com.zenvolix.xintai.module.data.bs

import com.welvaria.za.R

class ShowRefreshDialog(private val activity: BloodSugarDataSummaryXtActivity) : () -> Unit {
    override fun invoke() {
        activity.showProgressDialog(R.string.loading)
    }
}
