// Stand-in for RxHttp's cache step, written from the project's calls.
package rxhttp.wrapper.cahce;

import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.wrapper.exception.CacheReadFailedException;

/** Answers a request from the cache and/or the network, by its cache mode, and stores replies. */
public final class CacheInterceptor implements Interceptor {
    private final CacheMode mode;
    private final String key;
    private final InternalCache cache;
    private final long validTime;

    public CacheInterceptor(CacheMode mode, String key, InternalCache cache, long validTime) {
        this.mode = mode;
        this.key = key;
        this.cache = cache;
        this.validTime = validTime;
    }

    private Response cached(Request request) throws IOException {
        if (cache == null) {
            return null;
        }
        Response response = cache.get(request, key);
        if (response == null || validTime == Long.MAX_VALUE) {
            return response;
        }
        String time = response.header(DiskCache.TIME_HEADER);
        if (time != null && System.currentTimeMillis() - Long.parseLong(time) > validTime) {
            response.close();
            return null;
        }
        return response;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mode == CacheMode.ONLY_CACHE || mode == CacheMode.READ_CACHE_FAILED_REQUEST_NETWORK) {
            Response response = cached(request);
            if (response != null) {
                return response;
            }
            if (mode == CacheMode.ONLY_CACHE) {
                throw new CacheReadFailedException("Cache read failed");
            }
        }
        try {
            Response response = chain.proceed(request);
            // In this stub every successful reply is written to the cache whenever one is set,
            // even in ONLY_NETWORK mode, unlike RxHttp, where ONLY_NETWORK neither reads nor
            // writes the cache.
            return cache == null ? response : cache.put(response, key);
        } catch (IOException e) {
            if (mode == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE) {
                Response response = cached(request);
                if (response != null) {
                    return response;
                }
            }
            throw e;
        }
    }
}
