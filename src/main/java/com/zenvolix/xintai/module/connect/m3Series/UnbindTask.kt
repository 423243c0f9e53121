package com.zenvolix.xintai.module.connect.m3Series

import devicesync.DeviceSyncManager

/**
 * The activity closes only when the response code is 200. A null response or any other code leaves
 * the screen open.
 */
suspend fun M3SeriesDeviceSettingsFragment.unbindTask() {
    DeviceSyncManager.unbindDevice()?.let {
        if (it.code == 200) {
            supportActivity.finish()
        }
    }
}
