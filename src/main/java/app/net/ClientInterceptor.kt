package app.net

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import rxhttp.wrapper.utils.LogTime
import rxhttp.wrapper.utils.LogUtil
import compat.ResponseHeaders

internal class ClientInterceptor(private val okClient: OkHttpClient) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        LogUtil.log(request, ResponseHeaders.cacheDirectory(okClient))

        // Every request goes on with a new LogTime instance tagged under its class.
        return chain.proceed(
            request.newBuilder()
                .tag(LogTime::class.java, LogTime())
                .build()
        )
    }
}
