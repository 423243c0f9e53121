package com.zenvolix.xintai.network

import app.util4.toJson
import com.zenvolix.xintai.entity.DeviceInfoData
import cp.n_2
import cp.r
import cp.t_2
import cp.u_2
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import rxhttp.wrapper.coroutines.Await
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

fun getCacheOnly(method: String, params: Map<String, Any?>): u_2 {
    // 1、构建请求
    val request: r = n_2.n(method)
    request.x(CacheMode.ONLY_CACHE)
    request.w("$method?json=${toJson(params)}")
    request.D(params)
    return request
}

fun getRequest(
    method: String,
    params: Map<String, Any?>,
    enableEncrypt: Boolean = true,
    enableCache: Boolean = false,
    cacheMode: CacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
): u_2 {
    // 1、构建请求
    val request: u_2 =
        if (enableEncrypt) n_2.n(method) else n_2.l(method)
    if (enableCache) {
        request.x(cacheMode)
        request.w("$method?json=${toJson(params)}")
    }
    request.D(params)
    request.d("decrypt", if (enableEncrypt) "1" else "0")
    request.z(enableEncrypt)
    return request
}

fun deleteRequest(
    method: String,
    params: Map<String, Any?>,
    enableEncrypt: Boolean
): t_2 {
    // 1、构建请求
    val request: t_2 =
        if (enableEncrypt) n_2.g(method) else n_2.h(method)
    request.E(params)
    request.d("decrypt", if (enableEncrypt) "1" else "0")
    request.z(enableEncrypt)
    return request
}

fun postRequest(
    method: String,
    params: Any,
    enableEncrypt: Boolean = true,
    enableCache: Boolean = false,
    cacheMode: CacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
): t_2 {
    // 1、构建请求
    val request: t_2 =
        if (enableEncrypt) n_2.q(method) else n_2.t(method)

    val json = toJson(params)
    if (enableCache) {
        request.x(cacheMode)
        request.w("$method?json=${json}")
    }
    request.D(json)
    request.d("decrypt", if (enableEncrypt) "1" else "0")
    request.z(enableEncrypt)
    return request
}

@OptIn(ExperimentalStdlibApi::class)
fun getDeviceInfoRequest(uid: String?, imei: String?): Await<DeviceInfoData> {
    val params = HashMap<String, Any?>()
    params["uid"] = uid
    params["uuid"] = imei
    return getRequest("/device/getByUuid", params).toAwait(ResultBodyDataParser<DeviceInfoData>(typeOf<DeviceInfoData>().javaType))
}

// The path-first forms some callers write: "/path".getRequest(params, …).
@JvmName("getRequestOn")
fun String.getRequest(params: Map<String, Any?>, enableEncrypt: Boolean = true, enableCache: Boolean = false, cacheMode: CacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE) =
    getRequest(this, params, enableEncrypt, enableCache, cacheMode)
@JvmName("postRequestOn")
fun String.postRequest(params: Any, enableEncrypt: Boolean = true, enableCache: Boolean = false, cacheMode: CacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE) =
    postRequest(this, params, enableEncrypt, enableCache, cacheMode)
