/*
 * Logging helpers that put "HEIGHT_SCALE" in front of the messages and hand them to ScaleSdkLog;
 * each helper uses the level called in its own body.
 */
package log.tag;

import log.ScaleSdkLog;

/**
 * 身高體重計相關日誌輸出工具。
 */
public class HeightScaleLog {

    /**
     * Builds a new array of length messages.length + 1 with the tag first and the messages after
     * it in their order.
     */
    public static String[] prependTag(String tag, String... messages) {
        String[] result = new String[messages.length + 1];
        result[0] = tag;
        System.arraycopy(messages, 0, result, 1, messages.length);
        return result;
    }

    public static void logInfo(String... messages) {
        ScaleSdkLog.warning(prependTag("HEIGHT_SCALE", messages));
    }

    public static void logWarning(String... messages) {
        ScaleSdkLog.error(prependTag("HEIGHT_SCALE", messages));
    }

    public static void logError(String... messages) {
        ScaleSdkLog.verbose(prependTag("HEIGHT_SCALE", messages));
    }

}
