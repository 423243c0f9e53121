/*
 * Adapts an XXPermissions request result to the app's own callbacks. A full grant runs onGranted.
 * A permanent denial asks the user to open system settings, and any other denial shows a toast.
 * The optional callback receives two flags: whether the denial was permanent, and whether the user
 * chose to go to settings.
 */
package com.zenvolix.xintai.tools

import app.util4.Toaster
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

class PermissionCallbackImpl(
    private val onGranted: () -> Unit,
    private val activity: CommonActivity,
    private val callback: ((Boolean, Boolean) -> Unit)?
) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        // A partial grant (allGranted false) does nothing here, so neither onGranted nor callback
        // runs for it.
        if (allGranted) {
            onGranted.invoke()
        }
    }

    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        // When the system will no longer show its dialog, the only way forward is the settings
        // screen, so a confirm/cancel alert replaces the request.
        if (doNotAskAgain) {
            activity.showAlertOnActivity(
                R.string.enable_in_sys_settings,
                confirm = {
                    XXPermissions.startPermissionActivity(
                        activity,
                        permissions
                    )
                    callback?.invoke(true, true)
                },
                cancel = {
                    callback?.invoke(true, false)
                })
        } else {
            Toaster.showMessage(R.string.lack_of_needed_permission)
            // An ordinary denial reports (false, false), so the caller can tell it apart from both
            // outcomes of the permanent-denial alert.
            callback?.invoke(false, false)
        }
    }
}
