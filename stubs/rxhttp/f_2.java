// Stand-in for RxHttp's RxHttpPlugins under its renamed name rxhttp.f_2, written from the project's calls.
package rxhttp;

import rxhttp.wrapper.cahce.InternalCache;

/** RxHttpPlugins' calls by their renamed names. */
public final class f_2 {
    private f_2() {
    }

    /** cancelAll */
    public static void c() {
        RxHttpPlugins.cancelAll();
    }

    /** getCache */
    public static InternalCache e() {
        return RxHttpPlugins.getCache();
    }

    /** getCache */
    public static InternalCache f() {
        return RxHttpPlugins.getCache();
    }

    /** onResultDecoder */
    public static String o(String result) {
        return RxHttpPlugins.onResultDecoder(result);
    }
}
