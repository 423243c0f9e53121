/*
 * Each unbind function below unlinks one watch series. It runs only when the logged-in user has a
 * uid: it puts that uid and the series' MAC into a map, shuts down that series' BLE service, then
 * sends the map as a delete request to "/user/device/removeMatch" and suspends until the parsed
 * reply arrives. The four series read the MAC through different DeviceSettingsCache getters.
 * stopBleServices is separate: it stops all four foreground services through Android intents.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.connect

import android.content.Context
import android.content.Intent
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import com.zenvolix.xintai.module.connect.aSeries.ASeriesBleService
import com.zenvolix.xintai.module.connect.gSeries.GSeriesBleService
import com.zenvolix.xintai.module.connect.sSeries.SSeriesBleService
import com.zenvolix.xintai.module.connect.yakSeries.YakSeriesBleService
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.deleteRequest
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toParser

/**
 * The local disconnect runs before the server call, so the link is already down if the request
 * then fails.
 */
suspend fun unbindASeries() {
    val data = hashMapOf<String, Any>()
    UserSession.user?.uid?.let {
        data["uid"] = it
        data["mac"] = DeviceSettingsCache.getDeviceMacSecond()
        ASeriesBleService.disconnectService()
        deleteRequest("/user/device/removeMatch", data, true)
            .toParser(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }
}

suspend fun unbindGSeries() {
    // 同步到服务端，解除与物理设备的绑定关系
    val data = hashMapOf<String, Any>()
    // With no logged-in user or a null uid, the whole block is skipped: no shutdown is sent and no
    // request is made.
    UserSession.user?.uid?.let {
        data["uid"] = it
        data["mac"] = DeviceSettingsCache.getDeviceMac()
        // Unlike the other series, this one sends a shutdown instead of a disconnect or service
        // stop.
        GSeriesBleService.sendShutdown()
        deleteRequest("/user/device/removeMatch", data, true)
            .toParser(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }
}

suspend fun unbindSSeries(){
    val data = hashMapOf<String, Any>()
    UserSession.user?.uid?.let {
        data["uid"] = it
        data["mac"] = DeviceSettingsCache.getDeviceMacThird()
        SSeriesBleService.disconnect()
        deleteRequest("/user/device/removeMatch", data, true)
            .toParser(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }
}

suspend fun unbindYakSeries(){
    val data = hashMapOf<String, Any>()
    UserSession.user?.uid?.let {
        data["uid"] = it
        val device = DeviceSettingsCache.getDevice()
        // A missing cached device gives an empty mac value rather than skipping the request.
        data["mac"] = device?.mac ?: ""
        YakSeriesBleService.stopService()
        deleteRequest("/user/device/removeMatch", data, true)
            .toParser(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }
}

/** Stops the watches' foreground services (G, S, A, YAK): a 4G device needs none of them. */
fun stopBleServices(context: Context) {
    // Stopping a service that is not running does nothing, so calling this with none of them
    // active is harmless.
    listOf(GSeriesBleService::class.java, SSeriesBleService::class.java, ASeriesBleService::class.java, YakSeriesBleService::class.java)
        .forEach { context.stopService(Intent(context, it)) }
}
