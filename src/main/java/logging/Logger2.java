package logging;

/**
 * The QN scale SDK's log (the same sink as {@link log.ScaleSdkLog}): each part is joined with spaces
 * into one line. The first part is usually a tag.
 */
public final class Logger2 {

    private Logger2() {
    }

    public static void verbose(String... parts) {
        log.ScaleSdkLog.verbose(parts);
    }

    public static void debug(String... parts) {
        log.ScaleSdkLog.debug(parts);
    }

    public static void log(String... parts) {
        log.ScaleSdkLog.debug(parts);
    }

    public static void info(String... parts) {
        log.ScaleSdkLog.info(parts);
    }

    public static void warning(String... parts) {
        log.ScaleSdkLog.warning(parts);
    }

    public static void error(String... parts) {
        log.ScaleSdkLog.error(parts);
    }
}
