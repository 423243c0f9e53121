/*
 * Registers a DELETE request type with RxHttp as deleteEncrypt. Its body is the body params turned
 * into JSON, passed through HttpKit.encrypt, and sent with a JSON media type. The request URL and
 * cache key are logged along with the plain and encrypted params.
 */
package com.zenvolix.xintai.network

import rxhttp.wrapper.param.JsonParam
import rxhttp.wrapper.annotation.Param
import rxhttp.wrapper.param.Method
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import util.Logger
import util.toJson

@Param(methodName = "deleteEncrypt")
class DeleteEncryptParam(url: String) : JsonParam(url, Method.DELETE) {
    private val jsonMediaType = "application/json; charset=UTF-8".toMediaTypeOrNull()
    override fun getRequestBody(): RequestBody {
        // With no body params, an empty map is serialized, so encryption always gets a JSON
        // string.
        val jsonParams = (bodyParam ?: HashMap<String, Any?>()).toJson()
        // Convert bodyParam to JSON, handle null case
        val encryptedParams = HttpKit.encrypt(jsonParams)

        Logger.w("REQUEST_TAG", "${method.name}:$url")
        Logger.w("REQUEST_TAG", "jsonParams:$jsonParams, encryptedParams:$encryptedParams")
        Logger.w("REQUEST_TAG", "cacheKey:$cacheKey")
        // The encrypted text, not the plain JSON, becomes the body.
        return encryptedParams.toRequestBody(jsonMediaType)
    }
}
