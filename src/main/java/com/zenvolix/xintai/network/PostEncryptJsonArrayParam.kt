/*
 * Defines a POST param whose body is the JSON of its collected params, encrypted by
 * HttpKit.encrypt and sent as a Base64 string under a JSON content type. The annotation has RxHttp
 * generate a postEncryptJsonArray builder for it.
 */
package com.zenvolix.xintai.network

import app.util4.AppLogger
import app.util4.toJson
import rxhttp.wrapper.param.JsonArrayParam
import rxhttp.wrapper.annotation.Param
import rxhttp.wrapper.param.Method
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

@Param(methodName = "postEncryptJsonArray")
class PostEncryptJsonArrayParam(url: String) : JsonArrayParam(url, Method.POST) {

    override fun getRequestBody(): RequestBody {
        // When no body has been added yet, an empty map is serialized instead.
        val jsonParams = toJson(bodyParam ?: HashMap<String, Any>())
        val encryptedParams = HttpKit.encrypt(jsonParams)
        AppLogger.debug("REQUEST_TAG", getMethod().name + ":" + getUrl())
        AppLogger.debug("REQUEST_TAG", "jsonParams:$jsonParams, encryptedParams:$encryptedParams")
        AppLogger.debug("REQUEST_TAG", "cacheKey:" + getCacheKey())
        return encryptedParams.toRequestBody(jsonMediaType)
    }

    private val jsonMediaType: MediaType? = "application/json; charset=UTF-8".toMediaTypeOrNull()
}
