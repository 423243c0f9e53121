/*
 * Checks whether the SIM card of a device, by IMEI, is still to be activated and, if so, offers
 * activation in a dialog on the top activity, running the order with a progress dialog.
 */
package com.zenvolix.xintai.tools

import app.config.DeviceCommandService
import app.util4.ActivityStackTracker
import app.util4.Toaster
import com.welvaria.za.R
import com.zenvolix.xintai.common.AppStorage
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.network.runTask

// The helper of AppToolsKt that needs the devices' commands (moved here so the rest comes in first).

suspend fun checkCardActivation(imei:String?){
    // A null IMEI ends the check with no request.
    val imei = imei ?: return
    val data = DeviceCommandService.fetchCardActiveStatus(imei)
    // The prompt shows only when a reply came, its status is 1 and its data equals this literal
    // exactly; anything else passes silently.
    if (data != null && data.status == 1 && data.data == "未激活") {
        postDelayedOnTopActivity(1000L) { activity ->
            activity.showAlertOnActivity(
                R.string.activate_watch,
                {
                    // The success message shows only when activateOrder returns without throwing.
                    runTask(
                        activity,
                        block = {
                            DeviceCommandService.activateOrder(imei)
                            Toaster.showMessage(R.string.activating_sim_card)
                        },
                        onFinally = {
                            activity.dismissProgressDialog()
                        },
                        onStart = {
                            activity.showProgressDialog(R.string.operating)
                        },
                        onError = {
                            activity.dismissProgressDialog()
                        }
                    )
                }
            )
        }
    }
}

/** The name the reconnect flow uses for checkCardActivation. */
suspend fun checkBindDeviceActiveStatus(imei: String?) = checkCardActivation(imei)
