/*
 * Static logging helpers that write to Android's Log under one fixed tag, gated by the shared
 * enabled flag. Exceptions are logged at error level as their full stack trace text.
 */
package util2;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Helper class to handle logging
 */
public class Logger2 {
    private static final String LOGGER_TAG = "sample-bluetooth";
    /**
     * Public and mutable, so any caller can silence every helper at once. Each method checks it on
     * every call.
     */
    public static boolean enabled = true;

    public static void logError(String message) {
        if (enabled) {
            Log.e(LOGGER_TAG, message);
        }
    }

    /**
     * Checks enabled itself, so the stack trace is not built when logging is off.
     */
    public static void logException(Throwable throwable) {
        if (enabled) {
            logError(stackTraceToString(throwable));
        }
    }

    /**
     * Prints the throwable's stack trace, which already includes its getCause chain. Null input
     * yields an empty string.
     */
    public static String stackTraceToString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        if (throwable != null) {
            throwable.printStackTrace(pw);
        }
        String stackTrace = writer.toString();
        pw.close();
        return stackTrace;
    }

    public static void logVerbose(String message) {
        if (enabled) {
            Log.v(LOGGER_TAG, message);
        }
    }

    public static void logWarning(String message) {
        if (enabled) {
            Log.w(LOGGER_TAG, message);
        }
    }
}
