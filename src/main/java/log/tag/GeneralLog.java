/*
 * Logging helpers that forward messages to the ScaleSdkLog method of the level each helper is
 * named for, with a blank tag element in front so the call has the same shape as in the tagged
 * loggers.
 */
package log.tag;

import log.ScaleSdkLog;

public class GeneralLog {

    // ---- 共用 ----
    public static String[] prependTag(String tag, String... messages) {
        String[] result = new String[messages.length + 1];
        result[0] = tag;
        System.arraycopy(messages, 0, result, 1, messages.length);
        return result;
    }

    public static void logInfo(String... messages) {
        ScaleSdkLog.info(prependTag("", messages));
    }

    public static void logWarning(String... messages) {
        ScaleSdkLog.warning(prependTag("", messages));
    }

    public static void logError(String... messages) {
        ScaleSdkLog.error(prependTag("", messages));
    }

    public static void logVerbose(String... messages) {
        ScaleSdkLog.verbose(prependTag("", messages));
    }

    public static void logDebug(String... messages) {
        ScaleSdkLog.debug(prependTag("", messages));
    }

    public static void logFatal(String... messages) {
        ScaleSdkLog.fatal(prependTag("", messages));
    }

}
