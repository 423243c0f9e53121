/*
 * Posts a supported device's identity, the signed-in user's uid, current country and language, and
 * a MAC-derived uuid to the device match endpoint, returning true with null on success or false
 * with the exception.
 */
package com.zenvolix.xintai.module.connect.aSeries

import com.welvaria.za.R
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.module.connect.gSeries.GSeriesBleService
import com.zenvolix.xintai.network.HttpKit
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.tools.getStringRes
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import util.toUuid
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf

internal suspend fun matchDevice(data: PlatformSupportDevice): Pair<Boolean, Exception?> {
    // With no signed-in user this returns (false, null), so the caller gets no error to report.
    val userCache = UserSession.instance.user ?: return Pair(false, null)
    val body: MutableMap<String, Any?> = hashMapOf(
        "protocolMode" to data.protocolMode,
        "alias" to (data.deviceAlias ?: data.alias),
        "product" to data.product,
        "type" to data.type,
        "country" to HttpKit.currentCountry,
        "lang" to HttpKit.currentLanguage,
        "name" to data.name,
    )
    // A missing device duid stops here, before any network call, and returns a localized not-match
    // error.
    body["deviceDuid"] = data.deviceDuid ?: return Pair(
        false,
        Exception(getStringRes(R.string.device_not_match))
    )
    body["uid"] = userCache.uid
    body["mac"] = data.mac
    body["uuid"] = data.mac?.let { toUuid(it) }
    body["password"] = data.password
    return try {
        val req = postRequest("/user/device/match", body, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
        // The response body is parsed as Any and discarded, so success depends only on whether
        // await throws.
        req.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
        Pair(true, null)
    } catch (e: Exception) {
        e.printStackTrace()
        Pair(false, e)
    }
}
