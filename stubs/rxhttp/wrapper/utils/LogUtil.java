// Stand-in for RxHttp's log helper (rxhttp.wrapper.utils.LogUtil), written from the project's calls.
package rxhttp.wrapper.utils;

import android.util.Log;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;

/** Logs requests and replies under the tag "RxHttp" while RxHttpPlugins' debug is on. */
public final class LogUtil {
    private static final String TAG = "RxHttp";

    private LogUtil() {
    }

    /** A warning, always logged. */
    public static void log(String message) {
        Log.w(TAG, message);
    }

    public static void log(Request request, Object extra) {
        if (RxHttpPlugins.isDebug()) {
            Log.d(TAG, request.method() + " " + request.url() + (extra == null ? "" : " " + extra));
        }
    }

    public static void log(Response response, String result) {
        if (RxHttpPlugins.isDebug()) {
            Log.d(TAG, response.code() + " " + response.request().url() + " " + result);
        }
    }
}
