/*
 * Runs permission requests against whatever activity is on top of the tracker's stack. If the
 * permissions are already granted, the grant callback runs at once. Otherwise the app's own
 * explanation alert is shown first, and the system request starts only if the user confirms.
 * PermissionCallbackImpl then routes the result.
 */
package com.zenvolix.xintai.tools

import app.util4.ActivityStackTracker
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.common.CommonFragment
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

/**
 * Cancelling the explanation alert finishes the hosting activity, so a screen that needs Bluetooth
 * connect cannot stay open without it.
 */
fun CommonFragment.requestBluetoothConnectPermission(onGrant: () -> Unit) {
    requestPermissions(
        R.string.desc_request_ble_permission,
        mutableListOf(Permission.BLUETOOTH_CONNECT),
        onGranted = {
            onGrant()
        },
        onBeforeCancel = {
            supportActivity.finish()
        },
    )
}

/**
 * callback 在权限被拒绝时回调，参数为 (是否永久拒绝, 是否前往系统设置)
 */
fun requestPermissions(
    beforeRequestHint: Int,
    permissions: List<String>,
    onGranted: () -> Unit,
    onBeforeCancel: () -> Unit,
    callback: ((Boolean, Boolean) -> Unit)? = null
) {
    val act = ActivityStackTracker.instance.topActivity
    // With no top activity, or one that is not a CommonActivity, the function returns silently and
    // no callback runs at all.
    val top = act as? CommonActivity ?: return
    if (XXPermissions.isGranted(top, permissions)) {
        onGranted()
    } else {
        // The explanation alert comes before any system dialog. Its cancel goes straight to
        // onBeforeCancel, and callback is never called on that path.
        top.showAlertOnActivity(
            beforeRequestHint,
            confirm = {
                XXPermissions.with(top)
                    .permission(permissions)
                    .permission(permissions)
                    .unchecked()
                    .request(PermissionCallbackImpl(onGranted, top, callback))
            },
            cancel = onBeforeCancel
        )
    }
}
