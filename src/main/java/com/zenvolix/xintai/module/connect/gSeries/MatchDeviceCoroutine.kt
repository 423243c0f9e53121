/*
 * Registers a platform device with the signed-in user through a network POST, returning success or
 * the caught failure as a pair instead of throwing. With no logged-in user it returns false and no
 * error; a missing deviceDuid returns false with a device_not_match error before any request is
 * sent.
 */
package com.zenvolix.xintai.module.connect.gSeries

import util.md5
import com.welvaria.za.R
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.network.HttpKit
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.tools.getStringRes
import app.session2.UserSession
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.typeOf
import kotlin.reflect.javaType

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun matchDevice(device:PlatformSupportDevice): Pair<Boolean, Exception?> {
    val user = UserSession.instance.user ?: return Pair(false,null)
    val params = hashMapOf<String, Any?>(
        "protocolMode" to device.protocolMode,
        "alias" to (device.deviceAlias ?:device.alias),
        "product" to device.product,
        "type" to device.type,
        "country" to HttpKit.currentCountry,
        "lang" to HttpKit.currentLanguage,
        "name" to device.name,
        "deviceDuid" to (device.deviceDuid  ?: return Pair(false,Exception(getStringRes(R.string.device_not_match)))),
        "uid" to user.uid,
        "mac" to device.mac,
        "uuid" to  device.mac?.md5(),
        "password" to device.password,
        "firmwareVersion" to GSeriesBleService.passwordData.value?.deviceVersion
    )
    return try {
        // This cache mode falls back to a cached response when the network request fails.
        postRequest("/user/device/match", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
            .await()
        // The parsed body is discarded; only reaching here without an exception counts as a match.
        Pair(true, null)
    }catch (e:Exception){
        e.printStackTrace()
        Pair(false,e)
    }
}
