/*
 * Routes tagged log messages to one shared ILog that callers install with setLogger, and every
 * level method does nothing until one is set. Throwables are turned into text by
 * stackTraceToString before being passed on. logError also requires HandlerFactory.debugEnabled.
 */
package app.log;

import com.amap.location.support.log.ILog;

import platform.HandlerFactory;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public class LogHelper {
    /**
     * Volatile so a logger set on one thread is seen by callers on others; while it is null, all
     * output is dropped.
     */
    public static volatile ILog logger;

    public static void debug(String tag, String msg) {
        if (null != logger) {
            logger.d(tag, msg);
        }
    }

    /**
     * Sends the rendered trace at debug level under the tag ERROR, only when debug mode is on; a
     * null throwable is ignored.
     */
    public static void logError(final Throwable thr) {
        if (HandlerFactory.debugEnabled && thr != null) {
            debug("ERROR", stackTraceToString(thr));
        }

    }

    public static void error(final String tag, final String msg) {
        if (logger != null) {
            logger.e(tag, msg);
        }
    }

    /**
     * Walks the cause chain first: if any link is an UnknownHostException, only that link's
     * message is returned instead of a trace. For example, a RuntimeException caused by
     * UnknownHostException("host") yields "host". Otherwise the full trace of the outer throwable,
     * including its causes, is printed into a string.
     */
    public static String stackTraceToString(final Throwable throwable) {
        if (throwable == null) {
            return "exception in null";
        }

        Throwable tempThr = throwable;

        while (tempThr != null) {
            if (tempThr instanceof UnknownHostException) {
                return tempThr.getMessage();
            } else {
                tempThr = tempThr.getCause();
            }
        }

        StringWriter errors = new StringWriter();
        PrintWriter writer = new PrintWriter(errors);
        throwable.printStackTrace(writer);
        writer.flush();
        return errors.toString();
    }

    public static void info(final String tag, final String msg) {
        if (null != logger) {
            logger.i(tag, msg);
        }
    }

    public static void logWithFlag(final String tag, final String msg, final boolean flag) {
        logWithExtra(tag, msg, "");
    }

    public static void log(final String tag, final String msg) {
        logWithExtra(tag, msg, "");
    }

    /**
     * Passes extra as the third argument to the logger's s method; log passes an empty string
     * here.
     */
    public static void logWithExtra(final String tag, final String msg, final String extra) {
        if (logger != null) {
            logger.s(tag, msg, extra);
        }
    }

    public static void warn(final String tag, final String msg) {
        if (null != logger) {
            logger.w(tag, msg);
        }
    }

    public static void warnThrowable(final String tag, final Throwable throwable) {
        if (logger != null) {
            logger.w(tag, stackTraceToString(throwable));
        }
    }

    /**
     * Joins msg and the rendered trace with one space and sends the result at error level.
     */
    public static void debugWithThrowable(final String tag, final String msg,
                                          final Throwable throwable) {
        error(tag, msg + " " + stackTraceToString(throwable));
    }

    public static void errorThrowable(final String tag, final Throwable throwable) {
        error(tag, stackTraceToString(throwable));
    }

    /**
     * Null is ignored, so once a logger is set this method cannot clear it.
     */
    public static void setLogger(final ILog logger) {
        if (logger != null) {
            LogHelper.logger = logger;
        }
    }

    public static void warnWithThrowable(final String tag, final String msg,
                                         final Throwable throwable) {
        warn(tag, msg + " " + stackTraceToString(throwable));
    }
}
