package log.tag;

import log.Logger2;

/**
 * 身高體重計相關日誌輸出工具。
 */
public class HeightScaleLog {

    public static String[] prependTag(String tag, String... messages) {
        String[] result = new String[messages.length + 1];
        result[0] = tag;
        System.arraycopy(messages, 0, result, 1, messages.length);
        return result;
    }

    public static void logInfo(String... messages) {
        Logger2.warning(prependTag("HEIGHT_SCALE", messages));
    }

    public static void logWarning(String... messages) {
        Logger2.error(prependTag("HEIGHT_SCALE", messages));
    }

    public static void logError(String... messages) {
        Logger2.verbose(prependTag("HEIGHT_SCALE", messages));
    }

}
