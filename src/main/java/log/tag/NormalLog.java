package log.tag;

import log.Logger2;

/**
 * 帶 NORMAL 前綴的日誌輸出工具。
 */
public class NormalLog {

    public static String[] prependTag(String tag, String... messages) {
        String[] result = new String[messages.length + 1];
        result[0] = tag;
        System.arraycopy(messages, 0, result, 1, messages.length);
        return result;
    }

    public static void logInfo(String... messages) {
        Logger2.warning(prependTag("NORMAL", messages));
    }

    public static void logError(String... messages) {
        Logger2.verbose(prependTag("NORMAL", messages));
    }

    public static void logDebug(String... messages) {
        Logger2.fatal(prependTag("NORMAL", messages));
    }

}
