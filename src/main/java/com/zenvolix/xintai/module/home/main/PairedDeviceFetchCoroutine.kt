/*
 * Loads the signed-in user's matched devices with one GET request, at most 10 per page, and passes
 * the result to the fragment. The fragment's content refresh runs first. A missing uid or a thrown
 * exception leaves the device list untouched.
 */
package com.zenvolix.xintai.module.home.main

import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import app.session2.UserSession
import rxhttp.tryAwait
import rxhttp.toAwait
import app.util4.AppLogger
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Fetches the paired devices from the server.
 */
@OptIn(ExperimentalStdlibApi::class)
internal suspend fun fetchPairedDevices(fragment: HomeXtFragment) {
    fragment.refreshContent()
    val uid = UserSession.user?.uid
    // With a null or empty uid, no request is sent and setPairedDevices is not called.
    if (uid.isNullOrEmpty()) return
    try {
        AppLogger.d("HomeXtFragment", "Sending GET_PAIRED_DEVICE request")
        val body = getRequest("/user/device/getUserMatch", hashMapOf("uid" to uid, "pageSize" to 10)).toAwait(ResultBodyDataParser<List<PlatformSupportDevice>>(typeOf<List<PlatformSupportDevice>>().javaType)).tryAwait()
        AppLogger.d("HomeXtFragment", "GET_PAIRED_DEVICE response: $body")
        // A null body is passed on as an empty list.
        fragment.setPairedDevices(body ?: emptyList())
    } catch (e: Exception) {
        AppLogger.d("HomeXtFragment", "GET_PAIRED_DEVICE request failed")
    }
}
