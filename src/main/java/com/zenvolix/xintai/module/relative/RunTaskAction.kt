/*
 * Callable that uses the fragment's runTask to activate the given order, with a progress dialog
 * shown around the work.
 */
package com.zenvolix.xintai.module.relative

import com.welvaria.za.R
import com.zenvolix.xintai.network.runTask
import app.config.DeviceCommandService
import app.util4.Toaster

class RunTaskAction(
    private val fragment: RelativeDetailFragment,
    private val orderNo: String
) : () -> Unit {
    override fun invoke() {
        // arguments: task, (none), on start, on end
        fragment.runTask({
            // The toast appears only if activateOrder returns without throwing.
            DeviceCommandService.activateOrder(orderNo)
            Toaster.showText(R.string.activating_sim_card)
        }, null, {
            fragment.showProgressDialog(R.string.operating)
        }, {
            fragment.dismissProgressDialog()
        })
    }
}
