/*
 * Gates Bluetooth work behind adapter state and runtime permissions. ensureBluetoothEnabled checks
 * the adapter first. It then goes to the nearby-devices flow or the location flow, depending on
 * the background-scan setting. Each permission flow returns at once if the permission is already
 * held. Otherwise it shows an explanatory alert and, on confirm, requests through XXPermissions; a
 * permanent denial leads to a second alert offering the system permission settings. Results reach
 * callers only through the passed lambdas, where onDenied gets true after that settings alert and
 * false otherwise.
 */
package com.zenvolix.xintai.tools

import android.content.Context
import bluetooth.BluetoothHelper
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.qn.device.constant.QNBLEState
import com.qn.device.out.QNBleApi
import app.util4.ActivityStackTracker
import util.ToastHelper

object BluetoothPermissionHelper {

    /**
     * The three Bluetooth runtime permissions, always requested together and reused for the
     * settings page.
     */
    private var bluetoothPermissions: Array<String> = arrayOf(
        "android.permission.BLUETOOTH_SCAN",
        "android.permission.BLUETOOTH_ADVERTISE",
        "android.permission.BLUETOOTH_CONNECT",
    )

    fun requestNearbyDevicesPermission(
        activity: CommonActivity,
        onGranted: () -> Unit,
        onDenied: ((Boolean) -> Unit)? = null,
        onBeforeCancel: () -> Unit,
    ) {
        // Only BLUETOOTH_SCAN is checked, so the alert is skipped when scan is held even if
        // advertise or connect are not.
        if(hasBluetoothScanPermission(activity)) {
            onGranted()
            return
        }
        activity.showAlertOnActivity(R.string.bluetooth_setting_nearby_devices,
            {
                XXPermissions.with(activity)
                    .permission(*this.bluetoothPermissions)
                    .k()
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String?>, allGranted: Boolean) {
                            // A partial grant invokes neither onGranted nor onDenied from this
                            // branch.
                            if (allGranted) {
                                onGranted()
                            }
                        }

                        override fun onDenied(permissions: MutableList<String?>, doNotAskAgain: Boolean) {
                            // With doNotAskAgain the system prompt will no longer appear, so the
                            // user is offered the settings page; both opening it and dismissing
                            // report onDenied(true).
                            if (doNotAskAgain) {
                                activity.showAlertOnActivity(R.string.enable_in_sys_settings, {
                                    XXPermissions.startPermissionActivity(activity, bluetoothPermissions.toList())
                                    onDenied?.invoke(true)
                                }, {
                                    onDenied?.invoke(true)
                                })
                            } else {
                                ToastHelper.showText(R.string.lack_of_needed_permission)
                                onDenied?.invoke(false)
                            }
                        }
                    })
            }, {
                // Declining the explanatory alert calls only onBeforeCancel, never onDenied.
                onBeforeCancel()
            }
        )
    }

    fun hasBluetoothScanPermission(context: CommonActivity): Boolean {
        return XXPermissions.isGranted(context, arrayListOf("android.permission.BLUETOOTH_SCAN"))
    }

    fun requestLocationPermission(
        context: Context,
        onGranted: () -> Unit,
        onDenied: ((Boolean)->Unit)? = null,
        onBeforeCancel: (() -> Unit)?,
    ) {
        // The alert needs a CommonActivity, so a plain context falls back to the tracker's top
        // activity; with neither, the call reports onDenied(false) without any prompt.
        val activity = context as? CommonActivity ?: ActivityStackTracker.instance.topActivity as? CommonActivity
        if(activity == null) {
            onDenied?.invoke(false)
            return
        }
        if(LocationPermissionHelper.hasLocationPermission(context)) {
            onGranted()
            return
        }
        activity.showAlertOnActivity(R.string.bluetooth_setting_location,
            {
                XXPermissions.with(activity)
                    .permission(LocationPermissionHelper.getLocationPermissions())
                    .k()
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String?>, allGranted: Boolean) {
                            if (allGranted) {
                                onGranted()
                            } else {
                                onDenied?.invoke(false)
                            }
                        }

                        override fun onDenied(permissions: MutableList<String?>, doNotAskAgain: Boolean) {
                            if (doNotAskAgain) {
                                activity.showAlertOnActivity(R.string.enable_in_sys_settings, {
                                    XXPermissions.startPermissionActivity(activity, LocationPermissionHelper.getLocationPermissions())
                                    onDenied?.invoke(true)
                                }, {
                                    onDenied?.invoke(true)
                                })
                            } else {
                                ToastHelper.showText(R.string.lack_of_needed_permission)
                                onDenied?.invoke(false)
                            }
                        }
                    })
            }, {
                onBeforeCancel?.invoke()
            }
        )
    }

    fun ensureBluetoothEnabled(
        activity: CommonActivity,
        stateCallback: ((isPowerOn: Boolean)->Unit)? = null,
        callback: (() -> Unit)? = null
    ) {
        val enabled = BluetoothUtils.isBluetoothEnabled()
        // With Bluetooth off the caller gets stateCallback(false) and callback is never run.
        if (!enabled) {
            ToastHelper.showText(R.string.turn_on_bluetooth_setting)
            stateCallback?.invoke(false)
        } else {
            val bluetoothState = QNBleApi.getInstance(activity).q()
            // The state is compared with QNBLEState ordinals, so stateCallback gets true only for
            // PoweredOn.
            stateCallback?.invoke(bluetoothState == QNBLEState.PoweredOn.ordinal)
            // Only PoweredOff stops here; any other non-PoweredOn state reports false above and
            // still goes on to the permission request.
            if (bluetoothState == QNBLEState.PoweredOff.ordinal) {
                return
            }
            if(BluetoothHelper.isBackgroundScanEnabled(activity)) {
                requestNearbyDevicesPermission(activity,
                    {
                        // The state is read again after the grant, so stateCallback can fire twice
                        // in one call.
                        val state = QNBleApi.getInstance(activity).q()
                        stateCallback?.invoke(state == QNBLEState.PoweredOn.ordinal)
                        callback?.invoke()
                    },
                    {
                        // Denial and cancel show the same toast and never run callback.
                        ToastHelper.showText(R.string.please_enable_location_info_function)
                    },
                    {
                        ToastHelper.showText(R.string.please_enable_location_info_function)
                    })
            } else {
                // An activity's baseContext is not the activity itself, so the CommonActivity cast
                // in requestLocationPermission fails and the tracker's top activity hosts the
                // alert.
                requestLocationPermission(activity.baseContext,
                    {
                        val state = QNBleApi.getInstance(activity).q()
                        stateCallback?.invoke(state == QNBLEState.PoweredOn.ordinal)
                        callback?.invoke()
                    },
                    {
                        ToastHelper.showText(R.string.please_enable_location_info_function)
                    },
                    {
                        ToastHelper.showText(R.string.please_enable_location_info_function)
                    })
            }
        }
    }
}
