package log.tag;

import log.Logger2;

/**
 * Broadcast 相關日誌輸出工具。
 */
public class BroadcastLog {

    public static String[] prependTag(String tag, String... messages) {
        String[] result = new String[messages.length + 1];
        result[0] = tag;
        System.arraycopy(messages, 0, result, 1, messages.length);
        return result;
    }

    public static void logInfo(String... messages) {
        Logger2.info(prependTag("BROADCAST", messages));
    }

    public static void logWarning(String... messages) {
        Logger2.warning(prependTag("BROADCAST", messages));
    }

    public static void logError(String... messages) {
        Logger2.error(prependTag("BROADCAST", messages));
    }

    public static void logVerbose(String... messages) {
        Logger2.verbose(prependTag("BROADCAST", messages));
    }

    public static void logDebug(String... messages) {
        Logger2.debug(prependTag("BROADCAST", messages));
    }

}
