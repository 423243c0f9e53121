/*
 * Sends a verification-code request with the app credentials, country, language and app version
 * added. Once the awaited reply succeeds, it switches the fragment's send button and state to
 * "code sent".
 */
package com.zenvolix.xintai.module.login

import com.zenvolix.xintai.network.HttpKit
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait

@OptIn(ExperimentalStdlibApi::class)
private suspend fun LoginIntegrateFragment.sendCodeRequest(
    api: String,
    paramMap: Map<String, Any?>
) {
    postRequest(
        api,
        paramMap
    ).setAssemblyEnabled(false)
        .add("appId", "YOUR_APP_ID")
        .add("appSecret", "YOUR_APP_SECRET")
        .add("country", HttpKit.getCurrentCountry())
        .add("deviceFlag", "e")
        .add("lang", HttpKit.getCurrentLanguage())
        .add("version", HttpKit.appVersionName).toAwait(ResultBodyParser<String>(typeOf<String>().javaType)).await()
    // This runs only if await() did not throw, so a failed request leaves the button enabled and
    // the state unchanged.
    binding.sendCodeButton.start()
    binding.sendCodeButton.isEnabled = false
    setCodeSentState(true)
}
