/*
 * Asks the server to unbind the device, finishing the host activity only on response code 200.
 */
package com.zenvolix.xintai.module.connect.m3Series

import com.zenvolix.xintai.module.connect.bpSeries.BPSeriesNetWorkService

suspend fun M3SeriesDeviceSettingsFragment.unbindTask() {
    BPSeriesNetWorkService.unbindDevice()?.let {
        if (it.code == 200) {
            supportActivity.finish()
        }
    }
}
