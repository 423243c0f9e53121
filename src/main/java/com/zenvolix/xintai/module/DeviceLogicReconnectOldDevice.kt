/*
 * Reconnects a previously known device by matching its product string. Some products send the user
 * back to AddNewDeviceActivity with the device, and the rest call their series' network service's
 * bindDevice. After binding, a status check runs only when the device has an imei. A few series
 * also show a success toast between binding and that check. A product string matching no branch
 * does nothing.
 */
package com.zenvolix.xintai.module

import com.zenvolix.xintai.R
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.module.connect.AddNewDeviceActivity
import com.zenvolix.xintai.module.connect.atSeries.AtSeriesNetWorkService
import com.zenvolix.xintai.module.connect.bpSeries.BPSeriesNetWorkService
import com.zenvolix.xintai.module.connect.fSeries.FSeriesNetworkService
import com.zenvolix.xintai.module.connect.iw36Series.IW36SeriesNetWorkService
import com.zenvolix.xintai.module.connect.jiaiFSeries.JiAiFSeriesNetworkService
import com.zenvolix.xintai.module.connect.kSeries.KSeriesNetworkService
import com.zenvolix.xintai.module.connect.m3Series.M3SeriesNetWorkService
import com.zenvolix.xintai.module.connect.n126Series.N126SeriesNetWorkService
import com.zenvolix.xintai.module.connect.twSeries.TwSeriesNetworkService
import com.zenvolix.xintai.module.connect.wSeries.WSeriesNetworkService
import com.zenvolix.xintai.module.connect.zxSeries.ZxSeriesNetworkService
import com.zenvolix.xintai.module.home.main.HomeXtFragment
import com.zenvolix.xintai.tools.checkBindDeviceActiveStatus
import com.zenvolix.xintai.tools.showIconToast

/**
 * Matching is exact and case-sensitive, so "y001" matches no branch. A null product also matches
 * no branch, and the function returns without any effect.
 */
suspend fun reconnectOldDevice(device: PlatformSupportDevice, fragment: HomeXtFragment) {
    when (device.product) {
        "bestlink-s" -> {
            // No binding happens here; the device is handed to the activity started from the
            // fragment's host activity.
            AddNewDeviceActivity.startWithDevice(fragment.supportActivity, device)
        }
        "Y001" -> {
            WSeriesNetworkService.bindDevice(device)
            // A null imei skips the status check without notice, even though bindDevice has
            // already run.
            device.imei?.let { checkBindDeviceActiveStatus(it) }
        }
        "iw36" -> {
            IW36SeriesNetWorkService.bindDevice(device)
            device.imei?.let { checkBindDeviceActiveStatus(it) }
        }
        "bestlink-a", "bestlink-g" -> {
            // These two products share one branch and open the same screen as "bestlink-s".
            AddNewDeviceActivity.startWithDevice(fragment.supportActivity, device)
        }
        "bestlink-f" -> {
            FSeriesNetworkService.bindDevice(device)
            // The toast appears only after bindDevice returns. If bindDevice throws, neither the
            // toast nor the status check runs.
            showIconToast(R.string.connect_success, R.drawable.ic_done)
            device.imei?.let { checkBindDeviceActiveStatus(it) }
        }
        "bestlink-f-3s", "tw-c1" -> {
            // Two product strings share TwSeriesNetworkService, so both get the same binding,
            // toast and status check.
            TwSeriesNetworkService.bindDevice(device)
            showIconToast(R.string.connect_success, R.drawable.ic_done)
            device.imei?.let { checkBindDeviceActiveStatus(it) }
        }
        "metamed-m" -> {
            M3SeriesNetWorkService.bindDevice(device)
            device.imei?.let { checkBindDeviceActiveStatus(it) }
        }
        "s6" -> {
            ZxSeriesNetworkService.bindDevice(device)
            showIconToast(R.string.connect_success, R.drawable.ic_done)
            device.imei?.let { checkBindDeviceActiveStatus(it) }
        }
        "jiai-f" -> {
            JiAiFSeriesNetworkService.bindDevice(device)
            device.imei?.let { checkBindDeviceActiveStatus(it) }
        }
        "k9l" -> {
            KSeriesNetworkService.bindDevice(device)
            device.imei?.let { checkBindDeviceActiveStatus(it) }
        }
        "at" -> {
            AtSeriesNetWorkService.bindDevice(device)
            device.imei?.let { checkBindDeviceActiveStatus(it) }
        }
        "yak" -> {
            AddNewDeviceActivity.startWithDevice(fragment.supportActivity, device)
        }
        "n126" -> {
            N126SeriesNetWorkService.bindDevice(device)
            device.imei?.let { checkBindDeviceActiveStatus(it) }
        }
        "BP100-ZA" -> {
            BPSeriesNetWorkService.bindDevice(device)
            device.imei?.let { checkBindDeviceActiveStatus(it) }
        }
    }
}
