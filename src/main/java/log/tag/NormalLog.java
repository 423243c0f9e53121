/*
 * Logging helpers that put "NORMAL" in front of the messages and pass them to ScaleSdkLog at the
 * level called in each body.
 */
package log.tag;

import log.ScaleSdkLog;

/**
 * 帶 NORMAL 前綴的日誌輸出工具。
 */
public class NormalLog {

    /**
     * Returns a new array with the tag first: prependTag("NORMAL", "a") gives ["NORMAL", "a"].
     */
    public static String[] prependTag(String tag, String... messages) {
        String[] result = new String[messages.length + 1];
        result[0] = tag;
        System.arraycopy(messages, 0, result, 1, messages.length);
        return result;
    }

    public static void logInfo(String... messages) {
        ScaleSdkLog.warning(prependTag("NORMAL", messages));
    }

    public static void logError(String... messages) {
        ScaleSdkLog.verbose(prependTag("NORMAL", messages));
    }

    public static void logDebug(String... messages) {
        ScaleSdkLog.fatal(prependTag("NORMAL", messages));
    }

}
