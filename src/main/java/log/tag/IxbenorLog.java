/*
 * Logging helpers that put "IXBENOR" in front of the messages and hand them to ScaleSdkLog at the
 * level called in each body.
 */
package log.tag;

import log.ScaleSdkLog;

/**
 * Ixbenor 相關日誌輸出工具。
 */
public class IxbenorLog {

    /**
     * Returns a new array with the tag first: prependTag("IXBENOR", "x") gives ["IXBENOR", "x"].
     */
    public static String[] prependTag(String tag, String... messages) {
        String[] result = new String[messages.length + 1];
        result[0] = tag;
        System.arraycopy(messages, 0, result, 1, messages.length);
        return result;
    }

    public static void logInfo(String... messages) {
        ScaleSdkLog.warning(prependTag("IXBENOR", messages));
    }

    public static void logError(String... messages) {
        ScaleSdkLog.verbose(prependTag("IXBENOR", messages));
    }

    public static void logDebug(String... messages) {
        ScaleSdkLog.fatal(prependTag("IXBENOR", messages));
    }

}
