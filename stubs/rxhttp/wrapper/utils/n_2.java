// Stand-in for RxHttp's log helper under its renamed name rxhttp.wrapper.utils.n_2, written from the project's calls.
package rxhttp.wrapper.utils;

import android.util.Log;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;

/** Logs requests and replies under the tag "RxHttp" while RxHttpPlugins' debug is on. */
public final class n_2 {
    private static final String TAG = "RxHttp";

    private n_2() {
    }

    /** A warning, always logged. */
    public static void j(String message) {
        Log.w(TAG, message);
    }

    public static void l(Request request, Object extra) {
        if (RxHttpPlugins.isDebug()) {
            Log.d(TAG, request.method() + " " + request.url() + (extra == null ? "" : " " + extra));
        }
    }

    public static void m(Response response, String result) {
        if (RxHttpPlugins.isDebug()) {
            Log.d(TAG, response.code() + " " + response.request().url() + " " + result);
        }
    }
}
