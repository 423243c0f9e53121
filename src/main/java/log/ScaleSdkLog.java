package log;

import android.util.Log;

/**
 * The scale SDKs' log: each call gets the tag first (log.tag prepends it) and then the message
 * parts, which are written as one line to the Android log under "ScaleSdk".
 */
public class ScaleSdkLog {
    public static final String TAG = "ScaleSdk";

    public static String join(String... messages) {
        StringBuilder builder = new StringBuilder();
        for (String message : messages) {
            if (message == null || message.isEmpty()) continue;
            if (builder.length() > 0) builder.append(' ');
            builder.append(message);
        }
        return builder.toString();
    }

    public static void verbose(String... messages) {
        Log.v(TAG, join(messages));
    }

    public static void debug(String... messages) {
        Log.d(TAG, join(messages));
    }

    public static void info(String... messages) {
        Log.i(TAG, join(messages));
    }

    public static void warning(String... messages) {
        Log.w(TAG, join(messages));
    }

    public static void error(String... messages) {
        Log.e(TAG, join(messages));
    }

    public static void fatal(String... messages) {
        Log.wtf(TAG, join(messages));
    }
}
