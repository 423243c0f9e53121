/*
 * Serves OkHttp requests from the RxHttp cache or from the network, based on the cache mode and
 * valid time of the injected strategy. Cache-first modes check the cache before calling the chain.
 * ONLY_NETWORK returns network responses without storing them, and other modes store them.
 * REQUEST_NETWORK_FAILED_READ_CACHE falls back to the cache when the network call throws.
 */
package app.net

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.cahce.CacheMode
import rxhttp.wrapper.cahce.InternalCache
import rxhttp.wrapper.exception.CacheReadFailedException
import compat.ResponseHeaders
import caching.CacheStrategy

class CacheInterceptor internal constructor(private val cacheStrategy: CacheStrategy) : Interceptor {

    /**
     * The cache is read from RxHttpPlugins only on first access, not when the interceptor is
     * constructed.
     */
    private val cacheLazy = lazy { RxHttpPlugins.getCache() }
    private val cache: InternalCache get() = cacheLazy.value

    private fun getCacheIfValid(request: Request, validTime: Long): Response? {
        val value = cache[request, cacheStrategy.cacheKey()]
        // Long.MAX_VALUE means an entry never expires; otherwise an entry stamped 90000 ms ago
        // with a validTime of 60000 is treated as missing.
        return if (value == null || validTime != Long.MAX_VALUE &&
                System.currentTimeMillis() - ResponseHeaders.timestampOf(value) > validTime
        ) null else value
    }

    private fun isCacheMode(vararg cacheModes: CacheMode): Boolean =
        cacheStrategy.cacheMode() in cacheModes

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val cacheResponse: Response? = when {
            isCacheMode(CacheMode.ONLY_CACHE, CacheMode.READ_CACHE_FAILED_REQUEST_NETWORK) -> {
                // A cache miss in ONLY_CACHE mode fails here, outside the try below, so no network
                // call or fallback happens.
                getCacheIfValid(request, cacheStrategy.validTime()) ?: if (isCacheMode(CacheMode.ONLY_CACHE)) {
                    throw CacheReadFailedException("Cache read failed")
                } else null
            }
            else -> null
        }
        if (cacheResponse != null) return cacheResponse
        return try {
            val finalResponse = chain.proceed(request)
            if (isCacheMode(CacheMode.ONLY_NETWORK)) finalResponse
            else cache.put(finalResponse, cacheStrategy.cacheKey())
        } catch (e: Throwable) {
            var e1: Throwable = e
            try {
                val response =
                    if (isCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)) {
                        getCacheIfValid(request, cacheStrategy.validTime())
                    } else null
                if (response != null) return response
            } catch (throwable: Throwable) {
                // If the fallback lookup itself throws, that error is rethrown instead of the
                // original network error.
                e1 = throwable
            }
            throw e1
        }
    }
}
