// Stand-in for RxHttp (rxhttp.RxHttpPlugins), written from the project's calls.
package rxhttp;

import java.io.File;
import kotlin.jvm.functions.Function1;
import okhttp3.OkHttpClient;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cahce.DiskCache;
import rxhttp.wrapper.cahce.InternalCache;
import rxhttp.wrapper.param.AbstractParam;

/**
 * The settings every request shares: the OkHttp client, the cache (directory, size, default mode,
 * how long an entry stays valid), the decoder applied to replies' text and the hook that every
 * request's parameters pass through before it is sent.
 */
public final class RxHttpPlugins {
    private static final RxHttpPlugins INSTANCE = new RxHttpPlugins();

    private OkHttpClient okClient;
    private boolean debug;
    private InternalCache cache;
    private CacheMode cacheMode = CacheMode.ONLY_NETWORK;
    private long cacheValidTime = Long.MAX_VALUE;
    private Function1<String, String> resultDecoder;
    private Function1<AbstractParam<?>, AbstractParam<?>> onParamAssembly;

    private RxHttpPlugins() {
    }

    public static RxHttpPlugins init(OkHttpClient okHttpClient) {
        INSTANCE.okClient = okHttpClient;
        return INSTANCE;
    }

    public RxHttpPlugins setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public static boolean isDebug() {
        return INSTANCE.debug;
    }

    public RxHttpPlugins setCache(File directory, long maxSize, CacheMode cacheMode, long cacheValidTime) {
        this.cache = new DiskCache(directory, maxSize);
        this.cacheMode = cacheMode;
        this.cacheValidTime = cacheValidTime;
        return this;
    }

    public RxHttpPlugins setResultDecoder(Function1<String, String> decoder) {
        this.resultDecoder = decoder;
        return this;
    }

    public RxHttpPlugins setOnParamAssembly(Function1<AbstractParam<?>, AbstractParam<?>> onParamAssembly) {
        this.onParamAssembly = onParamAssembly;
        return this;
    }

    /** The client set by init, or a plain one when init was never called. */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (INSTANCE.okClient == null) {
            INSTANCE.okClient = new OkHttpClient();
        }
        return INSTANCE.okClient;
    }

    /** The cache set by setCache, or null. */
    public static InternalCache getCache() {
        return INSTANCE.cache;
    }

    public static CacheMode getCacheMode() {
        return INSTANCE.cacheMode;
    }

    public static long getCacheValidTime() {
        return INSTANCE.cacheValidTime;
    }

    /** The reply's text after the result decoder (as it is when none is set). */
    public static String onResultDecoder(String result) {
        Function1<String, String> decoder = INSTANCE.resultDecoder;
        return decoder == null ? result : decoder.invoke(result);
    }

    public static AbstractParam<?> onParamAssembly(AbstractParam<?> param) {
        Function1<AbstractParam<?>, AbstractParam<?>> hook = INSTANCE.onParamAssembly;
        if (hook == null) {
            return param;
        }
        AbstractParam<?> result = hook.invoke(param);
        return result == null ? param : result;
    }

    /** Cancels every request under way. */
    public static void cancelAll() {
        getOkHttpClient().dispatcher().cancelAll();
    }
}
