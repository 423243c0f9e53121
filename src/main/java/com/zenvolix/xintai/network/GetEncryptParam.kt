/*
 * Registers a GET request type with RxHttp as getEncrypt. It joins the query params into one
 * key=value string, encrypts that with HttpKit.encrypt, and uses the result as the whole query
 * string.
 */
package com.zenvolix.xintai.network

import rxhttp.wrapper.param.NoBodyParam
import rxhttp.wrapper.annotation.Param
import rxhttp.wrapper.param.Method
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import util.Logger

@Param(methodName = "getEncrypt")
class GetEncryptParam(url: String) : NoBodyParam(url, Method.GET) {
    override fun getHttpUrl(): HttpUrl {
        // Build the query string from the query parameters
        val builder = StringBuilder()

        // For the pairs a=1 and b=x, this builds "a=1&b=x".
        queryParam?.forEachIndexed { index, pair ->
            builder.append(pair.key);
            builder.append("=")
            builder.append("${pair.value}")
            // The "&" is added only between pairs, never after the last one.
            if (queryParam!!.size - 1 > index) builder.append("&")

        }
        val paramsString = builder.toString()
        val encryptedParams = HttpKit.encrypt(paramsString)

        Logger.w("REQUEST_TAG", "${method.name}:$simpleUrl")
        Logger.w("REQUEST_TAG", "paramsString:$paramsString, encryptedParams:$encryptedParams")
        Logger.w("REQUEST_TAG", "cacheKey:$cacheKey")

        // With no query params, the builder is empty and the plain URL is used, so nothing is
        // appended.
        val fullUrl = if (builder.isEmpty()) simpleUrl else "$simpleUrl?$encryptedParams"
        return fullUrl.toHttpUrl()
    }
}
