/*
 * Logging helpers that put "BROADCAST" in front of the messages and send them to the ScaleSdkLog
 * method of the level each helper is named for.
 */
package log.tag;

import log.ScaleSdkLog;

/**
 * Broadcast 相關日誌輸出工具。
 */
public class BroadcastLog {

    /**
     * Returns a new array one longer than messages, with tag at index 0: prependTag("T", "a", "b")
     * gives ["T", "a", "b"]. Passing a null array instead of no messages throws
     * NullPointerException.
     */
    public static String[] prependTag(String tag, String... messages) {
        String[] result = new String[messages.length + 1];
        result[0] = tag;
        System.arraycopy(messages, 0, result, 1, messages.length);
        return result;
    }

    public static void logInfo(String... messages) {
        ScaleSdkLog.info(prependTag("BROADCAST", messages));
    }

    public static void logWarning(String... messages) {
        ScaleSdkLog.warning(prependTag("BROADCAST", messages));
    }

    public static void logError(String... messages) {
        ScaleSdkLog.error(prependTag("BROADCAST", messages));
    }

    public static void logVerbose(String... messages) {
        ScaleSdkLog.verbose(prependTag("BROADCAST", messages));
    }

    public static void logDebug(String... messages) {
        ScaleSdkLog.debug(prependTag("BROADCAST", messages));
    }

}
