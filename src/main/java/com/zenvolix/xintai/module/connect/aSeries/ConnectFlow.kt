/*
 * Runs the suspending connect sequence for a device: optional location and Bluetooth checks,
 * connecting, a verification step, then setup commands spaced by short delays. Progress goes out
 * as numeric codes posted to BaseService.connectionStatus, and each failure posts its own code and
 * returns early. The flow ends by loading health data if heartbeatJob is not active.
 */
package com.zenvolix.xintai.module.connect.aSeries

import app.ble2.BleCommands
import com.welvaria.za.R
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.network.HttpKit
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.tools.BluetoothUtils
import com.zenvolix.xintai.tools.isJobActive
import com.zenvolix.xintai.tools.showErrorToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.util4.Toaster

suspend fun ASeriesBleService.connectFlow(
    checkEnv: Boolean,
    device: PlatformSupportDevice
){
    // Both checks post 135 and stop, so later steps run only with location and Bluetooth on.
    if (checkEnv) {
        if (!BluetoothUtils.isLocationEnabled(this)) {
            Toaster.showMessage(R.string.gps_required)
            BaseService.connectionStatus.postValue(135)
            return
        }

        if (!BluetoothUtils.isBluetoothEnabled()) {
            Toaster.showMessage(R.string.need_to_turn_on_bt)
            BaseService.connectionStatus.postValue(135)
            return
        }

        // A null mac ends the flow silently, with no status posted.
        val mac = device.mac ?: return
        connectWithTimeout(mac)
    }

    // 注册连接回调监听
    BleCommands.registerConnectListener(connectCallback)
    BaseService.connectionStatus.postValue(32)

    val res = connect(device.mac!!, device.deviceName ?: "")
    if (!res) {
        BaseService.connectionStatus.postValue(134)
        return
    }

    // 连接成功后，回调
    // 通知客户端
    BaseService.connectionStatus.postValue(33)

    val result = connectWithResult(device)
    // On failure the error, if any, is shown one second after posting 137, then the device is
    // disconnected.
    if (!result.first) {
        BaseService.connectionStatus.postValue(137)
        delay(1000)
        result.second?.let { showErrorToast(getErrorMsg(it)) }
        disconnect(checkEnv)
        return
    }

    /**
     * 后续是正规的流程
     */
    delay(300L)

    // 清理一下
    ASeriesBleService.clearCallback()
    delay(300L)

    ASeriesBleService.clearDataSwitch()
    delay(300L)

    withContext(Dispatchers.IO) {
        DelayedStartLambda(this@connectFlow).run()
    }

    BaseService.connectionStatus.postValue(38)
    saveDevice(device)
    delay(300L)

    // Any language other than "EN" maps to 0x01.
    val lan = if (HttpKit.currentLanguage == "EN") {
        0x00
    } else {
        0x01
    }
    ASeriesBleService.setLanguage(lan)
    delay(300L)

    ASeriesBleService.enqueueWeatherSync(this)
    delay(300L)

    // 向设备发送结束语。
    ASeriesBleService.setDataSwitch()

    BaseService.connectionStatus.postValue(139)

    // 未启动的时候启动健康数据侦听
    if (!heartbeatJob.isJobActive()) {
        loadHealthData()
    }
}
