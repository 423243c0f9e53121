// Stand-in for RxHttp (rxhttp.wrapper.param.AbstractParam), written from the project's calls.
package rxhttp.wrapper.param;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import rxhttp.wrapper.cahce.CacheMode;

/**
 * What one request is made of: its address, method, headers, parameters and cache settings. The
 * subclasses say where the parameters go (the query, a JSON body, a form) and build the body.
 */
public abstract class AbstractParam<P extends AbstractParam<P>> {
    private final String url;
    private final Method method;
    private final Headers.Builder headers = new Headers.Builder();
    private CacheMode cacheMode;
    private String cacheKey;
    private boolean assemblyEnabled = true;
    private boolean decoderEnabled = true;

    protected AbstractParam(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    protected final P self() {
        return (P) this;
    }

    /** The address without the parameters. */
    public String getSimpleUrl() {
        return url;
    }

    public Method getMethod() {
        return method;
    }

    /** The address the request goes to, with whatever parameters go in the query. */
    public HttpUrl getHttpUrl() {
        return HttpUrl.get(url);
    }

    public String getUrl() {
        return getHttpUrl().toString();
    }

    /** The body, or null for a request without one. */
    public RequestBody getRequestBody() {
        return null;
    }

    /** Adds one parameter (to the query or the body, by the kind of request). */
    public abstract P add(String key, Object value);

    public P addHeader(String key, String value) {
        headers.add(key, value);
        return self();
    }

    public Headers getHeaders() {
        return headers.build();
    }

    public P setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return self();
    }

    /** The key the reply is cached under: the one set, or else the address with the parameters. */
    public String getCacheKey() {
        return cacheKey != null ? cacheKey : buildCacheKey();
    }

    /** The plain address (subclasses add their parameters); never the overridable getHttpUrl. */
    protected String buildCacheKey() {
        return getSimpleUrl();
    }

    public P setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return self();
    }

    /** The mode set on this request, or null for the one set in RxHttpPlugins. */
    public CacheMode getCacheMode() {
        return cacheMode;
    }

    /** Whether RxHttpPlugins' param-assembly hook runs on this request. */
    public P setAssemblyEnabled(boolean enabled) {
        this.assemblyEnabled = enabled;
        return self();
    }

    public boolean isAssemblyEnabled() {
        return assemblyEnabled;
    }

    /** Whether RxHttpPlugins' result decoder is applied to the reply's text. */
    public P setDecoderEnabled(boolean enabled) {
        this.decoderEnabled = enabled;
        return self();
    }

    public boolean isDecoderEnabled() {
        return decoderEnabled;
    }

    /** The OkHttp request; it carries this param as its tag. */
    public Request buildRequest() {
        return new Request.Builder()
                .url(getHttpUrl())
                .headers(getHeaders())
                .method(method.name(), getRequestBody())
                .tag(AbstractParam.class, this)
                .build();
    }
}
