package log.tag;

import log.Logger2;

public class GeneralLog {

    // ---- 共用 ----
    public static String[] prependTag(String tag, String... messages) {
        String[] result = new String[messages.length + 1];
        result[0] = tag;
        System.arraycopy(messages, 0, result, 1, messages.length);
        return result;
    }

    public static void logInfo(String... messages) {
        Logger2.info(prependTag("", messages));
    }

    public static void logWarning(String... messages) {
        Logger2.warning(prependTag("", messages));
    }

    public static void logError(String... messages) {
        Logger2.error(prependTag("", messages));
    }

    public static void logVerbose(String... messages) {
        Logger2.verbose(prependTag("", messages));
    }

    public static void logDebug(String... messages) {
        Logger2.debug(prependTag("", messages));
    }

    public static void logFatal(String... messages) {
        Logger2.fatal(prependTag("", messages));
    }

}
