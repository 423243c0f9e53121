/*
 * Wraps android.util.Log behind a per-module tag and the platform's isLoggable check. tagFor
 * prefixes the module with "TRuntime." and truncates it through buildTag below API 26. Each level
 * method formats its message only when that tag is loggable at the level.
 */
package util.log;

import android.os.Build;
import android.util.Log;

public final class Logger2 {
    public static String buildTag(String prefix, String suffix) {
        String tag = prefix + suffix;
        // For example, "TRuntime." plus the 22-character "LocationManagerService" gives 31
        // characters, which are cut to the first 23.
        if (tag.length() > 23) {
            return tag.substring(0, 23);
        }
        return tag;
    }

    public static void error(String module, String tag, Throwable throwable) {
        String logTag = tagFor(module);
        // 6 is Log.ERROR; warn, info and debug use 5, 4 and 3 for WARN, INFO and DEBUG.
        if (Log.isLoggable(logTag, 6)) {
            Log.e(logTag, tag, throwable);
        }
    }

    public static void warn(String module, String tag, Object other) {
        String logTag = tagFor(module);
        if (Log.isLoggable(logTag, 5)) {
            Log.w(logTag, String.format(tag, other));
        }
    }

    public static void info(String module, String tag, Object other) {
        String logTag = tagFor(module);
        if (Log.isLoggable(logTag, 4)) {
            Log.i(logTag, String.format(tag, other));
        }
    }

    public static void debug(String module, String tag, Object other) {
        String logTag = tagFor(module);
        if (Log.isLoggable(logTag, 3)) {
            Log.d(logTag, String.format(tag, other));
        }
    }

    public static void debugArgs(String module, String tag, Object... args) {
        String logTag = tagFor(module);
        if (Log.isLoggable(logTag, 3)) {
            Log.d(logTag, String.format(tag, args));
        }
    }

    public static String tagFor(String module) {
        // Older releases limit log tags to 23 characters, so the tag is cut only there.
        if (Build.VERSION.SDK_INT < 26) {
            return buildTag("TRuntime.", module);
        }
        return "TRuntime." + module;
    }
}
