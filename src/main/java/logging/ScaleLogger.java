package logging;

/** The broadcast scale's log; the same sink as {@link Logger2}. */
public final class ScaleLogger {

    private ScaleLogger() {
    }

    public static void debug(String... parts) {
        log.ScaleSdkLog.debug(parts);
    }

    public static void error(String... parts) {
        log.ScaleSdkLog.error(parts);
    }
}
