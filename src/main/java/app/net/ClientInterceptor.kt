package app.net

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import rxhttp.wrapper.utils.m
import rxhttp.wrapper.utils.n_2
import compat.ResponseHeaders

internal class ClientInterceptor(private val okClient: OkHttpClient) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        n_2.l(request, ResponseHeaders.cacheDirectory(okClient))

        // Every request goes on with a new m instance tagged under its class.
        return chain.proceed(
            request.newBuilder()
                .tag(m::class.java, m())
                .build()
        )
    }
}
