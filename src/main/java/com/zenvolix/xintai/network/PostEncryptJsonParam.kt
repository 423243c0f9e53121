package com.zenvolix.xintai.network

import app.util4.AppLogger
import app.util4.toJson
import cp.k_2
import rxhttp.wrapper.annotation.Param
import rxhttp.wrapper.param.Method
import app.route.p_2
import app.route.t_2

@Param(methodName = "postEncryptJson")
class PostEncryptJsonParam(url: String) : k_2(url, Method.POST) {

    override fun getRequestBody(): t_2 {
        val jsonParams = toJson(bodyParam ?: HashMap<String, Any>())
        val encryptedParams = HttpKit.encrypt(jsonParams)
        AppLogger.debug("REQUEST_TAG", getMethod().name + ":" + getUrl())
        AppLogger.debug("REQUEST_TAG", "jsonParams:$jsonParams, encryptedParams:$encryptedParams")
        AppLogger.debug("REQUEST_TAG", "cacheKey:" + getCacheKey())
        return t_2.Companion.b(encryptedParams, jsonMediaType)
    }

    private val jsonMediaType: p_2? = p_2.e.b("application/json; charset=UTF-8")
}
