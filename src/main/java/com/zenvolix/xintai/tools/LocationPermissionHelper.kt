/*
 * Checks for and requests both fine and coarse location permission through XXPermissions, and
 * reports the result only through the callbacks the caller passes in. A request first resolves a
 * CommonActivity to host dialogs. If permission is already granted, it calls onGranted at once.
 * Otherwise it shows an explanatory alert. Confirming that alert starts the system request. A
 * permanent denial leads to a second alert that offers the system settings page.
 */
package com.zenvolix.xintai.tools

import android.content.Context
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import app.util4.ActivityStackTracker
import toast.ToastHelper

object LocationPermissionHelper {

    private val LOCATION_PERMISSIONS = mutableListOf(
        Permission.ACCESS_FINE_LOCATION,
        Permission.ACCESS_COARSE_LOCATION
    )

    /**
     * Returns the same list that hasLocationPermission checks, so the check and the request always
     * cover both permissions.
     */
    fun getLocationPermissions(): List<String> = LOCATION_PERMISSIONS

    fun hasLocationPermission(context: Context): Boolean {
        return XXPermissions.isGranted(context, LOCATION_PERMISSIONS)
    }

    /**
     * 请求定位权限
     *
     * @param context 优先作为 CommonActivity 使用，否则取当前栈顶 Activity
     * @param onGranted 权限已授予，可继续流程
     * @param onDenied bookmarkPermanent=true 表示用户选择了“不再询问”
     */
    fun requestLocationPermission(
        context: Context,
        onGranted: () -> Unit,
        onDenied: ((bookmarkPermanent: Boolean) -> Unit)? = null,
        onBeforeCancel: (() -> Unit)? = null,
        permissionDesc: Int? = null,
    ) {
        // A plain Context that is not a CommonActivity falls back to whatever CommonActivity is on
        // top of the stack, because dialogs need an activity.
        val activity = context as? CommonActivity
            ?: (ActivityStackTracker.instance.topActivity as? CommonActivity)

        // With no usable activity, the request reports an ordinary denial without showing any
        // dialog.
        if (activity == null) {
            onDenied?.invoke(false)
            return
        }

        // The grant check uses the passed context, not the resolved activity.
        if (hasLocationPermission(context)) {
            onGranted()
            return
        }
        // Cancelling this first alert calls only onBeforeCancel, so onDenied is never called on
        // that path.
        activity.showAlertOnActivity(
            permissionDesc ?: R.string.desc_request_location_permission_for_hospital,
            confirm = {
                XXPermissions.with(activity)
                    .permission(getLocationPermissions())
                    .unchecked()
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            // A partial grant, such as coarse without fine, is reported as an
                            // ordinary denial with false.
                            if (allGranted) {
                                onGranted.invoke()
                            } else {
                                onDenied?.invoke(false)
                            }
                        }

                        override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                            // On both buttons of the settings alert, onDenied receives true;
                            // confirming also opens the app's permission settings first.
                            if (doNotAskAgain) {
                                // 已被永久拒绝，引导用户去系统设置中开启
                                activity.showAlertOnActivity(
                                    R.string.enable_in_sys_settings,
                                    confirm = {
                                        XXPermissions.startPermissionActivity(activity, getLocationPermissions())
                                        onDenied?.invoke(true)
                                    },
                                    cancel = {
                                        onDenied?.invoke(true)
                                    },
                                )
                            } else {
                                // An ordinary denial shows a toast before reporting false, so the
                                // user can be asked again later.
                                ToastHelper.showText(R.string.lack_of_needed_permission)
                                onDenied?.invoke(false)
                            }
                        }
                    })
            },
            cancel = {
                onBeforeCancel?.invoke()
            },
        )
    }
}
