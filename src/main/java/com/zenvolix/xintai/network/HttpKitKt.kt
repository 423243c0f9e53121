/*
 * Builds RxHttp GET, DELETE and POST requests behind one switch. That switch picks the encrypted
 * param class, sets a decrypt header and turns HttpKit's response decoder on or off, all together.
 * Optional caching keys each entry by the method plus the JSON of its params, so getCacheOnly can
 * read back what a cached getRequest stored.
 */
package com.zenvolix.xintai.network

import app.util4.toJson
import com.zenvolix.xintai.entity.DeviceInfoData
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.RxHttpGetEncryptParam
import rxhttp.wrapper.param.RxHttpJsonParam
import rxhttp.wrapper.param.RxHttpNoBodyParam
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import rxhttp.wrapper.coroutines.Await
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

fun getCacheOnly(method: String, params: Map<String, Any?>): RxHttpNoBodyParam {
    // 1、构建请求
    val request: RxHttpGetEncryptParam = RxHttp.getEncrypt(method)
    request.setCacheMode(CacheMode.ONLY_CACHE)
    // Uses the same key format as getRequest: method /a with params {x=1} gives /a?json= followed
    // by the map's JSON, and any change in the params misses the cache.
    request.setCacheKey("$method?json=${toJson(params)}")
    request.addAll(params)
    return request
}

fun getRequest(
    method: String,
    params: Map<String, Any?>,
    enableEncrypt: Boolean = true,
    enableCache: Boolean = false,
    cacheMode: CacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
): RxHttpNoBodyParam {
    // 1、构建请求
    val request: RxHttpNoBodyParam =
        if (enableEncrypt) RxHttp.getEncrypt(method) else RxHttp.get(method)
    if (enableCache) {
        request.setCacheMode(cacheMode)
        request.setCacheKey("$method?json=${toJson(params)}")
    }
    request.addAll(params)
    // The decrypt header and the decoder flag always agree: 1 with decoding on, 0 with it off.
    request.addHeader("decrypt", if (enableEncrypt) "1" else "0")
    request.setDecoderEnabled(enableEncrypt)
    return request
}

fun deleteRequest(
    method: String,
    params: Map<String, Any?>,
    enableEncrypt: Boolean
): RxHttpJsonParam {
    // 1、构建请求
    val request: RxHttpJsonParam =
        if (enableEncrypt) RxHttp.deleteEncrypt(method) else RxHttp.deleteJson(method)
    request.addAll(params)
    request.addHeader("decrypt", if (enableEncrypt) "1" else "0")
    request.setDecoderEnabled(enableEncrypt)
    return request
}

fun postRequest(
    method: String,
    params: Any,
    enableEncrypt: Boolean = true,
    enableCache: Boolean = false,
    cacheMode: CacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
): RxHttpJsonParam {
    // 1、构建请求
    val request: RxHttpJsonParam =
        if (enableEncrypt) RxHttp.postEncryptJson(method) else RxHttp.postJson(method)

    // Serialized once and reused for both the cache key and the body, so the two always describe
    // the same payload.
    val json = toJson(params)
    if (enableCache) {
        request.setCacheMode(cacheMode)
        request.setCacheKey("$method?json=${json}")
    }
    request.addAll(json)
    request.addHeader("decrypt", if (enableEncrypt) "1" else "0")
    request.setDecoderEnabled(enableEncrypt)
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
/**
 * JvmName is needed because this extension compiles to the same JVM signature as the top-level
 * postRequest.
 */
@JvmName("postRequestOn")
fun String.postRequest(params: Any, enableEncrypt: Boolean = true, enableCache: Boolean = false, cacheMode: CacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE) =
    postRequest(this, params, enableEncrypt, enableCache, cacheMode)
