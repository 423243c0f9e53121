// Stand-in for the RxHttp class (rxhttp.wrapper.param.RxHttp) that RxHttp's annotation processor generates for the app, written from the project's calls.
package rxhttp.wrapper.param;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.CallFactory;
import rxhttp.wrapper.annotation.DefaultDomain;
import rxhttp.wrapper.cahce.CacheInterceptor;
import rxhttp.wrapper.cahce.CacheMode;

/**
 * A request being set up: the static methods start one for a path (put after the default domain
 * unless it is a full address) with the kind of parameters the method names, and newCall makes
 * the OkHttp call with the client of RxHttpPlugins, this request's timeouts and its cache mode.
 * The app's own parameter classes (the @Param ones) and its @DefaultDomain field are named here
 * as the annotation processor would name them; they are looked up when first used.
 */
public class RxHttp<R extends RxHttp<R>> implements CallFactory {
    private static final String APP_PACKAGE = "com.zenvolix.xintai.network.";

    protected final AbstractParam<?> param;
    private long connectTimeoutMillis;
    private long readTimeoutMillis;
    private long writeTimeoutMillis;

    protected RxHttp(AbstractParam<?> param) {
        this.param = param;
    }

    // ---- factories ----

    /** GET, the query encrypted (the app's GetEncryptParam). */
    public static RxHttpGetEncryptParam getEncrypt(String url) {
        return new RxHttpGetEncryptParam((NoBodyParam) appParam("GetEncryptParam", url));
    }

    /** GET with a plain query. */
    public static RxHttpNoBodyParam get(String url) {
        return new RxHttpNoBodyParam(new NoBodyParam(format(url), Method.GET));
    }

    /** DELETE with an encrypted JSON body (the app's DeleteEncryptParam). */
    public static RxHttpJsonParam deleteEncrypt(String url) {
        return new RxHttpJsonParam((JsonParam) appParam("DeleteEncryptParam", url));
    }

    /** DELETE with a plain JSON body. */
    public static RxHttpJsonParam deleteJson(String url) {
        return new RxHttpJsonParam(new JsonParam(format(url), Method.DELETE));
    }

    /** POST with an encrypted JSON body (the app's PostEncryptJsonParam). */
    public static RxHttpJsonParam postEncryptJson(String url) {
        return new RxHttpJsonParam((JsonParam) appParam("PostEncryptJsonParam", url));
    }

    /** POST with a plain JSON body. */
    public static RxHttpJsonParam postJson(String url) {
        return new RxHttpJsonParam(new JsonParam(format(url), Method.POST));
    }

    /** POST with an encrypted JSON array body (the app's PostEncryptJsonArrayParam). */
    public static RxHttpJsonArrayParam postEncryptJsonArray(String url) {
        return new RxHttpJsonArrayParam((JsonArrayParam) appParam("PostEncryptJsonArrayParam", url));
    }

    public static RxHttpJsonArrayParam deleteJsonArray(String url) {
        return new RxHttpJsonArrayParam(new JsonArrayParam(format(url), Method.DELETE));
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(new FormParam(format(url), Method.POST));
    }

    private static AbstractParam<?> appParam(String simpleName, String url) {
        try {
            return (AbstractParam<?>) Class.forName(APP_PACKAGE + simpleName)
                    .getConstructor(String.class).newInstance(format(url));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No parameter class " + simpleName, e);
        }
    }

    /** A full address as it is; a path after the default domain. */
    static String format(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String domain = defaultDomain();
        if (domain == null) {
            return url;
        }
        if (domain.endsWith("/") && url.startsWith("/")) {
            return domain + url.substring(1);
        }
        return domain.endsWith("/") || url.startsWith("/") ? domain + url : domain + "/" + url;
    }

    private static String defaultDomain() {
        try {
            for (Field field : Class.forName(APP_PACKAGE + "Api$Url").getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.isAnnotationPresent(DefaultDomain.class)) {
                    field.setAccessible(true);
                    return (String) field.get(null);
                }
            }
        } catch (ReflectiveOperationException e) {
            return null;
        }
        return null;
    }

    // ---- setting up the request ----

    @SuppressWarnings("unchecked")
    protected final R self() {
        return (R) this;
    }

    public AbstractParam<?> getParam() {
        return param;
    }

    public R addHeader(String key, String value) {
        param.addHeader(key, value);
        return self();
    }

    /** addHeader under the name the app also uses for it. */
    public R add(String key, Object value) {
        return addHeader(key, String.valueOf(value));
    }

    public R setAssemblyEnabled(boolean enabled) {
        param.setAssemblyEnabled(enabled);
        return self();
    }

    public R setDecoderEnabled(boolean enabled) {
        param.setDecoderEnabled(enabled);
        return self();
    }

    public R setCacheMode(CacheMode mode) {
        param.setCacheMode(mode);
        return self();
    }

    public R setCacheKey(String key) {
        param.setCacheKey(key);
        return self();
    }

    public R connectTimeout(long millis) {
        connectTimeoutMillis = millis;
        return self();
    }

    public R readTimeout(long millis) {
        readTimeoutMillis = millis;
        return self();
    }

    public R writeTimeout(long millis) {
        writeTimeoutMillis = millis;
        return self();
    }

    @Override
    public Call newCall() {
        AbstractParam<?> p = param.isAssemblyEnabled() ? RxHttpPlugins.onParamAssembly(param) : param;
        Request request = p.buildRequest();
        OkHttpClient client = RxHttpPlugins.getOkHttpClient();
        CacheMode mode = p.getCacheMode() != null ? p.getCacheMode() : RxHttpPlugins.getCacheMode();
        if (connectTimeoutMillis > 0 || readTimeoutMillis > 0 || writeTimeoutMillis > 0
                || mode != CacheMode.ONLY_NETWORK) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (connectTimeoutMillis > 0) {
                builder.connectTimeout(connectTimeoutMillis, TimeUnit.MILLISECONDS);
            }
            if (readTimeoutMillis > 0) {
                builder.readTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS);
            }
            if (writeTimeoutMillis > 0) {
                builder.writeTimeout(writeTimeoutMillis, TimeUnit.MILLISECONDS);
            }
            if (mode != CacheMode.ONLY_NETWORK) {
                builder.interceptors().add(0, new CacheInterceptor(mode, p.getCacheKey(),
                        RxHttpPlugins.getCache(), RxHttpPlugins.getCacheValidTime()));
            }
            client = builder.build();
        }
        return client.newCall(request);
    }
}
