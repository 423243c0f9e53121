/*
 * Sends info messages to ScaleSdkLog.info with "KITCHEN" as the first element of the argument
 * array.
 */
package log.tag;

import log.ScaleSdkLog;

/**
 * 電子秤 相關日誌輸出工具。
 */
public class KitchenLog {

    public static String[] prependTag(String tag, String... messages) {
        String[] result = new String[messages.length + 1];
        result[0] = tag;
        System.arraycopy(messages, 0, result, 1, messages.length);
        return result;
    }

    public static void logInfo(String... messages) {
        ScaleSdkLog.info(prependTag("KITCHEN", messages));
    }

}
